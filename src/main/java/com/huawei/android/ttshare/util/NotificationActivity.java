/*
 * Closes itself at once in onCreate, without setting a content view or reading its intent.
 */
package com.huawei.android.ttshare.util;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
		return;
	}

}
