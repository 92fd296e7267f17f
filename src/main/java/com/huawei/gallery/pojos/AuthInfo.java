package com.huawei.gallery.pojos;

/**
 * Session of the gallery server: the sid and secret answered by authuser.
 */
public class AuthInfo {
    public String sid;
    public String secret;
}
