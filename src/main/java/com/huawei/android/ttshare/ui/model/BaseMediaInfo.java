/*
 * Empty base class with no state, which SongInfo extends.
 */
package com.huawei.android.ttshare.ui.model;

public class BaseMediaInfo {

}
