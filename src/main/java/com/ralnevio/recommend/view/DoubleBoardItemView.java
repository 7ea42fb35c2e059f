/*
 * Builds one card in a two-column ranking row: an icon on the left, then name, size with download
 * count and a one-line description, with a download column on the right. The constructor only
 * prepares density values and a card background with a pressed state. Children are created on the
 * first initItemView call and bound again on every call, so a reused view is refilled rather than
 * rebuilt. Placement uses RelativeLayout rules that refer to sibling ids, which the helpers assign
 * from each view's hashCode, so initItemView calls the icon, name and size helpers before the
 * helpers that refer to them.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.v4.b.x;

/**
 * 双排行列表ItemView
 */
public class DoubleBoardItemView extends RelativeLayout {

    private Context mContext;

    private x mIcon;

    private TextView mName, mSize, mDCount, mDownloadText;

    private ImageView mDownloadIcon;

    private LinearLayout mDownloadLayout;

    private LinearLayout mDownloadView;

    private int mDpi;

    private int mThirdFontSize;

    private float mDensity;

    private int mDefaultMargin;

    public DoubleBoardItemView(Context context) {
        super(context);
        this.mContext = context;
        mDpi = getResources().getDisplayMetrics().densityDpi;
        mThirdFontSize = RecommendUtils.getThirdFontSize(mDpi);
        mDensity = mContext.getResources().getDisplayMetrics().density;
        // 6 dp in pixels, for example 12 at density 2.0; used as the right margin of the download
        // column.
        mDefaultMargin = (int) (6 * mDensity);
        setClickable(true);
        // Both branches build a selector from a normal and a pressed nine-patch. Screens of 400
        // dpi or more get the 400 dpi normal image, and both branches use the same pressed image.
        if (mDpi >= DisplayMetrics.DENSITY_400) {
            setBackgroundDrawable(RecommendUtils.getNinePatchSelectorDrawable(mContext,
                    RecommendUtils.getNinePatchDrawable(mContext,
                            "punchbox_rec_card_bg_400dpi.9.png"),
                    RecommendUtils.getNinePatchDrawable(mContext,
                            "punchbox_rec_card_bg_400dpi_click.9.png")));
        } else {
            setBackgroundDrawable(RecommendUtils.getNinePatchSelectorDrawable(mContext,
                    RecommendUtils.getNinePatchDrawable(mContext, "punchbox_rec_card_bg.9.png"),
                    RecommendUtils.getNinePatchDrawable(mContext,
                            "punchbox_rec_card_bg_400dpi_click.9.png")));
        }
    }

    /**
     * Places the description right of the icon, below the size line, against the bottom and left
     * of the download column. One maximum line with end ellipsis cuts long text to a single row.
     */
    private void initDiscription(TextView tv, int downloadLayoutId, String discription) {
        tv.setId(tv.hashCode());
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setText(discription);
        tv.setTextColor(RecommendResources.COLOR_TEXT_SECOND);
        tv.setTextSize(RecommendResources.FONT_SECOND_SIZE);
        // mIcon and mSize must already have their ids, so this runs after initIconView and
        // initSizeView.
        params.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
        params.addRule(RelativeLayout.BELOW, mSize.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.LEFT_OF, downloadLayoutId);
        params.setMargins((int) (8 * mDensity), (int) (2 * mDensity), (int) (14 * mDensity), 0);
        tv.setGravity(Gravity.TOP | Gravity.LEFT);
        tv.setLayoutParams(params);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initDownloadTextView(TextView tv) {
        tv.setId(tv.hashCode());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tv.setText("  ");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(RecommendResources.COLOR_GREEN);
        tv.setTextSize(RecommendResources.FONT_THIRD_SIZE);
        tv.setLayoutParams(params);
    }

    /**
     * Sized through RecommendUtils.getDensitySize from 140 and DIMEN_DOWNLOAD_ICON_SIZE at the
     * current density. The drawable is a selector of the normal and click images.
     */
    private void initDownloadView(ImageView icon) {
        icon.setId(icon.hashCode());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecommendUtils.getDensitySize(140, mDensity),
                RecommendUtils.getDensitySize(RecommendResources.DIMEN_DOWNLOAD_ICON_SIZE, mDensity));
        icon.setImageDrawable(RecommendUtils.getSelectorDrawable(mContext,
                "punchbox_rec_board_download.png", "punchbox_rec_board_download_click.png"));
        icon.setScaleType(ScaleType.FIT_CENTER);
        icon.setLayoutParams(params);
        icon.setClickable(true);
    }

