/*
 * Lets a caller ask an implementing view whether it is scrolled to its top.
 */
package com.huawei.android.ttshare.ui.view;

public interface AtTopChecker
{
	boolean isAtTop();
}
