/*
 * Wraps an Android Dialog that shows a title, a message and two buttons. The constructor inflates
 * the layout, shows the dialog at once and wires both buttons and the cancel event through
 * DialogClickListener and DialogCancelListener. Those helpers read the package-private fields here
 * and forward the event to the DialogActionListener given to setListener. Callers then fill the
 * texts with either resource ids (updateTexts) or strings (setTexts).
 */
package com.huawei.common.library.custom.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.library.LayoutResourceIds;
import com.huawei.common.library.StyleResourceIds;
import com.huawei.common.library.ViewIdResourceIds;

public class AlertDialogHelper {
	/**
	 * Sentinel title id for updateTexts: passing -1 hides the title view instead of looking up a
	 * string.
	 */
	public static int NO_TITLE_RES = -1;
	Dialog dialog;
	View contentView;
	Button leftButton;
	Button rightButton;
	DialogActionListener listener;
	/**
	 * Set at field initialisation, which runs before the constructor body, so it already exists
	 * when bindListeners attaches it to both buttons.
	 */
	View.OnClickListener clickListener = new DialogClickListener(this);

	private ImageView divider;
	private Context context;
	private TextView titleView;
	private TextView messageView;

	public AlertDialogHelper(Context context) {
		super();
		this.context = context;
		// initViews must run first because it finds the buttons that bindListeners attaches
		// listeners to.
		initViews();
		bindListeners();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(LayoutResourceIds.dialog_especially_alert, null);
		dialog = new Dialog(context, StyleResourceIds.ott_process_dialog);
		// A touch outside cancels the dialog, which reaches the action listener's onCancel through
		// DialogCancelListener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		titleView = (TextView) contentView.findViewById(ViewIdResourceIds.alert_title);
		messageView = (TextView) contentView.findViewById(ViewIdResourceIds.alert_tv);
		leftButton = (Button) contentView.findViewById(ViewIdResourceIds.leftBtn);
		divider = (ImageView) contentView.findViewById(ViewIdResourceIds.line);
		rightButton = (Button) contentView.findViewById(ViewIdResourceIds.rigntBtn);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		dialog.setOnCancelListener(new DialogCancelListener(this));
	}

	/**
	 * Guarded by isShowing, so repeated calls are harmless; show does the same in reverse.
	 */
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Each argument is a string resource id; any value other than NO_TITLE_RES is resolved through
	 * getString.
	 */
	public void updateTexts(int title, int message, int left, int right) {
		if (title == NO_TITLE_RES) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(context.getResources().getString(title));
			titleView.setVisibility(View.VISIBLE);
		}
		messageView.setText(context.getResources().getString(message));
		leftButton.setText(context.getResources().getString(left));
		rightButton.setText(context.getResources().getString(right));
	}

	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}

	public void setMessage(final String giftName) {
		messageView.setText(giftName);
	}

	public void setTexts(String title, String message, String left, String right) {
		// Null or empty title hides the title view; any other text is set and made visible again.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		messageView.setText(message);
		leftButton.setText(left);
		rightButton.setText(right);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * Returns "" rather than null when the message view has no text.
	 */
	public String getMessage() {
		return messageView.getText() == null ? "" : messageView.getText().toString();
	}
}
