/*
 * Holds one res or upnp:albumArtURI candidate that ItemHandler fills while parsing and its choose
 * methods later read.
 */
package com.huawei.android.ttshare.xml.didl;

import java.util.HashMap;
import java.util.Map;

/**
 * The Resource entry in DIDL-Lite
 */
class ResourceEntry
{
    final ItemHandler owner;

    String tagName;

    Map attributes;

    String textValue;

    ResourceEntry(ItemHandler owner)
    {
        this.owner = owner;
        this.attributes = new HashMap();
    }
}
