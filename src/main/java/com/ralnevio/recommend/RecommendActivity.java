/*
 * Hosts the recommendation home screen. onCreate takes the publisher, placement and app version
 * from the launching intent, falling back to manifest and package data, then builds a
 * MainRecommendView, binds AdService, registers for package install and remove broadcasts, and
 * queues one home page request on the shared Volley queue. onResponse parses the JSON into a
 * RecommendHomePage, stores its SID in a static field read by getSID, and hands the page to the
 * view. onErrorResponse, or a parse failure, shows the refresh view instead, and its refreshData
 * callback reissues the same request. Download progress arrives from the service through
 * mMessenger and install changes arrive through mReceiver; both go to every fragment of the view,
 * with template 2 using the board renderer.
 */
package com.ralnevio.recommend;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.engine.AdService;
import com.ralnevio.engine.ai;
import com.ralnevio.engine.n;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.gsonobjects.RecommendHomePage;
import com.ralnevio.recommend.request.PageRequest;
import com.ralnevio.recommend.request.RecommendHomePageRequest;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.util.RecommendLogic;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.recommend.view.MainRecommendView;
import com.ralnevio.recommend.view.RefreshView.RefreshDataListener;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.c;
import com.ralnevio.util.f;
import com.ralnevio.v4.c.a;

import org.json.JSONObject;

import java.util.List;

public class RecommendActivity extends FragmentActivity implements AdListener, RefreshDataListener, Response.ErrorListener, Response.Listener<JSONObject> {
	MainRecommendView mRecommendView;
	private ProgressDialog mDialog = null;
	Messenger mService = null;
	/**
	 * Set in onDestroy. onResponse and onErrorResponse check it, so a request that finishes after
	 * the activity is gone does not touch views or fire listener callbacks.
	 */
	private boolean mIsClose = false;
	private String mPublisherID = null;
	private String mPlacementID = null;
	private String mAppVersion = null;
	private f mLogUtil;
	
	/**
	 * Session id from the last parsed home page. It is static, so it outlives this activity and is
	 * shared through getSID, and it stays empty until the first successful response.
	 */
	private static String sSID = "";
	 
