/*
 * Holds one column of a page: its id, name, count, url and template id, plus the apps array parsed
 * into RecommendAppItem objects. RecommendHomePage and RecommendOtherPage build one of these for
 * each cates element.
 */
package com.ralnevio.recommend.gsonobjects;

import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendSubColumn {

	private int id;
	private String catename;
	private int num;
	private String url;
	private int tplid;
	private List<RecommendAppItem> apps = new ArrayList<RecommendAppItem>();

	public RecommendSubColumn(JSONObject obj) {
		this.id = obj.optInt("id");
		this.catename = obj.optString("catename");
		// num is the JSON num value as given; nothing checks it against the size of apps.
		this.num = obj.optInt("num");
		this.url = obj.optString("url");
		this.tplid = obj.optInt("tplid");
		this.parseApps(obj.optJSONArray("apps"));
	}

	/**
	 * Logs and skips any element that getJSONObject rejects, so apps may hold fewer items than the
	 * JSON array.
	 */
	private void parseApps(JSONArray apps) {

		if (apps != null) {
			for (int i = 0; i < apps.length(); i++) {
				try {
					JSONObject obj = apps.getJSONObject(i);
					if (obj != null) {
						RecommendAppItem item = new RecommendAppItem(obj);
						this.apps.add(item);
					}

				} catch (JSONException e) {
					PBLog.i("parseApps failed");
				}
			}
		}

	}

	public List<RecommendAppItem> getApps() {
		return apps;
	}

	public String getCatename() {
		return catename;
	}

	public int getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public int getTplid() {
		return tplid;
	}

	public String getUrl() {
		return url;
	}

}
