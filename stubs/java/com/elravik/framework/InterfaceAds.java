// Stand-in for the game engine plug-in framework's ads interface (the framework that loads this
// plug-in is not part of this project).
package com.elravik.framework;

import org.json.JSONObject;

public interface InterfaceAds {
	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	void showAds(JSONObject params);

	void hideAds(JSONObject params);

	void preloadAds(JSONObject params);

	void spendPoints(int points);

	float queryPoints();

	boolean isAdTypeSupported(int adType);
}
