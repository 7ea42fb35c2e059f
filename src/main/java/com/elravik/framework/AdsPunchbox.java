/*
 * Adapts the ad SDK to the InterfaceAds plugin contract: showAds and hideAds read an ad type
 * (Param1) and a 1-based slot index (Param2) and hand off to per-type show and hide helpers. Each
 * helper posts its work through PluginWrapper.runOnMainThread, reads that slot's settings from the
 * JSON returned by AdsUtil.getAdsParams, builds an SDK ad object and stores it in a map keyed by
 * slot so a later hide can destroy it. Banners, full-screen and more-app ads keep one object per
 * slot, while the offer wall keeps a single shared object. SDK listener events are forwarded to
 * AdsWrapper.onAdsResult as numeric result codes.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.AdView;
import com.ralnevio.ads.InterstitialAd;
import com.ralnevio.ads.MoreGameAd;
import com.ralnevio.ads.OfferWallAd;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.listener.PointsChangeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
 * 锤子的广告实现
 */
public class AdsPunchbox implements InterfaceAds
{
	private static final String LOG_TAG = "AdsPunchbox";
	private static final String PLUGIN_VERSION = "2.0.3_5.2.4";
	private static final String SDK_VERSION = "5.2.4";
	private static final String SUPPORTFUNCTION_STRING =
			"{\"AD_TYPE_BANNER\":\"\",\"AD_TYPE_FULLSCREEN\":\"\",\"AD_TYPE_MOREAPP\":\"\",\"AD_TYPE_OFFERWALL\":\"\"}";
	/**
	 * Static, so every instance shares the Activity from the last constructor call; the
	 * constructor casts its Context, so a non-Activity context throws ClassCastException.
	 */
	private static Activity mContext = null;
	private static boolean bDebug = false;
	/**
	 * Last constructed instance, passed to AdsWrapper.onAdsResult as the source of every callback,
	 * including those from ads created by other instances.
	 */
	private static AdsPunchbox mAdapter = null;
	/**
	 * Fetched lazily on the first banner receive and then kept, so hideBannerAd can only remove a
	 * view after at least one banner has arrived.
	 */
	private WindowManager mWm = null;
	/**
	 * Banner views keyed by the 1-based slot from Param2; the receive listener looks its view up
	 * here instead of using the captured one.
	 */
	private Map<Integer, AdView> mapBanner = new HashMap<Integer, AdView>();
	private Map<Integer, InterstitialAd> mapInterstitial = new HashMap<Integer, InterstitialAd>();
	/**
	 * Only one offer wall exists at a time, shared by showOfferWallAd, hideOfferWallAd,
	 * createOfferWallAd and queryPoints.
	 */
	private OfferWallAd offerWallView = null;
	private Map<Integer, MoreGameAd> mapMoreGameAd = new HashMap<Integer, MoreGameAd>();

	public AdsPunchbox(Context context)
	{
		mContext = (Activity)context;
		mAdapter = this;
	}

