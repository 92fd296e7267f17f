/*
 * Lets a caller ask an implementing view whether it is scrolled to its end.
 */
package com.huawei.android.ttshare.ui.view;

public interface AtEndChecker
{

	boolean isAtEnd();
}
