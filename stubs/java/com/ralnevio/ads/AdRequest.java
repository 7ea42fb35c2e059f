// Stand-in for the ad SDK's ad request (the ad SDK is not rebuilt here): it keeps what was set
// and gives it back as a GET query.
package com.ralnevio.ads;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class AdRequest {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public void setPublisherID(String publisherID) {
		mParams.put("publisherid", publisherID);
	}

	public void setAppVersion(String appVersion) {
		mParams.put("appversion", appVersion);
	}

	public void setPlacementID(String placementID) {
		mParams.put("placementid", placementID);
	}

	public void setAdType(int adType) {
		mParams.put("adtype", String.valueOf(adType));
	}

	public void setSourceFrom(int sourceFrom) {
		mParams.put("sf", String.valueOf(sourceFrom));
	}

	/**
	 * "?" and the pairs that were set, then "time=" with the current time in milliseconds.
	 */
	public String getGetMethodUrl(Context context) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append("=").append(e.getValue());
		}
		return sb.append(sb.length() == 0 ? "?" : "&").append("time=").append(System.currentTimeMillis()).toString();
	}

	public void getParams(Bundle params) {
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			params.putString(e.getKey(), e.getValue());
		}
	}

	public String getUrl() {
		return getGetMethodUrl(null);
	}

	public HttpEntity getEntity(Context context) throws UnsupportedEncodingException {
		return new StringEntity(getGetMethodUrl(context).substring(1), "UTF-8");
	}
}
