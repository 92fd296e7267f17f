package com.huawei.gallery.pojos;

/**
 * One file of a mail share: its type, name, thumbnail and link.
 */
public class MailLinkInfo {
    public String type;
    public String name;
    public String breviaryUrl;
    public String url;
}
