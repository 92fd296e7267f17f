/*
 * Enumerates the kinds of events passed to EventListener.onEvent: account actions, photo and album
 * listing results, registration steps, failures and cancellation.
 */
package com.huawei.stb.cloud.ProductAdapter;

/**
 * @ClassName: EventType
 * @Description: EventType enumeration
 */
public enum EventType {
    EVENTTYPE_SHARE,
    EVENTTYPE_LOGIN,
    EVENTTYPE_FAILED,
    EVENTTYPE_LOGOUT,
    EVENTTYPE_PHOTO_LIST,
    EVENTTYPE_PHOTO_REFRESH,
    EVENTTYPE_ALBUM_LESS,
    EVENTTYPE_ALBUM_MORE,
    EVENTTYPE_REGISTER,
    EVENTTYPE_VERIFY_CODE,
    EVENTTYPE_REGISTER_FAILED,
    EVENTTYPE_GET_ALBUM_NUM,
    EVENTTYPE_GET_PHOTO_NUM,
    EVENTTYPE_ALBUMS_EMPTY,
    EVENTTYPE_SPEC_ALBUM_EMPTY,
    EVENTTYPE_CANCEL;

}
