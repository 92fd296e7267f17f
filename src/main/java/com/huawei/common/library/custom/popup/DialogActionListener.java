/*
 * Base callback for AlertDialogHelper with empty methods, so a subclass overrides only the cancel,
 * left or right events it needs.
 */
package com.huawei.common.library.custom.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class DialogActionListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {

	}
	
	public void onLeftClick(Dialog dialog, View view) {
		
	}
	
	public void onRightClick(Dialog dialog, View view) {
		
	}
}
