/*
 * Base for the Robolectric page tests: before each test it starts RecommendServer, clears its
 * broken flag and makes a fresh AndroidHost. The helpers launch an activity and then use the
 * host's runUntil to pump the main looper until a given text is shown.
 */
package com.ralnevio.recommend;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.host.AndroidHost;
import com.ralnevio.host.HomeStart;
import com.ralnevio.host.RecommendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a page against the stand-in server, with the host's part of Android.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected AndroidHost host;

	@Before
	public void startHost() throws Exception {
		RecommendServer.start();
		// The broken flag is static and outlives a test, so it is reset here in case an earlier
		// test left it set.
		RecommendServer.setBroken(false);
		host = new AndroidHost();
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setClass fills in the component, so callers pass an Intent with extras only; setup
		// drives the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	protected void await(View root, String text) throws InterruptedException {
		// Waits up to ten seconds; on failure the message lists every shown text on screen.
		assertTrue("no " + text + " in " + HomeStart.texts(root), host.runUntil(() -> withText(root, text) != null, 10000));
	}

	/**
	 * The shown TextView with this text, or null.
	 */
	protected static TextView withText(View root, String text) {
		// Matches the whole text exactly, and HomeStart.find skips views that are not shown.
		return (TextView) HomeStart.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}
}
