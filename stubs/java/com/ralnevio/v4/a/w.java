// Stand-in for the SDK's repackaged Volley: the error listener.
package com.ralnevio.v4.a;

public interface w {
	void onErrorResponse(ac error);
}
