/*
 * Identifiers of the raw resources fragment and vertex, readable through RawResourceReader.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class RawRes {
    public static final int fragment = 0x7f060000;
    public static final int vertex = 0x7f060001;
}
