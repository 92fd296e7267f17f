/*
 * Mutable record for one photo task: its photo name, local and remote paths, creation time,
 * operation code and stage code, accessed through plain getters and setters with no checks.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public final class TaskInfo {
    private String photoName;
    private String photoPathLocal;
    private String photoPathRemote;
    private String createTime;
    /**
     * Defaults to 0, equal to TaskInfoConstans.OPERATION_TYPE_ADD, so a task whose type was never
     * set reads as an add.
     */
    private int operationType;
    /**
     * Defaults to 0, which matches neither stage code in TaskInfoConstans, since those are 1 and
     * 2.
     */
    private int currentStage;

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPathLocal() {
        return photoPathLocal;
    }

    public String getPhotoPathRemote() {
        return photoPathRemote;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPathLocal(String photoPathLocal) {
        this.photoPathLocal = photoPathLocal;
    }

    public void setPhotoPathRemote(String photoPathRemote) {
        this.photoPathRemote = photoPathRemote;
    }

    @Override
    public String toString() {
        // currentStage is not part of the output, and the string ends with a semicolon after
        // operationType.
        return String.format("photoName %s;photoPathLocal %s;photoPathRemote %s;"
                                +"createTime %s;operationType %d;",
                this.photoName, this.photoPathLocal, this.photoPathRemote,
                this.createTime, this.operationType);
    }
}
