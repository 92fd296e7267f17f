/*
 * Callback carrying one boolean: the new checked state of a toggle.
 */
package com.huawei.remote.client.activity;

public interface BoolCallback {

	public void onToggle(boolean isChecked);

}
