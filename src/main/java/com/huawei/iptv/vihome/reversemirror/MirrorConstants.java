/*
 * Empty final class with no constants or members, and it cannot be subclassed.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class MirrorConstants
{
}
