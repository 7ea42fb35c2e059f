package com.ralnevio.recommend.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.ralnevio.engine.AdService;
import com.ralnevio.recommend.gsonobjects.RecommendAppDetail;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.util.PBLog;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * Shared helpers of the recommend UI: the ids of the current publisher, the loading dialog, images
 * by file name from assets/, sizes, and the download, install and open actions.
 */
public class RecommendUtils {
	/**
	 * These stay empty until init runs, and reports sent before that carry empty ids.
	 */
	private static String sPublisherID = "";
	private static String sAppVersion = "";
	private static String sPlaceID = "";

	public static void init(String publisherID, String appVersion, String placeID) {
		sPublisherID = publisherID;
		sAppVersion = appVersion;
		sPlaceID = placeID;
	}

	public static String getPublisherID() {
		return sPublisherID;
	}

	public static String getAppVersion() {
		return sAppVersion;
	}

	public static String getPlaceID() {
		return sPlaceID;
	}

	/**
	 * Shows the given dialog, creating it on first use; returns the dialog to keep.
	 */
	public static ProgressDialog showLoadingDialog(ProgressDialog dialog, Context context) {
		// The dialog is built once and is cancelable with Back. Callers keep the returned
		// reference and pass it in again.
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(RecommendResources.STRING_LOADING);
			dialog.setCancelable(true);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Closes the dialog if it shows; returns null, the reference to keep.
	 */
	public static ProgressDialog closeDialog(ProgressDialog dialog) {
		// Callers write dialog = closeDialog(dialog), which drops the reference even when the
		// dialog was not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return null;
	}

	/**
	 * An image of assets/ by file name, scaled for the screen density, or null when it can't be read.
	 */
	public static Drawable getDrawable(Context context, String fileName) {
		Bitmap bitmap = decodeAsset(context, fileName);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A nine-patch image of assets/; one without a compiled nine-patch chunk is drawn stretched.
	 */
	public static Drawable getNinePatchDrawable(Context context, String fileName) {
		Bitmap bitmap = decodeAsset(context, fileName);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// An empty Rect gives the nine-patch no padding.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Normal and pressed images by file name; names ending in ".9.png" are read as nine-patches.
	 */
	public static Drawable getSelectorDrawable(Context context, String normal, String pressed) {
		return getNinePatchSelectorDrawable(context, normal.endsWith(".9.png") ? getNinePatchDrawable(context, normal) : getDrawable(context, normal),
				pressed.endsWith(".9.png") ? getNinePatchDrawable(context, pressed) : getDrawable(context, pressed));
	}

	public static Drawable getNinePatchSelectorDrawable(Context context, Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable takes the first state that matches. The pressed state must come first,
		// because the empty state set matches every state.
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}

	private static Bitmap decodeAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The art is drawn for 320 dpi screens.
			options.inDensity = DisplayMetrics.DENSITY_XHIGH;
			options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			// A missing or unreadable file gives null, and no exception is thrown.
			PBLog.i("no image " + fileName);
			return null;
		}
	}

	/**
	 * A size given in pixels of the 320 dpi (density 2) art, for the given density.
	 */
	public static int getDensitySize(int size, float density) {
		// This rounds to the nearest pixel. For example, 48 at density 1.5 gives 48 * 1.5 / 2 +
		// 0.5 = 36.5, which becomes 36, and at density 3 it gives 72.
		return (int) (size * density / 2 + 0.5f);
	}

	/**
	 * The font size of third-rank text: smaller on low-density screens.
	 */
	public static int getThirdFontSize(int dpi) {
		// Screens below 240 dpi get the font two sizes smaller.
		return dpi < DisplayMetrics.DENSITY_HIGH ? RecommendResources.FONT_THIRD_SIZE - 2 : RecommendResources.FONT_THIRD_SIZE;
	}

	/**
	 * The app size in bytes as text, for example "512K" or "2.35M".
	 */
	public static String getAppSize(int size) {
		// Sizes below 1 MiB are whole kilobytes, rounded down, so 1023 bytes gives "0K" and
		// 1048575 gives "1023K".
		if (size < 1024 * 1024) {
			return (size / 1024) + "K";
		}
		return String.format("%.2fM", size / (1024f * 1024f));
	}

	/**
	 * Percent-encodes the characters a URL can't carry as they are (spaces, non-ASCII), leaving
	 * its structure as it is.
	 */
	public static String encodeUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII other than the space stays as it is, so '%', '?', '&' and existing
			// escapes are not encoded twice.
			if (c > ' ' && c < 0x7f) {
				sb.append(c);
			} else {
				try {
					// URLEncoder turns a space into "+", which is made "%20" here. A non-ASCII
					// character becomes its UTF-8 bytes, for example 'é' becomes "%C3%A9".
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} catch (Exception e) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The ad information of the reports: the publisher's ids, then the app's own ad information.
	 */
	public static String genRecommendDetailAdInfor(RecommendAppDetail detail) {
		StringBuilder sb = new StringBuilder();
		// For example, ids "p", "2" and "s" give "publisherid=p&appversion=2&placementid=s".
		sb.append("publisherid=").append(sPublisherID).append("&appversion=").append(sAppVersion).append("&placementid=").append(sPlaceID);
		if (detail != null && !TextUtils.isEmpty(detail.getAdInfo())) {
			sb.append("&").append(detail.getAdInfo());
		}
		return sb.toString();
	}

	/**
	 * The launch Intent of an installed package, else null.
	 */
	public static Intent getStartIntent(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * Whether AdService has finished the download of a package name or a download url.
	 */
	public static boolean isDownloaded(Context context, String key) {
		return getDownloadedFile(context, key) != null;
	}

	private static File getDownloadedFile(Context context, String key) {
		// Paths come from the "downloads" preferences, keyed by package name or download url. A
		// path whose file is gone counts as not downloaded.
		String path = key == null ? null : context.getSharedPreferences("downloads", Context.MODE_PRIVATE).getString(key, null);
		return path != null && new File(path).exists() ? new File(path) : null;
	}

	public static boolean downloadClickProgress(Context context, TextView textView, RecommendAppItem item) {
		return downloadClickProgress(context, item.getDownurl(), item.getPackname());
	}

	/**
	 * Opens an installed app, installs a downloaded one, or else starts its download through
	 * AdService; returns false only when a download was started.
	 */
	public static boolean downloadClickProgress(Context context, String url, String packageName) {
		// An installed app opens first, even when its downloaded package file is still present.
		Intent intent = getStartIntent(context, packageName);
		File file = getDownloadedFile(context, url);
		if (intent == null && file != null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		if (intent != null) {
			// NEW_TASK lets a context that is not an Activity start it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}
		Intent download = new Intent(context, AdService.class);
		download.putExtra("url", url);
		download.putExtra("package", packageName);
		context.startService(download);
		return false;
	}
}
