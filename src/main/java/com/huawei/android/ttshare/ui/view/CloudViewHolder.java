/*
 * Caches the icon view of one cloud list row for reuse.
 */
package com.huawei.android.ttshare.ui.view;

import android.widget.ImageView;

class CloudViewHolder
{

    ImageView icon;
}
