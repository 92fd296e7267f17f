/*
 * Mutable holder for one listing entry: a file flag plus name, size and last edit time, all three
 * kept as strings with no parsing or checks.
 */
package com.huawei.hidisk.logic.model;

public class NetDiskListItem {
    private boolean isFile;
    private String name;
    private String size;
    private String lastEditTime;
    public String getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(String lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Stays false until setFile(true) is called, so a new entry reads as a non-file.
     */
    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