	protected static void LogE(String msg, Exception e)
	{
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	/**
	 * Debug lines appear only after setDebugMode(true); LogE logs regardless of the flag.
	 */
	protected static void LogD(String msg)
	{
		if (bDebug)
		{
			Log.d(LOG_TAG, msg);
		}
	}

	@Override
	public void setDebugMode(boolean debug)
	{
		bDebug = debug;
	}

	@Override
	public String getSDKVersion()
	{
		return SDK_VERSION;
	}

	@Override
	public String getPluginVersion()
	{
		return PLUGIN_VERSION;
	}

	@Override
	public void showAds(JSONObject pamras)
	{
		LogD("showAds(" + pamras.toString() + ")" + "invoked!");

		int adsType = -1;
		try
		{
			// Param1 picks the type (0 banner, 1 full screen, 2 more-app, 3 offer wall; any other
			// value does nothing) and Param2 the slot; a missing or non-integer key throws
			// JSONException, which the catch below logs.
			adsType = pamras.getInt("Param1");
			int idx = pamras.getInt("Param2");
			String typeName = "";
			switch (adsType)
			{
			case 0:
				// Each typeName must match a top-level key of the ad params JSON, because
				// getAdsParamWithTypeAndIdx finds the slot list by it.
				typeName = "Banner";
				showBannerAd(typeName, idx);
				break;
			case 1:
				typeName = "FullScreen";
				showFullScreenAd(typeName, idx);
				break;
			case 2:
				typeName = "MoreAPP";
				showMoreAppAd(typeName, idx);
				break;
			case 3:
				typeName = "OfferWall";
				showOfferWallAd(typeName, idx);
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			LogE("Error when show Ads ", e);
		}
	}
	/*
	方法名：hideAds
	参数：JSON对象，包含广告类型和索引
	功能：隐藏广告
	返回值：无
	*/
	@Override
	public void hideAds(JSONObject pamras)
	{
		LogD("hideAds(" + pamras.toString() + ")" + "invoked!");

		int adsType = -1;
		try
		{
			adsType = pamras.getInt("Param1");
			int idx = pamras.getInt("Param2");
			// Same type codes as showAds; the offer wall ignores the slot because there is only
			// one.
			switch (adsType)
			{
			case 0:
				hideBannerAd(idx);
				break;
			case 1:
				hideFullScreenAd(idx);
				break;
			case 2:
				hideMoreAppAd(idx);
				break;
			case 3:
				hideOfferWallAd();
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			LogE("Error when hide Ads ", e);
		}
	}

	/**
	 * Only logs, whatever the input.
	 */
	@Override
	public void preloadAds(JSONObject pamras)
	{
		LogD("preloadAds(" + pamras.toString() + ")" + "invoked!");
		LogD("Now not support  in Admob");
	}

	/**
	 * Points are never spent here; the call only logs.
	 */
	@Override
	public void spendPoints(int points)
	{
		LogD("Punchbox Ads not support spend points");
	}

	@Override
	public float queryPoints()
	{
		LogD("queryPoints invoked!");

		float points = 0.0f;

		try
		{
			// If no offer wall exists, creation is queued onto the main thread first; any
			// exception from the query leaves the result at 0.
			if (offerWallView == null)
			{
				createOfferWallAd();
			}

			points = (float)offerWallView.queryPoints();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return points;
	}

	/**
	 *  Banner
	 */	
	private void showBannerAd(final String typeName, final int idx)
	{
		// Any banner already in this slot is removed, destroyed and unmapped before the new one is
		// built; both steps go through PluginWrapper.runOnMainThread.
		hideBannerAd(idx);
		PluginWrapper.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				// Defaults when the slot has no settings, a key is missing or parsing fails: no
				// unit id, position 0 (center) and a request interval of 15.
				String unitId = null;
				int pos = 0;
				int interval = 15;
				try
				{
					JSONObject jsonObject = getAdsParamWithTypeAndIdx(typeName, idx);
					if(jsonObject != null){
						if(!jsonObject.isNull("PBBannerUnitId"))
						{
							unitId = jsonObject.getString("PBBannerUnitId");
						}
						if(!jsonObject.isNull("PBBannerPos"))
						{
							String posName = jsonObject.getString("PBBannerPos");
							// Names map to codes through getPos; an unknown name falls back to 0.
							pos = getPos(posName);
						}
						if(!jsonObject.isNull("PBBannerRequestInterval"))
						{
							interval = jsonObject.getInt("PBBannerRequestInterval");
						}
					}
				}
				catch(Exception e)
				{
					LogE("Error during get parameters", e);
				}
				final int curPos = pos;
				AdView bannerView = new AdView(mContext, unitId);
				if(bannerView!=null){
					AdRequest request = new AdRequest(); // 构造广告请求对象
					bannerView.setAdListener(new com.ralnevio.listener.AdListener() {

						@Override
						public void onReceiveAd() {
							LogD("PunchboxAds onReceiveAd invoked");

							// The view is taken from mapBanner, which is filled only after loadAd;
							// if the slot was hidden meanwhile, nothing is attached but success is
							// still reported.
							AdView bannerView = mapBanner.get(idx);
							if(bannerView != null)
							{
								if (mWm == null)
								{
									mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
								}
								
								try
								{
									LogD("PunchboxAds onReceiveAd invoked   " + curPos);
									// Attaches the banner through the WindowManager at the
									// position code; any failure here is ignored and code 0 is
									// still sent below.
									AdsWrapper.addAdView(mWm, bannerView,curPos);
								}catch(Exception e)
								{
									
								}
							}
							AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
						}

						@Override
						public void onPresentScreen() {
							LogD("PunchboxAds ads shown");
							AdsWrapper.onAdsResult(mAdapter, 1, "Ad view shown");
						}

						@Override
						public void onFailedToReceiveAd(PBException error) {
							// SDK error 2001 becomes result code 5; every other SDK error becomes
							// 6.
							int errorNo = 6;
							switch (error.getErrorCode()) {
							case 2001:
								errorNo = 5;
								break;
							default:
								break;
							}
							String errorMsg = error.getMessage();
							LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
							AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
						}

						@Override
						public void onDismissScreen() {
							LogD("PunchboxAds ads dismissed");
							AdsWrapper.onAdsResult(mAdapter, 2, "Ad view dismissed");
						}
					});
					bannerView.setRequestInterval(interval);
					bannerView.loadAd(request); // 请求显示banner 广告
				}	
				
				// A later show for the same idx hides this banner first and then replaces the map
				// entry.
				mapBanner.put(idx, bannerView);
				
			}
		});
	}

	private void hideBannerAd(final int idx)
	{
		PluginWrapper.runOnMainThread(new Runnable(){

			@Override
			public void run()
			{
				// removeView runs only when mWm exists; its errors are ignored and the view is
				// destroyed and unmapped either way.
				AdView bannerView = mapBanner.get(idx);
				if(bannerView != null){
					if(mWm != null)
					{
						try{mWm.removeView(bannerView);}catch(Exception e){}
					}
					bannerView.destroy();

					mapBanner.remove(idx);
				}
			}

		});
	}
	
	/**
	 *  FullScreen
	 */
	private void showFullScreenAd(final String typeName, final int idx)
	{	
		// Clears any full-screen ad in this slot before building a new one.
		hideFullScreenAd(idx);
		PluginWrapper.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				String unitId = null;
				float scale = 1.0f;
				try
				{
					JSONObject jsonObject = getAdsParamWithTypeAndIdx(typeName, idx);
					if(jsonObject != null){
						if(!jsonObject.isNull("PBFullScreenUnitId"))
						{
							unitId = jsonObject.getString("PBFullScreenUnitId");
						}
						if(!jsonObject.isNull("PBFullScreenScale"))
						{
							scale =(float) jsonObject.getDouble("PBFullScreenScale");
						}
					}
				}
				catch(Exception e)
				{
					LogE("Error during get parameters", e);
				}
				InterstitialAd fullView = new InterstitialAd(mContext);
				// The SDK object is told not to reload after closing; each show builds a fresh
				// object instead.
				fullView.donotReloadAfterClose();
				if(fullView!=null){
					AdRequest request = new AdRequest(); // 构造广告请求对象
					final String curUnitId = unitId;
					final float curScale = scale;
					fullView.setAdListener(new com.ralnevio.listener.AdListener() {

						@Override
						public void onReceiveAd() {
							LogD("PunchboxAds onReceiveAd invoked");
							//显示全屏广告
							InterstitialAd interstitialAd = mapInterstitial.get(idx);
							// Shown from the slot map with the scale and unit id read at show
							// time, so hiding the slot before the ad arrives stops it from
							// appearing.
							if(interstitialAd != null)
							{
								try {
									interstitialAd.showFloatView(mContext, curScale, curUnitId);
								} catch (PBException e) {
									e.printStackTrace();
								}
							}
							AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
						}

						@Override
						public void onPresentScreen() {
							LogD("PunchboxAds ads shown");
							AdsWrapper.onAdsResult(mAdapter, 1, "Ad view shown");
						}

						@Override
						public void onFailedToReceiveAd(PBException error) {
							LogD("failed to receive ad : " + error.toString());
							int errorNo = 6;
							switch (error.getErrorCode()) {
							case 2001:
								errorNo = 5;
								break;
							default:
								break;
							}
							String errorMsg = error.getMessage();
							LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
							AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
						}

						@Override
						public void onDismissScreen() {
							LogD("PunchboxAds ads dismissed");
							AdsWrapper.onAdsResult(mAdapter, 2, "Ad view dismissed");
						}
					});
					fullView.loadAd(request); // 请求显示全屏广告
					// Stored after loadAd; the receive listener depends on this entry being
					// present when the ad arrives.
					mapInterstitial.put(idx, fullView);
				}				
			}
		});
	}

	private void hideFullScreenAd(final int idx)
	{
		PluginWrapper.runOnMainThread(new Runnable(){

			@Override
			public void run()
			{
				InterstitialAd fullView = mapInterstitial.get(idx);
				if(fullView != null){

					// Destroys and unmaps the slot's ad; an empty slot is left as is.
					fullView.destroy();

					mapInterstitial.remove(idx);
				}
			}
		});

	}
	
	/**
	 *	MoreApp
	 */
	private void showMoreAppAd(final String typeName, final int idx)
	{
		hideMoreAppAd(idx);
		PluginWrapper.runOnMainThread(new Runnable()
		{
			@Override
			public void run() 
			{	
				String unitId = null;
				float scale = 1.0f;
				try
				{
					JSONObject jsonObject = getAdsParamWithTypeAndIdx(typeName, idx);
					if(jsonObject != null){
						if(!jsonObject.isNull("PBMoreAPPUnitId"))
						{
							unitId = jsonObject.getString("PBMoreAPPUnitId");
						}
						if(!jsonObject.isNull("PBMoreAPPScale"))
						{
							scale = (float)jsonObject.getDouble("PBMoreAPPScale");
						}
					}
				}
				catch(Exception e)
				{
					LogE("Error during get parameters", e);
				}
				MoreGameAd moreAppView = new MoreGameAd(mContext);
				if(moreAppView!=null){
					AdRequest request = new AdRequest(); // 构造广告请求对象
					final String curUnitId = unitId;
					final float curScale = scale;
					moreAppView.setAdListener(new com.ralnevio.listener.AdListener() {

						@Override
						public void onReceiveAd() {
							LogD("PunchboxAds onReceiveAd invoked");
							//显示更多游戏广告
							MoreGameAd moreAppView = mapMoreGameAd.get(idx);
							// Shown only when the slot is still mapped and the SDK reports the ad
							// ready; success code 0 is sent either way.
							if (moreAppView != null && moreAppView.isReady()){
								try {
									moreAppView.showFloatView(mContext, curScale, curUnitId);
								} catch (PBException e) {
									e.printStackTrace();
								}
							}
							AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
						}

						@Override
						public void onPresentScreen() {
							LogD("PunchboxAds ads shown");
							AdsWrapper.onAdsResult(mAdapter, 1, "Ad view shown");
						}

						@Override
						public void onFailedToReceiveAd(PBException error) {
							int errorNo = 6;
							switch (error.getErrorCode()) {
							case 2001:
								errorNo = 5;
								break;
							default:
								break;
							}
							String errorMsg = error.getMessage();
							LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
							AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
						}

						@Override
						public void onDismissScreen() {
							LogD("PunchboxAds ads dismissed");
							AdsWrapper.onAdsResult(mAdapter, 2, "Ad view dismissed");
						}
					});
					moreAppView.loadAd(request); // 请求显示更多游戏广告
					mapMoreGameAd.put(idx, moreAppView);
				}
			}
		});
	}
	
	private void hideMoreAppAd(final int idx)
	{
		PluginWrapper.runOnMainThread(new Runnable(){

			@Override
			public void run()
			{
				MoreGameAd moreAppView = mapMoreGameAd.get(idx);
				if(moreAppView != null){
					moreAppView.destroy();

					mapMoreGameAd.remove(idx);
				}
			}
		});

	}

	/**
	 * OfferWall
	 */
	private void showOfferWallAd(final String typeName, final int idx)
	{
		// Any existing offer wall is destroyed first, whichever slot it came from.
		hideOfferWallAd();
		PluginWrapper.runOnMainThread(new Runnable()
		{

			@Override
			public void run()
			{			
				String unitId = null;
				float scale = 1.0f;
				try
				{
					JSONObject jsonObject = getAdsParamWithTypeAndIdx(typeName, idx);
					if(jsonObject != null){
						if(!jsonObject.isNull("PBOfferWallUnitId"))
						{
							unitId = jsonObject.getString("PBOfferWallUnitId");
						}
						if(!jsonObject.isNull("PBOfferWallScale"))
						{
							scale = (float)jsonObject.getDouble("PBOfferWallScale");
						}
					}
				}
				catch(Exception e)
				{
					LogE("Error during get parameters", e);
				}
				final String curUnitId = unitId;
				final float curScale = scale;
				// Replaces the shared field that queryPoints and hideOfferWallAd also read.
				offerWallView = new OfferWallAd(mContext);
				AdRequest request = new AdRequest();
				offerWallView.setAdListener(new com.ralnevio.listener.AdListener() {
					@Override
					public void onReceiveAd() {
						LogD("PunchboxAds onReceiveAd invoked");

						try {
							// Reads the shared field, so it shows whichever offer wall is current
							// when the ad arrives.
							offerWallView.showFloatView(mContext, curScale, curUnitId);
						} catch (PBException e) {
							e.printStackTrace();
						}
						AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
					}

					@Override
					public void onPresentScreen() {
						LogD("PunchboxAds ads shown");
						AdsWrapper.onAdsResult(mAdapter, 1, "Ad view shown");
					}

					@Override
					public void onFailedToReceiveAd(PBException error) {
						int errorNo = 6;
						switch (error.getErrorCode()) {
						case 2001:
							errorNo = 5;
							break;
						default:
							break;
						}
						String errorMsg = error.getMessage();
						LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
						AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
					}

					@Override
					public void onDismissScreen() {
						LogD("PunchboxAds ads dismissed");
						AdsWrapper.onAdsResult(mAdapter, 2, "Ad view dismissed");
					}
				});

				offerWallView.setPointsChangeListener(new PointsChangeListener() {

					@Override
					public void onPointsChanged(double points) {
						// Point changes are sent as result code 7 with the value as text, e.g.
						// 12.5 becomes "12.5".
						AdsWrapper.onAdsResult(mAdapter, 7, String.valueOf(points));
					}
				});

				offerWallView.loadAd(request);
				
			}
		});
	}

	private void hideOfferWallAd()
	{
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				// Clearing the field makes queryPoints build a new offer wall on its next call.
				if(offerWallView != null){
					offerWallView.destroy();
					offerWallView = null;
				}
			}
		});
	}

	/**
	 * Builds the offer wall for queryPoints with the same result codes as showOfferWallAd, but
	 * reads no slot settings and does not show the ad when it arrives.
	 */
	private void createOfferWallAd()
	{
		PluginWrapper.runOnMainThread(new Runnable()
		{

			@Override
			public void run()
			{
				offerWallView = new OfferWallAd(mContext);
				AdRequest request = new AdRequest();
				offerWallView.setAdListener(new com.ralnevio.listener.AdListener() {
					@Override
					public void onReceiveAd() {
						LogD("PunchboxAds onReceiveAd invoked");

						AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
					}

					@Override
					public void onPresentScreen() {
						LogD("PunchboxAds ads shown");
						AdsWrapper.onAdsResult(mAdapter, 1, "Ad view shown");
					}

					@Override
					public void onFailedToReceiveAd(PBException error) {
						int errorNo = 6;
						switch (error.getErrorCode()) {
						case 2001:
							errorNo = 5;
							break;
						default:
							break;
						}
						String errorMsg = error.getMessage();
						LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
						AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
					}

					@Override
					public void onDismissScreen() {
						LogD("PunchboxAds ads dismissed");
						AdsWrapper.onAdsResult(mAdapter, 2, "Ad view dismissed");
					}
				});

				offerWallView.setPointsChangeListener(new PointsChangeListener() {

					@Override
					public void onPointsChanged(double points) {
						AdsWrapper.onAdsResult(mAdapter, 7, String.valueOf(points));
					}
				});
				offerWallView.loadAd(request);

			}
		});
	}
	
	/**
	 * Parses the whole ad params JSON on each call and returns the settings for a 1-based slot, or
	 * null. Example: typeName "Banner", idx 2 reads element 1 of the Banner array; idx 0 or less,
	 * an out-of-range or null element, a missing type key or a parse error all give null.
	 */
	private JSONObject getAdsParamWithTypeAndIdx(String typeName, int idx){
		JSONObject res = null;
		try {
			JSONObject jsonObject = new JSONObject(AdsUtil.getAdsParams());
			
			if(!jsonObject.isNull(typeName)){
				JSONArray jsonArray = jsonObject.getJSONArray(typeName);
				if(jsonArray != null){
					if(idx-1>-1 && !jsonArray.isNull(idx-1)){
						res = jsonArray.getJSONObject(idx-1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * Maps the type code to a name through AdsWrapper.getAdNameWithType and reports support only
	 * when that name is one of the four keys in SUPPORTFUNCTION_STRING; a null name or parse error
	 * gives false.
	 */
	@Override
	public boolean isAdTypeSupported(int adType){
		boolean supported = false;
		String nameString = AdsWrapper.getAdNameWithType(adType);
		if(nameString != null){
			try {
				JSONObject object  = new JSONObject(SUPPORTFUNCTION_STRING);
				if(!object.isNull(nameString)) {
					supported = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return supported;
	}
	
	/**
	 * Turns a position name into the code passed to AdsWrapper.addAdView: center 0, top-middle 1,
	 * top-left 2, top-right 3, bottom-middle 4, bottom-left 5, bottom-right 6. Example:
	 * "bottom-left" gives 5; null or an unknown name gives 0, the same as center.
	 */
	private int getPos(String posName){
		int pos = 0;
		if(posName != null){
			if(posName.equals("center")){
				pos = 0;
			}else if(posName.equals("top-middle")){
				pos = 1;
			}else if(posName.equals("top-left")){
				pos = 2;
			}else if(posName.equals("top-right")){
				pos = 3;
			}else if(posName.equals("bottom-middle")){
				pos = 4;
			}else if(posName.equals("bottom-left")){
				pos = 5;
			}else if(posName.equals("bottom-right")){
				pos = 6;
			}
		}
		
		return pos;
	}
}
