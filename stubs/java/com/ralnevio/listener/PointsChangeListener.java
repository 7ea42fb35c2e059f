// Stand-in for the ad SDK's offer-wall points listener (the ad SDK is not rebuilt here).
package com.ralnevio.listener;

public interface PointsChangeListener {
	void onPointsChanged(double points);
}
