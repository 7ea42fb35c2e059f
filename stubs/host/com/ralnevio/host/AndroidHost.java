// The host's part of Android on Robolectric, for the starts and the tests: it runs the main
// looper, hands started service Intents and bound connections to one AdService, and answers an
// install Intent by registering the package with a launcher activity and broadcasting
// PACKAGE_ADDED, as a device would.
package com.ralnevio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.ralnevio.engine.AdService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class AndroidHost {
	private final Application mApp = RuntimeEnvironment.getApplication();
	private final AdService mService = Robolectric.setupService(AdService.class);

	public AndroidHost() {
		shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, AdService.class),
				mService.onBind(new Intent(mApp, AdService.class)));
	}

	/**
	 * Runs the host until the condition holds or the time is up; returns the condition.
	 */
	public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		while (true) {
			// The clock moves with real time, so that delayed posts run too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			ShadowApplication app = shadowOf(mApp);
			for (Intent intent; (intent = app.getNextStartedService()) != null;) {
				mService.onStartCommand(intent, 0, 1);
			}
			Intent next = app.peekNextStartedActivity();
			if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
				install(app.getNextStartedActivity());
			}
			boolean done = condition.getAsBoolean();
			if (done || System.currentTimeMillis() > deadline) {
				return done;
			}
			Thread.sleep(10);
		}
	}

	private void install(Intent intent) {
		String packageName = new File(intent.getData().getPath()).getName().replace(".apk", "");
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(mApp.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(main, filter);
		mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
	}

	/**
	 * Removes an installed package and broadcasts PACKAGE_REMOVED.
	 */
	public void uninstall(String packageName) {
		shadowOf(mApp.getPackageManager()).deletePackage(packageName);
		mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
	}
}
