/*
 * Base for the page request builders. The constructor fills a RecommendLogRequest with ad type 3
 * and the publisher, app version and placement IDs from RecommendUtils. genRequestUrl joins a
 * path, the subclass's genParametersMap pairs and that object's GET parameter string into one URL.
 * genGetRequest wraps the URL in a PageRequest, which adds the DEVICE-KEY header, while
 * genPostRequest uses a plain JsonObjectRequest.
 */
package com.ralnevio.recommend.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.util.PBLog;

import java.util.Map;

import org.json.JSONObject;

public abstract class VolleyRequestBase {

	private Context mContext;
	private RecommendLogRequest mBase;

	public VolleyRequestBase(Context context) {
		mContext = context;
		PBLog.i("VolleyRequestBase");
		mBase = new RecommendLogRequest();
		mBase.setAdType(3);
		mBase.setPublisherID(RecommendUtils.getPublisherID());
		mBase.setAppVersion(RecommendUtils.getAppVersion());
		mBase.setPlacementID(RecommendUtils.getPlaceID());
	}

	public PageRequest genGetRequest(String path,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		PBLog.i("VolleyRequestBase.genGetRequest");
		return new PageRequest(Request.Method.GET,genRequestUrl(path,
				mBase.getGetMethodUrl(mContext)), null, listener, errorListener);
	}

	/**
	 * Returns null here, which genRequestUrl treats as no extra pairs; subclasses override it.
	 */
	public Map<String, Object> genParametersMap() {
		return null;
	}

	public JsonObjectRequest genPostRequest(String path,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		PBLog.i("VolleyRequestBase.genPostRequest");
		return new JsonObjectRequest(Request.Method.POST,
				genRequestUrl(path, mBase.getGetMethodUrl(mContext)),
				jsonRequest, listener, errorListener);
	}

	public String genRequestUrl(String url, String params) {
		PBLog.i("VolleyRequestBase.genRequestUrl");
		StringBuilder sb = new StringBuilder();
		Map<String, Object> map = genParametersMap();
		sb.append(url);
		if (map != null) {
			for (String key : map.keySet()) {
				sb.append("&").append(key).append("=").append(map.get(key));
			}
		}

		if (url != null && url.contains("?")) {
			sb.append(params.replaceFirst(".?", "&"));
		} else {

			// A leading '?' of params turns into '&' too, so that the subclass's '&' pairs, which
			// come first, start the query and do not end up in the path.
			if (params.startsWith("?")) {
				return sb.append(params.replaceFirst(".?", "&")).toString().replaceFirst("&", "?");
			} else {
				// the first '&' of the whole url becomes the query separator
				return sb.append(params).toString().replaceFirst("&", "?");
			}

		}

		return sb.toString();
	}

}
