// Stand-in for the SDK's repackaged Volley: the response listener, an alias of the served Volley's.
package com.ralnevio.v4.a;

import com.android.volley.Response;

public interface x<T> extends Response.Listener<T> {
}
