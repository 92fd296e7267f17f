/*
 * Receives the position of a chosen entry.
 */
package com.huawei.android.ttshare.ui.view;

public interface SelectionListener
{
	public void onSelect(int position);
}
