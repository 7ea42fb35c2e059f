// Stand-in for the ad SDK's ad listener (the ad SDK is not rebuilt here).
package com.ralnevio.listener;

import com.ralnevio.exception.PBException;

public interface AdListener {
	void onReceiveAd();

	void onPresentScreen();

	void onFailedToReceiveAd(PBException error);

	void onDismissScreen();
}
