/*
 * Callback for an item press; CustomView passes itself and the item's index.
 */
package com.huawei.remote.client.view;

import android.view.ViewGroup;

public interface ItemClickListener {
    void onItemClick(ViewGroup parent, int position);
}
