/*
 * Carries one task row between TaskInfoOperator and its callers: cursor2TaskInfo fills all six
 * fields from a row, and insert, update and updateOrInsert write all six back.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for a photo operation task.
 */

public final class TaskInfo {

    private String createTime;

    /**
     * Both int codes start at 0, which matches the DEFAULT 0 of their columns in the task table.
     */
    private int currentStage;

    private int operationType;

    private String photoName;

    private String photoPathLocal;

    /**
     * TaskInfoOperator stores this in a unique column, so inserting a second task with the same
     * remote path drops that task.
     */
    private String photoPathRemote;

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
        // currentStage is not printed, so two tasks that differ only in stage log the same text.
        return String.format(
                "photoName %s;photoPathLocal %s;photoPathRemote %s;createTime %s;operationType %d;",
                photoName, photoPathLocal, photoPathRemote, createTime, operationType);
    }

}
