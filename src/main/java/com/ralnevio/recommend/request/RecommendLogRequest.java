/*
 * AdRequest subclass that VolleyRequestBase uses to hold ad type, publisher, version and placement
 * settings and to build its query string. getEntity and getUrl return null here.
 */
package com.ralnevio.recommend.request;

import android.content.Context;
import android.os.Bundle;

import com.ralnevio.ads.AdRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;

public class RecommendLogRequest extends AdRequest {

	@Override
	public HttpEntity getEntity(Context context) throws UnsupportedEncodingException {
		return null;
	}

	@Override
	public void getParams(Bundle params) {
		super.getParams(params);
	}

	@Override
	public String getUrl() {
		return null;
	}
}
