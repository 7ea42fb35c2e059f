/*
 * Request builder that adds no query pairs of its own; its empty map leaves the URL with only the
 * path and the shared parameters.
 */
package com.ralnevio.recommend.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RecommendHomePageRequest extends VolleyRequestBase {

	public RecommendHomePageRequest(Context context) {
		super(context);
	}

	@Override
	public Map<String, Object> genParametersMap() {

		Map<String, Object> map = new HashMap<String, Object>();

		return map;
	}

}
