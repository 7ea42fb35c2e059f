// Stand-in for the ad SDK's version constants.
package com.ralnevio.engine;

public class n {
	public static int j = 524;
}
