/*
 * Builds six tab items from one Context and, only while the constructor runs, copies into a second
 * list each item whose status reports it is not connected and is either not busy or ready. Callers
 * read that filtered list and a position index.
 */
package com.huawei.multiscreen.model;

import android.content.Context;

import com.huawei.common.library.lifecycle.StatusProvider;
import com.huawei.multiscreen.activity.tab.HelpItem;
import com.huawei.multiscreen.activity.tab.LocalMusicItem;
import com.huawei.multiscreen.activity.tab.LocalPhotoItem;
import com.huawei.multiscreen.activity.tab.LocalVideoItem;
import com.huawei.multiscreen.activity.tab.RemoteItem;
import com.huawei.multiscreen.activity.tab.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * model holding the tab items
 */
public class ActivityModel
{
    /**
     * Every tab item in creation order: video, music, photo, remote, settings, help.
     */
    private List allItems = new ArrayList();

    /**
     * Subset of allItems in the same order. It is computed once, so later status changes are not
     * reflected here.
     */
    private List visibleItems = new ArrayList();

    /**
     * Stays 0 because nothing in this class changes it.
     */
    private int position = 0;

    /**
     * constructor
     * 
     * @param context context
     * 
     */
    public ActivityModel(Context context)
    {
        // add items
        LocalVideoItem localVideo = new LocalVideoItem(context);
        LocalMusicItem localMusic = new LocalMusicItem(context);
        LocalPhotoItem localPhotos = new LocalPhotoItem(context);
        RemoteItem remote = new RemoteItem(context);
        SettingsItem settings = new SettingsItem(context);
        HelpItem help = new HelpItem(context);

        // add items to list
        allItems.add(localVideo);
        allItems.add(localMusic);
        allItems.add(localPhotos);
        allItems.add(remote);
        allItems.add(settings);
        allItems.add(help);

        StatusProvider visItem;

        for (int i = 0, len = allItems.size(); i < len; i++)
        {
            // Each item is cast to StatusProvider, so an item that does not implement it throws
            // ClassCastException here.
            visItem = (StatusProvider) allItems.get(i);
            // For example, an item with connected false, busy true and ready true is added. An
            // item with busy true and ready false is skipped, and so is any connected item.
            if (visItem.isConnected() == false && (visItem.isBusy() == false || visItem.isReady()))
            {
                visibleItems.add(visItem);
            }
        }
    }

    public List getVisibleItems()
    {
        return visibleItems;
    }

    public int getPosition()
    {
        return position;
    }
}
