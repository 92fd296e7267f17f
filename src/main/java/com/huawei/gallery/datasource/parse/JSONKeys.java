package com.huawei.gallery.datasource.parse;

/**
 * Keys of the JSON replies of the gallery REST server.
 */
public class JSONKeys {
    public static final String ReturnCode = "returnCode";
    public static final String ReturnDesc = "returnDesc";
    public static final String ReturnStateOK = "0";
    public static final String SuccessList = "successList";
    public static final String FailList = "failList";
    public static final String ChildList = "childList";
    public static final String List = "list";

    /** An entry of a childList (getalbum) or of a successList (getattr). */
    public static class AlbumOrPhotoKeys {
        public static final String Type = "type";
        public static final String Name = "name";
        public static final String Size = "size";
        public static final String Url = "url";
        public static final String Md5 = "md5";
        public static final String CreateTime = "createTime";
        public static final String ModifyTime = "modifyTime";
        public static final String AccessTime = "accessTime";
        public static final String IsShare = "isShare";
        public static final String IsHidden = "isHidden";
    }

    /** An entry of a successList or failList of a change request. */
    public static class AlbumOrPhotoInfoKeys {
        public static final String Name = "name";
        public static final String Type = "type";
    }

    /** A file of a mail share. */
    public static class MailLinkKeys {
        public static final String Type = "type";
        public static final String Name = "name";
        public static final String BreviaryUrl = "breviaryUrl";
        public static final String Url = "url";
    }

    /** An entry of the getthumbnail list. */
    public static class PhotoShortcutKeys {
        public static final String BreviaryUrl = "url";
        public static final String Path = "path";
    }

    /** A receiver of a mail share. */
    public static class ShareInfoKeys {
        public static final String Email = "mail";
    }

    /** An entry of the getsharelist list. */
    public static class ShareInfoListKeys {
        public static final String Name = "title";
        public static final String LinkUrl = "linkurl";
        public static final String StartTime = "startTime";
        public static final String EndTime = "endTime";
        public static final String AccessTimes = "accessTimes";
    }

    /** The getcapacity reply. */
    public static class StoreKeys {
        public static final String Total = "total";
        public static final String Used = "used";
        public static final String Free = "free";
    }
}