    /**
     * 设置Icon控件属性
     * 
     * @param icon
     */
    private void initIconView(x icon, String name) {
        // The name parameter receives item.getIcon() and is passed to setImageUrl with the image
        // loader from VolleyRequestQueue. Setting the id here lets the name, size and description
        // rules sit right of the icon.
        icon.setId(icon.hashCode());
        LayoutParams params = new RelativeLayout.LayoutParams((int) (RecommendResources.DIMEN_BOARD_APP_ICON_SIZE * mDensity),
                (int) (RecommendResources.DIMEN_BOARD_APP_ICON_SIZE * mDensity));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins((int) (8 * mDensity), 0, 0, 0);
        icon.setLayoutParams(params);
        icon.setDefaultImageDrawable(RecommendUtils.getDrawable(mContext,
                "punchbox_rec_icon_default.png"));
        icon.setImageUrl(name, VolleyRequestQueue.getImageLoader(mContext));
    }

    private void initNameView(TextView tv, String name) {
        tv.setId(tv.hashCode());
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setText(name);
        tv.setTextColor(RecommendResources.COLOR_TEXT_TOP);
        tv.setTextSize(RecommendResources.FONT_TOP_SIZE);
        // Aligned to the icon's top; mSize is then placed below this view by its id.
        params.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, mIcon.getId());
        params.setMargins((int) (8 * mDensity), (int) (5 * mDensity), 0, 0);
        tv.setLayoutParams(params);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The text is the result of RecommendUtils.getAppSize, a bar, then the count followed by 次下载;
     * for example, a count of "120" ends the line with "|120次下载". It stops left of the download
     * column and is ellipsized at the end.
     */
    private void initSizeView(TextView tv, int downloadId, int size, String downloadCount) {
        tv.setId(tv.hashCode());
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setText(RecommendUtils.getAppSize(size));
        tv.append("|");
        tv.append(downloadCount + "次下载");
        tv.setTextColor(RecommendResources.COLOR_TEXT_SECOND);
        tv.setTextSize(RecommendResources.FONT_THIRD_SIZE);
        params.addRule(RelativeLayout.BELOW, mName.getId());
        params.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
        params.addRule(RelativeLayout.LEFT_OF, downloadId);
        params.setMargins((int) (8 * mDensity), (int) (2 * mDensity), 0, 0);
        tv.setLayoutParams(params);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    public TextView getDCount() {
        return mDCount;
    }

    public ViewGroup getDownloadView() {
        return mDownloadView;
    }

    public x getIcon() {
        return mIcon;
    }

    public TextView getName() {
        return mName;
    }

    public TextView getSize() {
        return mSize;
    }

    /**
     * Children are created only when the view has none, so a recycled item keeps its views and
     * only the calls below rebind it.
     */
    public void initItemView(RecommendAppItem item) {
        if (getChildCount() == 0) {
            RelativeLayout container = new RelativeLayout(mContext);
            // Fixed card height of DIMEN_BOARD_ITEM_HEIGHT scaled by density; the content block is
            // centred vertically inside it.
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (RecommendResources.DIMEN_BOARD_ITEM_HEIGHT * mDensity)));

            RelativeLayout content = new RelativeLayout(mContext);
            LayoutParams cParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            cParams.addRule(RelativeLayout.CENTER_VERTICAL);
            content.setLayoutParams(cParams);

            mIcon = new x(mContext);
            content.addView(mIcon);

            mDownloadLayout = new LinearLayout(mContext);
            LayoutParams dParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);

            // Given an id at once because the size and description views are placed left of it by
            // that id.
            mDownloadLayout.setId(mDownloadLayout.hashCode());
            mDownloadLayout.setOrientation(LinearLayout.VERTICAL);
            dParams.setMargins(0, 0, mDefaultMargin, 0);
            dParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dParams.addRule(RelativeLayout.ALIGN_BOTTOM, mIcon.getId());
            mDownloadLayout.setLayoutParams(dParams);
            mDownloadLayout.setGravity(Gravity.CENTER);
            // getDownloadView exposes the whole column, including the image and the text below it.
            mDownloadView = mDownloadLayout;

            mDownloadIcon = new ImageView(mContext);
            mDownloadLayout.addView(mDownloadIcon);
            mDownloadText = new TextView(mContext);
            mDownloadLayout.addView(mDownloadText);
            content.addView(mDownloadLayout);

            mName = new TextView(mContext);
            content.addView(mName);

            mSize = new TextView(mContext);
            content.addView(mSize);

            mDCount = new TextView(mContext);
            content.addView(mDCount);

            container.addView(content);

            addView(container);
        }

        // Order matters: the icon id is set before the name, the name before the size, and the
        // size before the description, and each refers to the one before it by id.
        initIconView(mIcon, item.getIcon());
        initNameView(mName, item.getName());
        initSizeView(mSize, mDownloadLayout.getId(), item == null ? 0 : item.getSize(),
                item == null ? "0" : item.getNum());
        initDiscription(mDCount, mDownloadLayout.getId(), item.getIntro());
        initDownloadTextView(mDownloadText);
        initDownloadView(mDownloadIcon);
    }
}
