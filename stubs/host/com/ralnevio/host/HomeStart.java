// The start of the recommendation wall (run: see README): the host's part only. It starts the
// stand-in server, launches RecommendActivity with publisherID, placementID and appversion,
// lets each tab load, prints what the screen shows and saves a PNG of each tab under target/.
package com.ralnevio.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.recommend.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

	@Test
	public void run() throws Exception {
		RecommendServer.start();
		AndroidHost host = new AndroidHost();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
		intent.putExtra("publisherID", "demo-publisher");
		intent.putExtra("placementID", "demo-placement");
		intent.putExtra("appversion", "1.0");
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		host.runUntil(() -> find(decor, ViewPager.class) != null, 10000);
		ViewPager pager = find(decor, ViewPager.class);
		if (pager == null) {
			System.out.println("Screen: " + texts(decor));
			return;
		}
		for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
			pager.setCurrentItem(tab, false);
			host.runUntil(() -> false, 1500);
			System.out.println("Tab " + tab + ": " + texts(decor));
			save(decor, "target/home-tab" + tab + ".png");
		}
		System.out.println("Screens saved as target/home-tab*.png");
	}

	public static <T extends View> T find(View view, Class<T> type) {
		return type.cast(find(view, type::isInstance));
	}

	/**
	 * The first shown view of the tree that matches, or null.
	 */
	public static View find(View view, Predicate<View> match) {
		if (match.test(view) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The texts of the TextViews that are shown and at least partly on the screen.
	 */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		android.graphics.Rect rect = new android.graphics.Rect();
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(rect)
				&& ((TextView) view).getText().toString().trim().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static void save(View decor, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
