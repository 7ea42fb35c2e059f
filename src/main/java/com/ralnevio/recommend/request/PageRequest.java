/*
 * Volley JSON request that sends a DEVICE-KEY header from A.gk. A.gk is given the context set
 * through setContext and the time value that the constructor extracts from the URL. Until
 * setContext is called, mContext is null.
 */
package com.ralnevio.recommend.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnevio.d.A;
import com.ralnevio.util.PBLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageRequest extends JsonObjectRequest {
	Context mContext;
	String time;

	public PageRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);

		time = parseUrlforTime(url);

	}

	/**
	 * Takes the text after time= in the first '&'-separated segment that starts with it, so
	 * ...&time=123&x=1 gives 123. Returns null when url is null or no segment matches, as when
	 * time= directly follows '?'.
	 */
	private String parseUrlforTime(String url) {
		String value = null;
		if (url != null) {
			String[] keyvalues = url.split("&");
			for (int i = 0; i < keyvalues.length; i++) {

				if ((keyvalues[i]).startsWith("time=")) {
					value = keyvalues[i].substring("time".length() + 1);
					PBLog.i("dkeytime = " + value);
					break;
				}
			}
		}

		return value;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		final Map<String, String> headers = new HashMap<String, String>();
		headers.put("DEVICE-KEY", A.gk(mContext, time));
		return headers;
	}

	public void setContext(Context c) {
		mContext = c;
	}

}
