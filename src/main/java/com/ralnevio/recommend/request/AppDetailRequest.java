/*
 * Request builder whose only extra query pair is sf=7; VolleyRequestBase.genRequestUrl places it
 * ahead of the shared parameters.
 */
package com.ralnevio.recommend.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppDetailRequest extends VolleyRequestBase {

	public AppDetailRequest(Context context) {
		super(context);
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sf", "7");

		return map;
	}

}
