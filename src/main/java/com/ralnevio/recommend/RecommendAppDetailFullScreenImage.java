/*
 * Full-screen image viewer: passes the intent's "url" string array and the starting index "seq" (0
 * when absent) to an AppDetailFullScreenImageView that fills the screen.
 */
package com.ralnevio.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.recommend.view.AppDetailFullScreenImageView;

public class RecommendAppDetailFullScreenImage  extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppDetailFullScreenImageView view = new AppDetailFullScreenImageView(this);
		this.setContentView(view);
		
		view.initFullScreenImageView(this.getIntent().getStringArrayExtra("url"), this.getIntent().getIntExtra("seq", 0));
	}
}
