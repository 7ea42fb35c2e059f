// Stand-in for the SDK's repackaged Volley: the served Volley's image loader.
package com.ralnevio.v4.b;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class m extends ImageLoader {
	public m(RequestQueue queue, ImageCache cache) {
		super(queue, cache);
	}
}
