/*
 * Extends n. Every override here does nothing and getAdType returns 0, and getMainHandler exposes
 * the inherited mHandler.
 */
package com.ralnevio.recommend.util;

import android.os.Handler;

import com.ralnevio.ads.internal.n;
import com.ralnevio.exception.PBException;
import com.ralnevio.response.d;

public class RecommendLogic extends n{
	@Override
	public void dismiss() {
		
	}
	@Override
	protected int getAdType() {
		return 0;
	}
	public Handler getMainHandler(){
		return mHandler;
	}
	@Override
	protected void loadAdWithWebview(d response) {
		
	}
	@Override
	protected void onPageFinished(String url) {
		
	}
	@Override
	protected void onRequestReturnError(PBException error) {
		
	}
	@Override
	protected void onRequestReturnSuccess() {
		
	}
}
