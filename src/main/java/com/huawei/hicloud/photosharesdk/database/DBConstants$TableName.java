package com.huawei.hicloud.photosharesdk.database;

public enum DBConstants$TableName {
    FolderPhoto("T_FolderPhoto"),
    FolderReceiver("T_FolderReceiver"),
    MyPhotoInfo("T_MyPhotoInfo"),
    ReceiverInfo("T_ReceiverInfo"),
    SharedFolder("T_SharedFolder"),
    TaskInfo("T_TaskInfo");
    
    private String name;
    
    private DBConstants$TableName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    @Override
    public String toString() {
        // Prepends the constant name, for example SharedFolder becomes
        // "SharedFolderT_SharedFolder". Use getName() when building SQL.
        return super.toString() + getName();
    }
}
