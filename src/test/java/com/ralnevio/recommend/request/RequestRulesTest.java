/*
 * Unit checks, run without the server, for how request URLs are joined, how a request reads time=
 * from its query, how the page parsers skip malformed JSON entries, and how MoreListAdapter packs
 * apps three to a row and resets a reused row.
 */
package com.ralnevio.recommend.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.gsonobjects.RecommendHomePage;
import com.ralnevio.recommend.gsonobjects.RecommendOtherPage;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.widget.MoreListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

	@Test
	public void genRequestUrlJoinsPathParametersAndBaseParameters() {
		VolleyRequestBase home = new RecommendHomePageRequest(RuntimeEnvironment.getApplication());
		// Going by the expected URLs, the home request adds no parameters of its own and the
		// detail request adds sf=7.
		VolleyRequestBase detail = new AppDetailRequest(RuntimeEnvironment.getApplication());
		// a path with a query: the base parameters' '?' becomes '&'
		assertEquals("http://h/d?id=1&sf=7&adtype=3&time=5", detail.genRequestUrl("http://h/d?id=1", "?adtype=3&time=5"));
		// no query and no own parameters: the base parameters start it
		assertEquals("http://h/i?adtype=3", home.genRequestUrl("http://h/i", "?adtype=3"));
		// no query, base parameters without '?': the first '&' starts it
		assertEquals("http://h/d?sf=7&adtype=3", detail.genRequestUrl("http://h/d", "&adtype=3"));
		// no query, base parameters with '?': the own parameters still follow the '?'
		assertEquals("http://h/d?sf=7&adtype=3", detail.genRequestUrl("http://h/d", "?adtype=3"));
	}

	@Test
	public void pageRequestReadsTimeFromTheQuery() {
		VolleyRequestBase base = new RecommendHomePageRequest(RuntimeEnvironment.getApplication());
		PageRequest request = base.genGetRequest("http://h/i?sf=7", null, null);
		String url = request.getUrl();
		// The generated URL ends in "&time=" plus a value, and the request's time must equal that
		// suffix.
		assertEquals(url.substring(url.indexOf("&time=") + 6), request.time);
		// The value is cut at the next '&', so "a=1&time=42&b=2" gives "42".
		assertEquals("42", new PageRequest(0, "http://h/p?a=1&time=42&b=2", null, null, null).time);
		// a time= right after '?' is not found
		assertNull(new PageRequest(0, "http://h/p?time=42", null, null, null).time);
	}

	@Test
	public void parsersSkipMalformedEntries() throws Exception {
		RecommendHomePage home = new RecommendHomePage(new JSONObject(
				"{sid:'s',menus:[{catename:'a',cateid:3,isindex:1},7,{catename:'b'}],cates:['x',{catename:'c',apps:[{name:'n'},1]}]}"));
		// The number 7 is not an object and is dropped, while "b" has no cateid and is still kept,
		// so two menus remain.
		assertEquals(2, home.getMenu().size());
		assertEquals(3, home.getMenu().get(0).getId());
		// 'x' is skipped, leaving cate "c", whose apps keep only {name:'n'} and drop 1.
		assertEquals(1, home.getCate().size());
		assertEquals(1, home.getCate().get(0).getApps().size());
		// Both null and 2 are skipped, leaving no cates.
		assertEquals(0, new RecommendOtherPage(new JSONObject("{cates:[null,2]}")).getCate().size());
	}

	@Test
	public void moreListAdapterPacksItemsIntoRows() throws Exception {
		List<RecommendAppItem> items = new ArrayList<RecommendAppItem>();
		for (int i = 0; i < 10; i++) {
			items.add(new RecommendAppItem(new JSONObject().put("packagename", "p" + i)));
		}
		MoreListAdapter adapter = new MoreListAdapter(RuntimeEnvironment.getApplication(), items);
		assertEquals(3, adapter.getColumns());
		// Ten apps in rows of three: 3+3+3+1 gives four rows.
		assertEquals(4, adapter.getCount());
		// Row 1 starts at app 1*3 = 3.
		assertEquals(items.get(3), adapter.getItem(1));
		// Position 4 is past the last row and gives null.
		assertNull(adapter.getItem(4));

		// a row reused for the next apps drops the percentage it showed for the first ones
		View row = adapter.getView(0, null, null);
		RecommendDownloadViewUtil.notifyStatusChanged(RuntimeEnvironment.getApplication(), row, 42, "p0");
		// The label for an app is found by its package name tag; 42 turns into "42%".
		TextView label = (TextView) row.findViewWithTag("p0");
		assertEquals("42%", label.getText().toString());
		adapter.getView(1, row, null);
		// Binding row 1 (p3 to p5) into the same view resets the label held from p0 to "下载".
		assertEquals("下载", label.getText().toString());
	}
}
