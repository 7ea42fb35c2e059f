/*
 * Holds one app's detail record, read field by field from a JSON object in the constructor and
 * then exposed through read-only getters. Each scalar is read with optInt or optString, so a
 * missing or mistyped key yields 0 or an empty string rather than an exception. parseThumbs copies
 * the optional thumbs array into a String array. The download URL is stored raw and passed through
 * RecommendUtils.encodeUrl each time it is read.
 */
package com.ralnevio.recommend.gsonobjects;

import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppDetail {

	private int appid;
	private int sortid;
	private String campaignid;
	private String adgroupid;
	private String stuffid;
	private String downurl;
	private String name;
	private String num;
	private int size;
	private String icon;
	private String packname;
	private int versionCode;
	private String intro;
	private int error;
	private int praise;
	private int unpraise;
	private String ver;
	private String trackid;
	private String adowner;
	private String adinfo;

	/**
	 * Stays null when the JSON has no thumbs array; an empty array gives a zero-length array
	 * instead.
	 */
	private String[] thumbs;

	public RecommendAppDetail(JSONObject obj) {
		this.appid = obj.optInt("appid");
		this.sortid = obj.optInt("sortid");
		this.campaignid = obj.optString("campaignid");
		this.adgroupid = obj.optString("adgroupid");
		this.stuffid = obj.optString("stuffid");
		this.downurl = obj.optString("downurl");
		this.name = obj.optString("name");
		this.num = obj.optString("num");
		this.size = obj.optInt("size");
		this.icon = obj.optString("icon");
		this.packname = obj.optString("packname");
		// Read from the snake_case key version_code.
		this.versionCode = obj.optInt("version_code");
		this.intro = obj.optString("intro");
		this.error = obj.optInt("error");
		this.praise = obj.optInt("praise");
		this.unpraise = obj.optInt("unpraise");
		this.ver = obj.optString("ver");
		this.trackid = obj.optString("trackid");
		this.adowner = obj.optString("adowner");
		this.adinfo = obj.optString("adinfo");

		this.parseThumbs(obj.optJSONArray("thumbs"));
	}

	/**
	 * Collects each readable entry of thumbs in order. An entry that getString rejects is logged
	 * and skipped, so the result can be shorter than the input: three entries with one failing
	 * give two strings.
	 */
	private void parseThumbs(JSONArray thumbs) {
		PBLog.i("parseThumbs");

		List<String> list = new ArrayList<String>();
		if (thumbs != null) {
			for (int i = 0; i < thumbs.length(); i++) {
				try {
					String tag = thumbs.getString(i);
					if (tag != null) {
						list.add(tag);
					}

				} catch (JSONException e) {
					PBLog.i("parseCate failed");
				}
			}

			this.thumbs = list.toArray(new String[list.size()]);
		}

	}

	public String getAdInfo() {
		return adinfo;
	}

	public String getAdgroupid() {
		return adgroupid;
	}

	public String getAdowner() {
		return adowner;
	}

	public int getAppid() {
		return appid;
	}

	public String getCampaignid() {
		return campaignid;
	}

	/**
	 * Encodes on every call, while the field keeps the value exactly as it came from the JSON.
	 */
	public String getDownurl() {
		return RecommendUtils.encodeUrl(downurl);
	}

	public int getError() {
		return error;
	}

	public String getIcon() {
		return icon;
	}

	public String getIntro() {
		return intro;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getPackname() {
		return packname;
	}

	public int getPraise() {
		return praise;
	}

	public int getSize() {
		return size;
	}

	public int getSortid() {
		return sortid;
	}

	public String getStuffid() {
		return stuffid;
	}

	public String[] getThumbs() {
		return thumbs;
	}

	public String getTrackid() {
		return trackid;
	}

	public int getUnpraise() {
		return unpraise;
	}

	public String getVer() {
		return ver;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
