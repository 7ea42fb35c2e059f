/*
 * Supplies the ad parameter JSON text that AdsPunchbox parses on every slot lookup.
 */
package com.elravik.framework;

public class AdsUtil
{
	private static final String ADS_PARAMS =
			"{\"Banner\":[{\"unitId\":\"ca-app-pub-0000000000000000/0000000001\",\"size\":\"BANNER\",\"pos\":\"center\"},{\"unitId\":\"ca-app-pub-0000000000000000/0000000002\",\"size\":\"LARGE_BANNER\",\"pos\":\"bottom-middle\"}],\"FullScreen\":[{\"unitId\":\"ca-app-pub-0000000000000000/0000000003\"},{\"unitId\":\"ca-app-pub-0000000000000000/0000000003\"},{\"unitId\":\"ca-app-pub-0000000000000000/0000000003\"}],\"other\":\"\"}";

	/**
	 * Returns the text produced by Wrapper.pluginDecode from the packed literal; callers parse it
	 * as a JSON object keyed by ad type name, each key holding an array of slot settings.
	 */
	public static String getAdsParams()
	{
		return Wrapper.pluginDecode("yeGJWdsx2UyNWZuVjIgo3WisEUGJWdsx2UyNWZuV2UhNGbiUiOiACM34SNsICIQJkQ1ZGbTx3YlJWZV5mb0lWSiQiOiADO2EDO3MDN4Imbk9Te2hnId1CLiAmQuFmbyVjIgo3WisEUCJWYu5XZQJ3biMiOiAmY09Gdt9WLp1GZsRSZsICIQJkQhJmbl5lcuVXaJRCZ6ICI4ITM4YzM0cjMuh2b5RTOicCLiAEUCJWYu5XZSJXZ1FXZ0NWS05XZ2JWYiwiOiATMiAfV19");
	}
}
