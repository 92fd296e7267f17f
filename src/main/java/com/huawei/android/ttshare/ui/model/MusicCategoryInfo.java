/*
 * Class with no fields or methods, so it holds no state.
 */
package com.huawei.android.ttshare.ui.model;

public class MusicCategoryInfo {
    
}
