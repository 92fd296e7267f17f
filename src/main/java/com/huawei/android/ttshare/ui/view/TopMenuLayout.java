/*
 * Adds five equally weighted buttons sharing one TopMenuClickListener, then starts in normal mode.
 * enterEditMode and exitEditMode swap which pairs are visible and reset the select-all state.
 * allSelected records that state and picks selectAllButton's label. Leaving edit mode with
 * everything selected first tells the listener to unselect all.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Title bar menu of an editable list: back, edit, done, select all and more. In edit mode edit and
 * more give way to done and select all.
 */
public class TopMenuLayout extends LinearLayout {

	/** What the bar reports to its host. */
	public interface MenuListener {
		void onBackClicked();

		void onSelectAll();

		void onUnselectAll();

		void onMoreClicked();
	}

	/**
	 * May be null; exitEditMode checks for it before calling.
	 */
	MenuListener menuListener;
	boolean allSelected;
	final Button backButton;
	final Button editButton;
	final Button doneButton;
	final Button selectAllButton;
	final Button moreButton;

	public TopMenuLayout(Context context) {
		this(context, null);
	}

	public TopMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		View.OnClickListener listener = new TopMenuClickListener(this);
		backButton = addButton(context, "Back", listener);
		editButton = addButton(context, "Edit", listener);
		doneButton = addButton(context, "Done", listener);
		selectAllButton = addButton(context, "Select all", listener);
		moreButton = addButton(context, "More", listener);
		// Runs before any listener can be set, so this first call never reports onUnselectAll.
		exitEditMode();
	}

	private Button addButton(Context context, String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	public void setMenuListener(MenuListener listener) {
		this.menuListener = listener;
	}

	void enterEditMode() {
		editButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		doneButton.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.VISIBLE);
		// Edit mode always starts with nothing selected and the label reading "Select all".
		setSelectAll(false);
	}

	void exitEditMode() {
		editButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		// Checked before setSelectAll(false) resets the flag; in the other order the listener
		// would never be told.
		if (allSelected && menuListener != null) {
			menuListener.onUnselectAll();
		}
		setSelectAll(false);
	}

	void setSelectAll(boolean selected) {
		allSelected = selected;
		selectAllButton.setText(selected ? "Unselect all" : "Select all");
	}
}
