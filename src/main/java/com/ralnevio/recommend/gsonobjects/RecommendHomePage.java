/*
 * Parses a home page response: first the top-level error, sid and page values, then the menus
 * array into RecommendMenu objects and the cates array into RecommendSubColumn objects, each of
 * which parses its own apps. Both lists start empty at field initialization, so they are never
 * null and simply stay empty when an array is missing.
 */
package com.ralnevio.recommend.gsonobjects;

import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendHomePage {

	private int error;
	private String sid;
	private int mPageIndex;
	private List<RecommendMenu> menu = new ArrayList<RecommendMenu>();
	private List<RecommendSubColumn> cate = new ArrayList<RecommendSubColumn>();

	public RecommendHomePage(JSONObject obj) {
		this.error = obj.optInt("error");
		this.sid = obj.optString("sid");
		this.mPageIndex = obj.optInt("page");
		this.parseMenu(obj.optJSONArray("menus"));
		this.parseCate(obj.optJSONArray("cates"));
	}

	/**
	 * Keeps the JSON order. An element that is not an object raises JSONException, which is logged
	 * and skipped, so later elements still load.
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

	private void parseMenu(JSONArray menus) {
		PBLog.i("parseMenu");

		if (menus != null) {
			for (int i = 0; i < menus.length(); i++) {
				try {
					JSONObject obj = menus.getJSONObject(i);
					if (obj != null) {
						RecommendMenu item = new RecommendMenu(obj);
						this.menu.add(item);
					}

				} catch (JSONException e) {
					PBLog.i("parseMenu failed");
				}
			}
		}

	}

	public List<RecommendSubColumn> getCate() {
		return cate;
	}

	public int getErr() {
		return error;
	}

	public List<RecommendMenu> getMenu() {
		return menu;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public String getSID() {
		return sid;
	}

}
