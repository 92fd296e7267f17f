/*
 * Keeps one instance of each generated resource class from com.huawei.gallery.R, reachable through
 * static fields.
 */
package com.huawei.app;

import com.huawei.gallery.R;

public class Res {
    public static final R.array array = new R.array();
    public static final R.attr attr = new R.attr();
    public static final R.drawable drawable = new R.drawable();
    public static final R.id id = new R.id();
    public static final R.layout layout = new R.layout();
    public static final R.string string = new R.string();
    public static final R.xml xml = new R.xml();
}
