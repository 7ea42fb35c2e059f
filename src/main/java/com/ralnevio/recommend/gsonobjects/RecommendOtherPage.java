/*
 * Parses a non-home page response: error, time, page and sid, plus the cates array turned into
 * RecommendSubColumn objects. It follows RecommendHomePage without the menus list.
 */
package com.ralnevio.recommend.gsonobjects;

import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendOtherPage {

	private int error;
	private String sid;
	private String time;
	private int page;
	/**
	 * Initialized here so parseCate can add to it during construction and getCate never returns
	 * null, even when cates is absent.
	 */
	private List<RecommendSubColumn> cate = new ArrayList<RecommendSubColumn>();

	public RecommendOtherPage(JSONObject obj) {
		this.error = obj.optInt("error");
		this.time = obj.optString("time");
		this.page = obj.optInt("page");
		this.sid = obj.optString("sid");
		this.parseCate(obj.optJSONArray("cates"));
	}

	/**
	 * Non-object elements are logged and skipped; the rest keep their order.
	 */
	private void parseCate(JSONArray cates) {
		PBLog.i("parseCate");

		if (cates != null) {
			for (int i = 0; i < cates.length(); i++) {
				try {
					JSONObject obj = cates.getJSONObject(i);
					if (obj != null) {
						RecommendSubColumn item = new RecommendSubColumn(obj);
						this.cate.add(item);
					}

				} catch (JSONException e) {
					PBLog.i("parseCate failed");
				}
			}
		}

	}

	public List<RecommendSubColumn> getCate() {
		return cate;
	}

	public int getError() {
		return error;
	}

	public int getPage() {
		return page;
	}

	public String getSid() {
		return sid;
	}

	public String getTime() {
		return time;
	}

}
