/*
 * Serves one audio list to the inherited loader machinery: containerId -1 means the local list
 * held in items, and any other id means a device container counted through DeviceMediaDao. Loaded
 * lists are sorted by title through setItems, and their checked flags are restored from
 * checkedPaths through setList. getLevel reports the view mode, which MusicItemAdapter reads as 0
 * for plain rows and 1 for rows with checkboxes.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.data.DeviceMediaDao;
import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AudioSection extends AlbumMediaProvider
{
    int selectedIndex = -1;
    
    int viewMode = 0;
    
    final List items;
    
    /**
     * Paths the user has chosen; the set is held by reference, so paths added to it elsewhere are
     * seen by markChecked.
     */
    final Set<String> checkedPaths;
    
    String pendingData = null;
    
    public AudioSection(int containerId, ListLoader source, List items, Set<String> checkedPaths)
    {
        super(containerId, source);
        this.items = items;
        this.checkedPaths = checkedPaths;
        // The source mode the loader reads through getMode: 1 for this phone's list, as setDeviceId
        // of MusicFragment sets for device -1.
        this.mode = 1;
    }
    
    @Override
    public int getMode()
    {
        return mode;
    }
    
    public void setContainerId(int id)
    {
        containerId = id;
    }
    
    @Override
    public void setResult(Object result)
    {
        setResult((List<PlayListItemInfo>) result);
    }
    
    public void setResult(List<PlayListItemInfo> result)
    {
    }
    
    @Override
    public int getSortMode()
    {
        // Sort mode is 0 for the local list (containerId -1) and 1 for any device container.
        return containerId == -1 ? 0 : 1;
    }
    
    public void setViewMode(int mode)
    {
        viewMode = mode;
    }
    
    @Override
    public void setItems(Object items)
    {
        sortList((List<PlayListItemInfo>) items);
    }
    
    public void sortList(List<PlayListItemInfo> result)
    {
        Collections.sort(result, MusicFragment.TITLE_COMPARATOR);
    }
    
    @Override
    public String getType()
    {
        return "audio";
    }
    
    @Override
    public void setList(Object list)
    {
        markChecked((List<PlayListItemInfo>) list);
    }
    
    /**
     * Only ever sets flags to true: an item whose path is not in checkedPaths keeps whatever
     * checked value it had, and items with a null path are skipped.
     */
    public void markChecked(List items)
    {
        for (final PlayListItemInfo item : (List<PlayListItemInfo>) items)
        {
            String path = item.getItemNode().getData();
            if (path != null && checkedPaths.contains(path))
            {
                item.setChecked(true);
            }
        }
    }
    
    @Override
    public void onShow()
    {
    }
    
    @Override
    public void onHide()
    {
    }
    
    @Override
    public int getCount()
    {
        // Example: with containerId -1 and 12 entries in items this returns 12 without querying
        // DeviceMediaDao.
        return containerId == -1 ? items.size() : DeviceMediaDao.countAudios(containerId);
    }
    
    @Override
    public String getKey()
    {
        return null;
    }
    
    @Override
    public int getLevel()
    {
        return viewMode;
    }
    
    @Override
    public void release()
    {
        if (source != null)
        {
            source.stop();
        }
        if (listener != null)
        {
        }
        
    }
}
