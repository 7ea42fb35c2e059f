// Stand-in for the SDK's repackaged Volley: a request error, wrapping the served Volley's.
package com.ralnevio.v4.a;

import com.android.volley.VolleyError;

public class ac extends VolleyError {
	public ac(Throwable cause) {
		super(cause);
	}
}
