/*
 * Callbacks a player receives for item changes, state changes and preemption, each keyed by its
 * broadcast action.
 */
package com.huawei.android.ttshare.ui.fragment;

interface PlayEventListener {

    public abstract void onItemChanged(String s, Object obj);

    public abstract void onStateChanged(String s, Object obj);

    public abstract void onPreempted(String s);
}
