// Stand-in for the ad SDK's ad response (the ad SDK is not rebuilt here).
package com.ralnevio.response;

public class d {
}
