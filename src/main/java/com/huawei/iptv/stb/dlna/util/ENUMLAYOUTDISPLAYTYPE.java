package com.huawei.iptv.stb.dlna.util;

/**
 * Layout modes for a file list; ENUM_LDT_NONE is the default, and ordinal values follow this
 * declaration order.
 */
public enum ENUMLAYOUTDISPLAYTYPE
{
    ENUM_LDT_NONE,//default value

    ENUM_LDT_ALL,// all files

    ENUM_LDT_TIME, //time file type

    ENUM_LDT_DIR, //dir type

    ENUM_LDT_ARTIST, //artist

    ENUM_LDT_ALBUM, //album

    ENUM_LDT_SPE_LIST, //one object list of album or artist

    ENUM_LDT_SPE_LIST_OF_ARTIST, //one object list of artist

    ENUM_LDT_SEARCH, //search
}
