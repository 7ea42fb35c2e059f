// Stand-in for the ad SDK's download service: it downloads the file an Intent names (extras "url"
// and "package") on a worker thread, sends progress (message what -2 with "progress" and
// "package") to every Messenger registered with message what 0, and records the finished file in
// the shared preferences "downloads", under its url and under its package name.
package com.ralnevio.engine;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdService extends Service {
	private static final String TAG = "AdService";
	private final List<Messenger> mClients = new CopyOnWriteArrayList<Messenger>();

	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && msg.replyTo != null && !mClients.contains(msg.replyTo)) {
				mClients.add(msg.replyTo);
			} else if (msg.what == -1) {
				mClients.remove(msg.replyTo);
				Log.i(TAG, "client " + msg.getData().getInt("client_version") + " sdk " + msg.getData().getString("sdk_version"));
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("url") != null) {
			final String url = intent.getStringExtra("url");
			final String packageName = intent.getStringExtra("package");
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(url, packageName);
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	private void download(String url, String packageName) {
		File dir = new File(getFilesDir(), "downloads");
		dir.mkdirs();
		File file = new File(dir, packageName + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long done = 0;
			int last = -1;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				done += n;
				int progress = length > 0 ? (int) (done * 100 / length) : 0;
				if (progress != last && progress < 100) {
					sendProgress(packageName, progress);
					last = progress;
				}
			}
			out.close();
			in.close();
			getSharedPreferences("downloads", MODE_PRIVATE).edit().putString(url, file.getPath())
					.putString(packageName, file.getPath()).commit();
			sendProgress(packageName, 100);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + url, e);
		}
	}

	private void sendProgress(String packageName, int progress) {
		for (Messenger client : mClients) {
			Message msg = Message.obtain(null, -2);
			Bundle b = new Bundle();
			b.putInt("progress", progress);
			b.putString("package", packageName);
			msg.setData(b);
			try {
				client.send(msg);
			} catch (RemoteException e) {
				mClients.remove(client);
			}
		}
	}
}
