// Stand-in for the SDK's repackaged Volley: a JSON request on the served Volley.
package com.ralnevio.v4.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnevio.v4.a.ac;
import com.ralnevio.v4.a.w;
import com.ralnevio.v4.a.x;

import org.json.JSONObject;

public class v extends JsonObjectRequest {
	public v(int method, String url, JSONObject jsonRequest, x<JSONObject> listener, final w errorListener) {
		super(method, url, jsonRequest, listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.onErrorResponse(error instanceof ac ? (ac) error : new ac(error));
			}
		});
	}
}
