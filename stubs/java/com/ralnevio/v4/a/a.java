// Stand-in for the SDK's repackaged Volley: the error getHeaders may throw.
package com.ralnevio.v4.a;

import com.android.volley.AuthFailureError;

public class a extends AuthFailureError {
}
