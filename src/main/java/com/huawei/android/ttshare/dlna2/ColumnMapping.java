/*
 * Static tables, built once at class load, that translate UPnP/DIDL-Lite property names such as
 * dc:title or upnp:artist into local column names, with one map each for folders, audio, video and
 * images, plus a list of storage root paths probed from the file system. All collections are
 * public, raw-typed and mutable, so every caller shares and can change the same instances. The
 * path list reflects which directories existed and were accessible when the class was first
 * loaded.
 */
package com.huawei.android.ttshare.dlna2;

import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD")
public final class ColumnMapping
{
    /**
     * Starts with /mnt/sdcard; the probe below may add one more root or, in one case, swap that
     * entry for /sdcard.
     */
    public final static List sdCardPaths = new ArrayList();
    
    public final static Map folderColumns = new HashMap();
    
    public final static Map audioColumns = new HashMap();
    
    public final static Map videoColumns = new HashMap();
    
    public final static Map imageColumns = new HashMap();
    
    /**
     * Starts at -1; nothing in this class reads or changes it afterwards.
     */
    public static int selectedIndex = -1;
    static
    {
        folderColumns.put("id", "folder_id");
        folderColumns.put("dc:title", "_display_name");
        folderColumns.put("parentID", "parent_id");
        
        // Audio maps upnp:album to album_id, while videoColumns maps the same key to album; only
        // audio has composer and track.
        audioColumns.put("id", "item_id");
        audioColumns.put("res", "_data");
        audioColumns.put("size", "_size");
        audioColumns.put("protocolInfo", "mime_type");
        audioColumns.put("validityStart", "date_added");
        audioColumns.put("validityEnd", "date_modified");
        audioColumns.put("dc:title", "title");
        audioColumns.put("dc:date", "date_created");
        audioColumns.put("duration", "duration");
        audioColumns.put("upnp:artist", "artist");
        audioColumns.put("upnp:producer", "composer");
        audioColumns.put("upnp:album", "album_id");
        audioColumns.put("upnp:originalTrackNumber", "track");
        audioColumns.put("upnp:bookmarkID", "bookmark");
        audioColumns.put("parentID", "parent_id");
        audioColumns.put("refID", "ref_id");
        audioColumns.put("upnp:albumArtURI", "albumart_uri");
        audioColumns.put("upnp:class", "upnp_class");
        
        // Video adds resolution, description and language on top of the shared item keys.
        videoColumns.put("id", "item_id");
        videoColumns.put("res", "_data");
        videoColumns.put("size", "_size");
        videoColumns.put("protocolInfo", "mime_type");
        videoColumns.put("validityStart", "date_added");
        videoColumns.put("validityEnd", "date_modified");
        videoColumns.put("dc:title", "title");
        videoColumns.put("dc:date", "date_created");
        videoColumns.put("duration", "duration");
        videoColumns.put("upnp:artist", "artist");
        videoColumns.put("upnp:album", "album");
        videoColumns.put("resolution", "resolution");
        videoColumns.put("dc:description", "description");
        videoColumns.put("dc:language", "language");
        videoColumns.put("upnp:bookmarkID", "bookmark");
        videoColumns.put("parentID", "parent_id");
        videoColumns.put("refID", "ref_id");
        videoColumns.put("upnp:albumArtURI", "albumart_uri");
        videoColumns.put("upnp:class", "upnp_class");
        
        // Images share the common item keys plus description, with no duration, artist or album.
        imageColumns.put("id", "item_id");
        imageColumns.put("res", "_data");
        imageColumns.put("size", "_size");
        imageColumns.put("protocolInfo", "mime_type");
        imageColumns.put("validityStart", "date_added");
        imageColumns.put("validityEnd", "date_modified");
        imageColumns.put("dc:title", "title");
        imageColumns.put("dc:date", "date_created");
        imageColumns.put("dc:description", "description");
        imageColumns.put("parentID", "parent_id");
        imageColumns.put("refID", "ref_id");
        imageColumns.put("upnp:albumArtURI", "albumart_uri");
        imageColumns.put("upnp:class", "upnp_class");
        
        sdCardPaths.add("/mnt/sdcard");
        // Otherwise the list stays just /mnt/sdcard. Each later candidate is checked only if the
        // earlier one does not exist, so at most one is added; e.g. if /HWUserData is absent and
        // /mnt/ext_sdcard exists but is not writable, nothing is added and /mnt/sdcard2 is never
        // tested.
        if (ShareUtils.isVendorDevice())
        {
            File sd;
            sd = new File("/HWUserData");
            if (sd.exists())
            {
                // This directory is not checked for read or write access; only general
                // external-storage availability gates it.
                boolean isExternalStorageAvailable = StoragePaths.isExternalStorageAvailable();
                if (isExternalStorageAvailable)
                {
                    sdCardPaths.add("/HWUserData");
                }
            }
            else
            {
                final String hwRom = "/mnt/ext_sdcard";
                sd = new File(hwRom);
                if (sd.exists())
                {
                    // Both read and write access are required; an existing read-only directory is
                    // skipped.
                    if (sd.canRead() && sd.canWrite())
                    {
                        sdCardPaths.add(hwRom);
                    }
                }
                else
                {
                    final String lgRom = "/mnt/sdcard2";
                    sd = new File(lgRom);
                    if (sd.exists())
                    {
                        if (sd.canRead() && sd.canWrite())
                        {
                            sdCardPaths.add(lgRom);
                        }
                    }
                    else
                    {
                        final String myRom = "/mnt/external";
                        sd = new File(myRom);
                        if (sd.exists())
                        {
                            // The swap happens whenever /mnt/external exists, even if it is then
                            // left out for lack of access, giving [/sdcard] or [/sdcard,
                            // /mnt/external].
                            sdCardPaths.remove("/mnt/sdcard");
                            sdCardPaths.add("/sdcard");
                            if (sd.canRead() && sd.canWrite())
                            {
                                sdCardPaths.add(myRom);
                            }
                        }
                    }
                }
            }
        }
        
    }
}
