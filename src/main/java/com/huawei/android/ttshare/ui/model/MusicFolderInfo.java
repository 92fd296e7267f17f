/*
 * Serializable record of one folder: name, display name, path, child file count, selection flag
 * and item list. FolderMusicListActivity shows getDisplayName as its title, and the object travels
 * as an intent extra.
 */
package com.huawei.android.ttshare.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 单个文件夹的信息。
 */
public class MusicFolderInfo implements Serializable {
    
    private String name;
    private String displayName;     //显示名称
    private String path;            //路径
    private int subFileCount;       //子文件个数
    
    private boolean selected = false;
    
    /**
     * Serialized with the object, so the items must be serializable too.
     */
    private List items;
    
    public String getName() {
        return name;
    }
    
    /**
     * Stored as given, and nothing ties it to the size of items.
     */
    public void setSubFileCount(int subFileCount) {
        this.subFileCount = subFileCount;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the subFileCount
     */
    public int getSubFileCount() {
        return subFileCount;
    }

    /**
     * @return the items
     */
    public List getItems() {
        return items;
    }

    /**
     * Omits selected and items, and null fields print as null, for example
     * {name:a,display:null,path:/x,subFileCount:2}.
     */
    @Override
    public String toString() {
        return "{" 
                + "name:" + this.name + ","
                + "display:" + this.displayName + ","
                + "path:" + this.path + ","
                + "subFileCount:" + this.subFileCount 
                + "}";
    }
    
}
