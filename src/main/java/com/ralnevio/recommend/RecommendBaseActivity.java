/*
 * Shares the plumbing of the pages built on it. Subclasses wrap their content with initFrameView
 * to get a RefreshView on top, and register one progress listener and one install listener. While
 * the activity is resumed it stays bound to AdService and registers a Messenger for replies, so
 * progress reaches the handler created with the activity. Package added and removed broadcasts are
 * received from onCreate to onDestroy.
 */
package com.ralnevio.recommend;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralnevio.engine.AdService;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.view.RefreshView;
import com.ralnevio.util.f;

/**
 * Base of the More and Detail pages: it puts the content and a RefreshView in one frame, mirrors
 * AdService's download progress and the package install and removal broadcasts to its listeners,
 * and sends the pages' reports, as RecommendActivity does for the home page.
 */
public class RecommendBaseActivity extends FragmentActivity {
	/**
	 * Null until initFrameView has run.
	 */
	private RefreshView mRefreshView;
	/**
	 * Each listener slot holds a single listener: a setter replaces the previous one, and while a
	 * slot is null its events are dropped.
	 */
	private DownloadProgressUpdateListener mProgressListener;
	private InstallStatusUpdateListener mInstallListener;
	private f mLogUtil;
	/**
	 * Set on connect and cleared on disconnect and in onPause, so it is non-null only while bound.
	 */
	private Messenger mService = null;

	/**
	 * Built when the activity is constructed on the main thread, so service replies are handled on
	 * that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Progress message from the bound service carrying "progress" and "package".
			if (msg.what == -2 && mProgressListener != null) {
				mProgressListener.updateProgress(msg.getData().getString("package"), msg.getData().getInt("progress"));
			}
		}
	};
	private Messenger mMessenger = new Messenger(mHandler);

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Uri dataUri = intent.getData();
			if (mInstallListener != null && dataUri != null) {
				// For a package: URI the scheme-specific part is the package name. The filter
				// admits only added and removed actions, so isInstall is false for a removal.
				mInstallListener.updateAppStatus(dataUri.getSchemeSpecificPart(), Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
			}
		}
	};

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The first message (what 0) registers mMessenger as the reply target.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogUtil = f.a(getApplicationContext());
		mLogUtil.a(RecommendUtils.getPublisherID(), RecommendUtils.getAppVersion(), RecommendUtils.getPlaceID());
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so the filter must name that scheme or no
		// broadcast would match.
		filter.addDataScheme("package");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding in onResume and unbinding in onPause limits the progress feed to the time the
		// page is in the foreground. BIND_AUTO_CREATE starts the service if needed.
		bindService(new Intent(this, AdService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared by hand because onServiceDisconnected is not called for an unbind the activity
		// requests itself.
		mService = null;
		unbindService(mConnection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mReceiver);
		mLogUtil.a();
	}

	/**
	 * The content with a RefreshView over it, hidden until a page fails.
	 */
	public View initFrameView(Context context, View content) {
		FrameLayout frame = new FrameLayout(context);
		frame.addView(content);
		mRefreshView = new RefreshView(context);
		frame.addView(mRefreshView);
		return frame;
	}

	public RefreshView getRefreshView() {
		return mRefreshView;
	}

	public void setProgressUpdateListener(DownloadProgressUpdateListener listener) {
		mProgressListener = listener;
	}

	public void setInstallStatusUpdateListener(InstallStatusUpdateListener listener) {
		mInstallListener = listener;
	}

	public void sendDisplayError(int code, String message) {
		// Passing null yields only the publisher part of the ad information (publisherid,
		// appversion and placementid) with no app's own part.
		mLogUtil.b(code, message, RecommendUtils.genRecommendDetailAdInfor(null));
	}

	public void sendPresentLog(int type, String adInfo) {
		mLogUtil.a(type, adInfo);
	}

	public interface DownloadProgressUpdateListener {
		void updateProgress(String packageName, int progress);
	}

	public interface InstallStatusUpdateListener {
		void updateAppStatus(String packageName, boolean isInstall);
	}
}
