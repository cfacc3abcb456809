/*
 * Stand-in for the zxing barcode scanner activity. There is no camera here: it finishes at once
 * without a result, as a scan the user gives up does. A scanned text reaches the app as the
 * scanner's result would: RESULT_OK with the text in the "result" extra.
 */
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class SweepBarCodePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
