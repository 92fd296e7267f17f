package com.huawei.hicloud.photosharesdk3.database;

public enum DBConstants$TableName {
        /**
         * local photo
         */
        FolderPhoto("T_FolderPhoto"), /**
         * friend who share photo
         */
        FolderReceiver("T_FolderReceiver"), /**
         * send photo to 
         */
        ReceiverInfo("T_ReceiverInfo"), /**
         * shared photo
         */
        SharedFolder("T_SharedFolder"), /**
         * task 
         */
        TaskInfo("T_TaskInfo");

        private String name;

        private DBConstants$TableName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Joins the enum name and the table name, e.g. TaskInfo gives "TaskInfoT_TaskInfo". SQL
         * must use getName(), not toString().
         */
        @Override
        public String toString() {
            return super.toString() + getName();
        }
    }
