/*
 * Maps the users table's account and albums_etag columns to fields; SCHEMA is derived from this
 * class.
 */
package com.huawei.picasa;

@Entry.Table("users")
public final class UserEntry extends Entry {
    public static final EntrySchema SCHEMA = new EntrySchema(UserEntry.class);

    @Entry.Column("account")
    public String account;

    @Entry.Column("albums_etag")
    public String albumsEtag;
}
