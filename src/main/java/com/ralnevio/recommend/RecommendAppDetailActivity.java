/*
 * Shows the details for one app. onCreate reads the detail URL, package name and an optional
 * starting download progress from the intent, hides the content behind a loading dialog and queues
 * one Volley request. onResponse fills the view, reveals the bottom download bar and sends a
 * present log when the parsed error field is 0. Otherwise, or on a network error, it reports an
 * error and shows the refresh view, whose refreshData reissues the request. Progress and install
 * events reach it through the base activity's listeners and apply only when the package matches
 * mPackage.
 */
package com.ralnevio.recommend;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevio.recommend.gsonobjects.RecommendAppDetail;
import com.ralnevio.recommend.request.AppDetailRequest;
import com.ralnevio.recommend.request.PageRequest;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.recommend.view.AppDetailView;
import com.ralnevio.recommend.view.RefreshView.RefreshDataListener;
import com.ralnevio.util.PBLog;

import org.json.JSONObject;

public class RecommendAppDetailActivity extends RecommendBaseActivity implements RecommendBaseActivity.DownloadProgressUpdateListener, RecommendBaseActivity.InstallStatusUpdateListener, RefreshDataListener, Response.ErrorListener, Response.Listener<JSONObject> {
	private ProgressDialog mDialog;
	private AppDetailView mAppDetailView;
	/**
	 * -1 when the intent has no "progress" extra; any other value is shown on the bottom bar at
	 * once.
	 */
	private int mProgress;
	private String mPackage;
	private String mUrl;

	private void getDetailRequest() {
		AppDetailRequest request = new AppDetailRequest(this);
		PageRequest pageRequest = request.genGetRequest(mUrl, this, this);
		// Tagged with its own URL so onDestroy can cancel just this request.
		pageRequest.setTag(mUrl);
		pageRequest.setContext(getApplicationContext());
		VolleyRequestQueue.getInstance(getApplicationContext()).add(pageRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAppDetailView = new AppDetailView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mAppDetailView.setLayoutParams(params);
		this.setContentView(initFrameView(getApplicationContext(), mAppDetailView));

		if (getRefreshView() != null) {
			getRefreshView().setRefreshDataListener(this);
		}

		setProgressUpdateListener(this);
		setInstallStatusUpdateListener(this);
		mProgress = getIntent().getIntExtra("progress", -1);
		mPackage = getIntent().getStringExtra("package");
		mUrl = getIntent().getStringExtra("url");
		if (mProgress != -1) {
			mAppDetailView.getBottomView().updateProgress(mProgress);
		}

		mDialog = RecommendUtils.showLoadingDialog(mDialog, this);

		mAppDetailView.updateVisibility(false);
		// Content stays hidden until a successful response; INVISIBLE keeps the bottom bar's space
		// in the layout.
		mAppDetailView.getBottomView().setVisibility(View.INVISIBLE);
		getDetailRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDialog = RecommendUtils.closeDialog(mDialog);
		if (mUrl != null) {
			VolleyRequestQueue.getInstance(getApplicationContext()).cancelAll(mUrl);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mDialog = RecommendUtils.closeDialog(mDialog);
		if (getRefreshView() != null) {
			getRefreshView().updateVisibility(true);
		}
		sendDisplayError(2001, error.getMessage());
	}

	@Override
	public void onResponse(JSONObject response) {
		mDialog = RecommendUtils.closeDialog(mDialog);
		try {
			RecommendAppDetail appDetail = new RecommendAppDetail(response);
			if (appDetail != null && appDetail.getError() == 0) {
				if (mAppDetailView != null) {
					mAppDetailView.updateDetailContent(appDetail);
					mAppDetailView.getBottomView().setVisibility(View.VISIBLE);
					if(!appDetail.getStuffid().equals("0")){
						PBLog.i("COCO RecommendAppDetailActivity onResponse");
						sendPresentLog(3, RecommendUtils.genRecommendDetailAdInfor(appDetail)+"&sf=7");
					}else{
						PBLog.i("COCO RecommendAppDetailActivity onResponse2");
						sendPresentLog(3, RecommendUtils.genRecommendDetailAdInfor(appDetail)+"&sf=7");
					}
				}
				// The package from the response replaces the intent value, so later progress and
				// install events are matched against it.
				mPackage = appDetail.getPackname();
			} else {
				// A non-zero error field is reported as a data error, code 2002, the same as a
				// parse failure.
				sendDisplayError(2002, "data error");
				getRefreshView().updateVisibility(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendDisplayError(2002, "data error");
			getRefreshView().updateVisibility(true);
		}
	}

	@Override
	public void refreshData() {
		mDialog = RecommendUtils.showLoadingDialog(mDialog, this);
		getDetailRequest();
	}

	@Override
	public void updateAppStatus(String packname, boolean isInstall) {
		// Events for other packages are ignored; while mPackage is null nothing matches.
		if (mAppDetailView != null && packname.equals(mPackage)) {
			RecommendDownloadViewUtil.notifyStatusChanged(getApplicationContext(), mAppDetailView.getBottomView().getDownloadText(), packname, isInstall);
		}
	}

	@Override
	public void updateProgress(String packname, int progress) {
		if (mAppDetailView != null && mAppDetailView.getBottomView() != null && packname.equals(mPackage)) {
			// Moves the bottom progress bar and rewrites the download button text for the same
			// progress value.
			mAppDetailView.getBottomView().updateProgress(progress);
			RecommendDownloadViewUtil.notifyStatusChanged(getApplicationContext(), mAppDetailView.getBottomView().getDownloadText(), progress, packname);
		}
	}

}
