// Stand-in for the SDK's network image view: Volley's, showing a default drawable until (or
// unless) its image arrives.
package com.ralnevio.v4.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.volley.toolbox.NetworkImageView;

public class x extends NetworkImageView {
	private Drawable mDefault;

	public x(Context context) {
		super(context);
	}

	public void setDefaultImageDrawable(Drawable drawable) {
		mDefault = drawable;
		setImageDrawable(drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm == null && mDefault != null) {
			setImageDrawable(mDefault);
		} else {
			super.setImageBitmap(bm);
		}
	}
}
