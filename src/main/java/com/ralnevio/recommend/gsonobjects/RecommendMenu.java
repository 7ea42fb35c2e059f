/*
 * Holds one menu entry read from a JSON object, with missing keys giving 0 or an empty string.
 */
package com.ralnevio.recommend.gsonobjects;

import org.json.JSONObject;

public class RecommendMenu {
	private String catename;
	private int id;
	private int tplid;
	private int sortid;
	private String url;
	private int isindex;

	public RecommendMenu(JSONObject obj) {
		this.catename = obj.optString("catename");
		// The id comes from the cateid key, while RecommendSubColumn reads its id from id.
		this.id = obj.optInt("cateid");
		this.tplid = obj.optInt("tplid");
		this.sortid = obj.optInt("sortid");
		this.url = obj.optString("url");
		this.isindex = obj.optInt("isindex");
	}

	public String getCatename() {
		return catename;
	}

	public int getId() {
		return id;
	}

	public int getIsindex() {
		return isindex;
	}

	public int getSortid() {
		return sortid;
	}

	public int getTplid() {
		return tplid;
	}

	public String getUrl() {
		return url;
	}

}
