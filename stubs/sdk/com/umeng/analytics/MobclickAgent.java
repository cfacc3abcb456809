/*
 * Stand-in for Umeng analytics: no analytics service here, nothing is recorded.
 */
package com.umeng.analytics;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}
