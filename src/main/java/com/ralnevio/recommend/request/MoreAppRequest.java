/*
 * Request builder that adds the page number given at construction and sf=7 to the query. HashMap
 * gives no fixed order for the two pairs.
 */
package com.ralnevio.recommend.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MoreAppRequest extends VolleyRequestBase {

	private int mPage = 0;

	public MoreAppRequest(int page, Context context) {
		super(context);
		mPage = page;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", mPage);
		map.put("sf", "7");

		return map;
	}

}
