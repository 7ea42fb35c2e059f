/*
 * Holds one app entry of a listing column, parsed from a JSON object by the first constructor and
 * read through getters. optInt and optString turn missing keys into 0 or an empty string. The
 * no-argument constructor leaves every String null and every int 0. Unlike the other fields,
 * progress can be changed after parsing through setProgress.
 */
package com.ralnevio.recommend.gsonobjects;

import com.ralnevio.recommend.util.RecommendUtils;

import org.json.JSONObject;

public class RecommendAppItem {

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
	private String adInfo;
	private String adowner;
	private String url;
	private String trackid;
	private int progress;

	public RecommendAppItem(JSONObject obj) {
		this.adInfo = obj.optString("adinfo");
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
		// The key here is packagename, whereas RecommendAppDetail reads the same field from
		// packname.
		this.packname = obj.optString("packagename");
		this.versionCode = obj.optInt("version_code");
		this.intro = obj.optString("intro");
		// url holds the detailurl value, not the download URL, which stays in downurl.
		this.url = obj.optString("detailurl");
		this.trackid = obj.optString("trackid");
		this.adowner = obj.optString("adowner");
		this.progress = obj.optInt("progress");
	}

	/**
	 * Creates an empty item with nothing parsed, so getDownurl passes a null downurl to
	 * RecommendUtils.encodeUrl.
	 */
	public RecommendAppItem() {

	}

	public String getAdInfo() {
		return adInfo;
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

	public String getDownurl() {
		return RecommendUtils.encodeUrl(downurl);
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

	public int getProgress() {
		return progress;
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

	public String getTrackid() {
		return trackid;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * The only setter; progress can also arrive in the JSON under the progress key.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

}
