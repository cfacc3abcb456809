/*
 * Writes text to the Android log at error level, substituting a fixed tag when none is given.
 */
package com.velnenix.support;

import android.util.Log;

public class MyLog {

	public static void print(String tag, String text) {
		if (tag == null)
			tag = "liu";
		Log.e(tag, text);
	}

}
