/*
 * Shows a paged list of apps for one column, using the title and list URL from the intent. Results
 * are appended to mList, which backs a BoardListAdapter on the CustomAppListView. Each request
 * asks for page mPage + 1, and mPage is updated from each response, so the list's load-more
 * callback onRefresh fetches the next page. Error reports and the refresh view are used only while
 * mPage is 0, before any page has loaded; later failures just end the list's loading state.
 */
package com.ralnevio.recommend;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.gsonobjects.RecommendOtherPage;
import com.ralnevio.recommend.request.MoreAppRequest;
import com.ralnevio.recommend.request.PageRequest;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.recommend.view.CustomAppListView;
import com.ralnevio.recommend.view.CustomAppListView.OnRefreshListener;
import com.ralnevio.recommend.view.MoreAppView;
import com.ralnevio.recommend.view.RefreshView.RefreshDataListener;
import com.ralnevio.recommend.widget.BoardListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendMoreActivity extends RecommendBaseActivity implements RecommendBaseActivity.DownloadProgressUpdateListener, RecommendBaseActivity.InstallStatusUpdateListener,
        CustomAppListView.OnRefreshListener, RefreshDataListener, Response.ErrorListener, Response.Listener<JSONObject> {
  private MoreAppView mMoreAppView;
  private CustomAppListView mListView;
  private BoardListAdapter mAdapter;
  private List<RecommendAppItem> mList;
  private ProgressDialog mDialog;
  /**
   * Last page number reported by the server; 0 means nothing has loaded yet.
   */
  private int mPage = 0;
  private String mUrl;

  /**
   * Everything after the first "?id=" in mUrl becomes the category, so a URL ending in ?id=12
   * gives "&cateid=12". Any text after the id is carried along too, and a URL without "?id=" gives
   * an empty string.
   */
  private String getCategoryString() {
    StringBuilder sb = new StringBuilder();
    int idIndex = mUrl.indexOf("?id=");
    if (idIndex != -1) {
      String id = mUrl.substring(idIndex + 4, mUrl.length());
      sb.append("&cateid=").append(id);
    }
    return sb.toString();

  }

  private void getMoreAppRequest() {
    // Page numbers sent to the server start at 1: the first request asks for page 1.
    MoreAppRequest moreAppRequest = new MoreAppRequest(mPage + 1, this);
    PageRequest pageRequest = moreAppRequest.genGetRequest(mUrl, this, this);
    pageRequest.setTag(mUrl);
    pageRequest.setContext(getApplicationContext());
    VolleyRequestQueue.getInstance(getApplicationContext()).add(pageRequest);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String title = getIntent().getStringExtra("column_name");
    mMoreAppView = new MoreAppView(this, title);
    this.setContentView(initFrameView(getApplicationContext(), mMoreAppView));
    if (getRefreshView() != null) {
      getRefreshView().setRefreshDataListener(this);
    }

    setProgressUpdateListener(this);
    setInstallStatusUpdateListener(this);

    mListView = mMoreAppView.getListView();
    // The adapter holds this same list, so new pages appear by appending to mList and calling
    // notifyDataSetChanged.
    mList = new ArrayList<RecommendAppItem>();
    mAdapter = new BoardListAdapter(getApplicationContext(), mList);
    mListView.setAdapter(mAdapter);
    mListView.setCacheColorHint(Color.TRANSPARENT);
    mListView.SetOnRefreshListener(this);

    mUrl = getIntent().getStringExtra("url");
    mDialog = RecommendUtils.showLoadingDialog(mDialog, this);
    getMoreAppRequest();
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
    if (mListView != null) {
      mListView.onRefreshError();
    }

    // Only a failed first load is reported and shows the refresh view; a failed later page keeps
    // the rows already loaded.
    if (mPage == 0) {
      sendDisplayError(2001, error.getMessage());
    }

    if (mPage == 0 && getRefreshView() != null) {
      getRefreshView().updateVisibility(true);
    }
  }

  @Override
  public void onRefresh(int type) {
    getMoreAppRequest();
  }

  @Override
  public void onResponse(JSONObject response) {
    mDialog = RecommendUtils.closeDialog(mDialog);
    try {
      RecommendOtherPage json = new RecommendOtherPage(response);
      if (json != null) {
        if (json.getCate() != null && json.getCate().size() > 0) {
          if (json.getCate().get(0).getApps() != null) {
            if (mPage == 0) {
              // The present log is sent once, for the first page, with the category and the
              // response's sid appended.
              sendPresentLog(3, RecommendUtils.genRecommendDetailAdInfor(null) + getCategoryString()+"&sf=7"
                  + "&sid=" + json.getSid());
            }
            if (mList != null) {
              // Only the apps of the first category in the response are used.
              mList.addAll(json.getCate().get(0).getApps());
            }
          } else {
            if (mPage == 0) {
              sendDisplayError(2002, "data error");
            }
          }
        }
        // Taken from every parsed response, even one without apps, so the next request follows the
        // server's page number.
        mPage = json.getPage();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (mPage == 0) {
        sendDisplayError(2002, "data error");
      }
    }
    // Runs after both success and failure, so the adapter redraws and the list leaves its loading
    // state.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    if (mListView != null) {
      mListView.onRefreshComplete(1);
    }
  }

  @Override
  public void refreshData() {
    mDialog = RecommendUtils.showLoadingDialog(mDialog, this);
    getMoreAppRequest();
  }

  @Override
  public void updateAppStatus(String packageName, boolean isInstall) {
    // Install changes are applied to the whole MoreAppView rather than to a single row.
    if (mMoreAppView != null) {
      RecommendDownloadViewUtil.notifyStatusChanged(getApplicationContext(), mMoreAppView, packageName, isInstall);
    }
  }

  @Override
  public void updateProgress(String packageName, int progress) {
    if (mMoreAppView != null) {
      RecommendDownloadViewUtil.notifyStatusChanged(getApplicationContext(), mMoreAppView, progress, packageName);
    }
  }

}