	/**
	 * 获取PublisherID和应用版本
	 */
	private void getAppInfo(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			mPublisherID = ai.metaData.getString("chance_publisherid");
		} catch (Exception e1) {
			mPublisherID = "";
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A version passed in the intent wins; the package's versionName is used only when
			// mAppVersion is still empty.
			mAppVersion = TextUtils.isEmpty(mAppVersion) ? packageInfo.versionName : mAppVersion;
		} catch (Exception e) {
			mAppVersion = "";
		}
	}

	/**
	 * Builds the home page GET request and queues it. The result comes back asynchronously to
	 * onResponse or onErrorResponse on this activity.
	 */
	private void getHomePageRequest() {
		PBLog.i("getHomePageRequest");
		RecommendHomePageRequest request = new RecommendHomePageRequest(this);
		
		AdRequest pubRequest = new AdRequest();
		pubRequest.setSourceFrom(7);
		pubRequest.setAdType(3);
		pubRequest.setPublisherID(mPublisherID);
		pubRequest.setAppVersion(mAppVersion);
		pubRequest.getGetMethodUrl(this);
		
		String urlStr = a.b + "?sf=7";
		
		PageRequest pageRequest = request.genGetRequest(urlStr, this, this);
		// This same tag string is passed to cancelAll in onDestroy; changing one without the other
		// leaves the request uncancelled.
		pageRequest.setTag("http://m.recommend-sdk.example/api/index/");
		pageRequest.setContext(getApplicationContext());
		
		VolleyRequestQueue.getInstance(getApplicationContext()).add(pageRequest);
	}

	/**
	 * Returns the SID from the last home page, or a built-in default while none has been received
	 * (sSID empty).
	 */
	public static String getSID(){
		return TextUtils.isEmpty(sSID)?"a6e53d36-a620-4aae-a1c0-644a843af12a":sSID;
	}
	
	/**
	 * Receives messages from AdService through mMessenger and handles only what == -2. That is a
	 * progress update carrying the int "progress" and the "package" name; it redraws each
	 * fragment's download views and stores the progress on that fragment's first item with the
	 * same package.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -2:
				Bundle b = msg.getData();
				int progress = b.getInt("progress");
				String packageName = b.getString("package");
				if (mRecommendView == null || mRecommendView.getFragmentList() == null)
					return;
				for (int i = 0; i < mRecommendView.getFragmentList().size(); i++) {
					CustomFragment fragment = (CustomFragment) mRecommendView.getFragmentList().get(i);
					// Fragments with template ID 2 are redrawn by the board variant of the status
					// updater; every other template uses the plain one.
					if (fragment.getTempleteID() != 2) {
						RecommendDownloadViewUtil.notifyStatusChanged(getApplicationContext(), fragment.getView(), progress, packageName);
					} else {
						RecommendDownloadViewUtil.notifyBoardStatusChanged(getApplicationContext(), fragment.getView(), progress, packageName);
					}
					if (fragment.getList() == null || fragment.getList().size() <= 0) {
						continue;
					}
					List<RecommendAppItem> appList = fragment.getList();
					// only the first matching item is updated
					for (RecommendAppItem temp : appList) {
						if (temp.getPackname().equals(packageName)) {
							temp.setProgress(progress);
							break;
						}
					}
				}
				break;
			}
		}
	};
	/**
	 * Registered in onCreate for package added and removed with the "package" data scheme. The
	 * package name is the URI's scheme-specific part, so package:com.example.app gives
	 * com.example.app, and isInstall is true only for ACTION_PACKAGE_ADDED.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null)
				return;

			boolean isInstall = false;
			String packageName = null;
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				isInstall = intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
				Uri dataUri = intent.getData();
				if (dataUri != null) {
					packageName = dataUri.getSchemeSpecificPart();
				}
			}

			if (mRecommendView == null)
				return;
			// Every fragment is notified, using the same template 2 split as the progress handler,
			// so install state is redrawn across all pages.
			for (int i = 0; i < mRecommendView.getFragmentList().size(); i++) {
				CustomFragment fragment = (CustomFragment) mRecommendView.getFragmentList().get(i);
				if (fragment.getTempleteID() != 2) {
					RecommendDownloadViewUtil.notifyStatusChanged(context, fragment.getView(), packageName, isInstall);
				} else {
					RecommendDownloadViewUtil.notifyBoardStatusChanged(context, fragment.getView(), packageName, isInstall);
				}
			}
		}
	};
	
	/**
	 * Sent to the service as replyTo so that the service's progress messages are delivered to
	 * mHandler.
	 */
	Messenger mMessenger = new Messenger(mHandler);
	/**
	 * On connect, sends a what == 0 message whose replyTo is mMessenger. mService is cleared on
	 * disconnect, so onPause sends only while it still holds a connection.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = new Messenger(service);
			try {
				Message msg = Message.obtain(null, 0);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mRecommendView != null) {
			mRecommendView.resetByChangeOrientation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is called later in this
		// method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setTheme(android.R.style.Theme_NoTitleBar);

		c.a(this, "");
	
		ai.a(this, new RecommendLogic().getMainHandler()).a(this);
		Intent intent = getIntent();
		// Intent extras take priority, and each missing value becomes an empty string so later
		// code never sees null.
		mPublisherID = intent.getStringExtra("publisherID");
		if (mPublisherID == null)
			mPublisherID = "";
		mPlacementID = intent.getStringExtra("placementID");
		if (mPlacementID == null)
			mPlacementID = "";

		mAppVersion = intent.getStringExtra("appversion");
		if(mAppVersion==null)
			mAppVersion="";
		if (TextUtils.isEmpty(mPublisherID)) {
			getAppInfo(this);
		}

		// A still-empty publisher ID is only printed as a stack trace: the exception is caught
		// where it is thrown, so setup continues with an empty ID.
		if (TextUtils.isEmpty(mPublisherID)) {
			try {
				throw new PBException(2011, "Context or publisherID is null.");
			} catch (PBException e) {
				e.printStackTrace();
			}
		}

		mRecommendView = new MainRecommendView(this);
		this.setContentView(mRecommendView);
		// The activity becomes its own listener, so the listener calls below land in its own empty
		// AdListener methods unless setAdListener is called with another listener.
		setAdListener(this);
		
		RecommendUtils.init(mPublisherID, mAppVersion, mPlacementID);
		mLogUtil = f.a(getApplicationContext());
		mLogUtil.a(mPublisherID, mAppVersion, mPlacementID);
		

		bindService(new Intent(this, AdService.class), mConnection, Context.BIND_AUTO_CREATE);
		registerPackageReceiver();
		// This dialog is closed by whichever of onResponse, onErrorResponse or onDestroy runs
		// first.
		mDialog = RecommendUtils.showLoadingDialog(mDialog, this);
		getHomePageRequest();
	}

	private void registerPackageReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentfilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentfilter.addDataScheme("package");
		registerReceiver(mReceiver, intentfilter);
	}

	@Override
	protected void onDestroy() {
		// Marks the activity closed before anything else, so responses still arriving are ignored.
		// The receiver is nulled after unregistering so the null check prevents a second
		// unregister.
		super.onDestroy();

		mIsClose = true;
		if (mListener != null) {
			mListener.onDismissScreen();
		}

		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		
		if (mLogUtil != null) {
			mLogUtil.a();
		}
		RecommendUtils.closeDialog(mDialog);
		VolleyRequestQueue.getInstance(getApplicationContext()).cancelAll("http://m.recommend-sdk.example/api/index/");
	}

	@Override
	public void onDismissScreen() {

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mDialog = RecommendUtils.closeDialog(mDialog);
		if (!mIsClose) {
			error.printStackTrace();
			if (mRecommendView != null) {
				mRecommendView.showRefreshView();
				mRecommendView.getRefreshView().updateVisibility(true);
				mRecommendView.getRefreshView().setRefreshDataListener(this);
			}
			if (mLogUtil != null) {
				mLogUtil.b(2001, error.getMessage(), RecommendUtils.genRecommendDetailAdInfor(null));
			}
			if (mListener != null) {
				mListener.onFailedToReceiveAd(new PBException(2001, "data error"));
			}
		}
	}

	@Override
	public void onFailedToReceiveAd(PBException error) {

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mService != null) {
			Message msg = Message.obtain(null, -1);
			msg.replyTo = mMessenger;
			Bundle b = new Bundle();
			b.putInt("client_version", n.j);
			b.putString("sdk_version", "5.2.4");
			msg.setData(b);

			try {
				mService.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		unbindService(mConnection);
	}

	@Override
	public void onPresentScreen() {

	}

	@Override
	public void onReceiveAd() {

	}

	@Override
	public void onResponse(JSONObject response) {
		PBLog.i("onResponse");
		mDialog = RecommendUtils.closeDialog(mDialog);
		if (!mIsClose) {
			try {
				RecommendHomePage page = new RecommendHomePage(response);
				if (mListener != null) {
					mListener.onReceiveAd();
				}
				if (page != null) {
					sSID = page.getSID();
					if (mRecommendView != null) {
						mRecommendView.init(page);
						if (mListener != null) {
							mListener.onPresentScreen();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mRecommendView != null) {
					mRecommendView.showRefreshView();
					mRecommendView.getRefreshView().updateVisibility(true);
					mRecommendView.getRefreshView().setRefreshDataListener(this);
				}
				if (mListener != null) {
					mListener.onFailedToReceiveAd(new PBException(2002, "data error"));
				}
				
				if (mLogUtil != null) {
					mLogUtil.b(2002,  "data error", RecommendUtils.genRecommendDetailAdInfor(null));
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bindService(new Intent(this, AdService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void refreshData() {
		mDialog = RecommendUtils.showLoadingDialog(mDialog, this);
		getHomePageRequest();
	}

	/**
	 * Set to this activity in onCreate. onDismissScreen is called from onDestroy and the other
	 * callbacks from the response handlers.
	 */
	private AdListener mListener;

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

}
