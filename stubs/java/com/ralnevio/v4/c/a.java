// Stand-in for the SDK's server settings: the home page URL. The system property
// "recommend.server" (default http://127.0.0.1:18765, this machine) names the recommendation
// server; the stand-in server in stubs/host listens there.
package com.ralnevio.v4.c;

public class a {
	public static String b = System.getProperty("recommend.server", "http://127.0.0.1:18765") + "/api/index/";
}
