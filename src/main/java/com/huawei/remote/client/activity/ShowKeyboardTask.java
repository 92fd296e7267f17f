/*
 * Runnable posted by InputFragment.onResume that focuses the input field and then toggles the soft
 * keyboard with SHOW_FORCED. It expects the fragment to still be attached when it runs, since the
 * activity is used directly.
 */
package com.huawei.remote.client.activity;

import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

	final InputFragment owner;

	ShowKeyboardTask(InputFragment owner) {
		this.owner = owner;
	}

	public void run() {
		// 获取焦点
		FragmentActivity activity = owner.getActivity();
		owner.inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// 显示或者隐藏输入法
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}
}
