package com.huawei.android.ttshare.util.path;

/**
 * Only '/' is looked for. For example, "/sdcard/list.xml" becomes "/sdcard", and "list.xml" with
 * no '/' stays unchanged.
 */
public class PathUtils {
    /**
     * If the path ends in "xml" (case-insensitive, ignoring surrounding blanks),
     * strips everything from the last '/' on. Otherwise the path is returned
     * unaltered; a null path becomes an empty string.
     */
    public static String stripXmlFileName ( String path ) {
        if ( path == null)
            path = "";
        else
            if ( path.toLowerCase().trim().endsWith( "xml" )) {
                int i = path.lastIndexOf( "/" );
                if ( i >= 0) 
                    path = path.substring( 0, i );
            }
        
        return path;
    }
}
