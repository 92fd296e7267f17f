/*
 * Classifies media and extracts fields from DLNA item metadata and media URLs using plain string
 * searches rather than an XML parser. Each metadata method finds a fixed opening and closing tag
 * and returns the text between them, or null when either tag is not found. The two type methods
 * return the integer codes 4 (video), 6 (audio), 8 (image) or -1 (unknown). The type methods work
 * independently: one reads the MIME type in the first res element, the other the file-name suffix.
 * All methods are static and stateless and read only the constant suffix tables.
 */
package com.huawei.iptv.stb.dlna.util;

/**
 * MetaData解析工具类。
 * 
 */
public class ParseMediaInfo
{
    /**
     * getMediaTypeByUrl scans these tables in the order video, audio, image and compares each
     * entry against a lowercased URL, so entries only match if they are written in lowercase.
     */
    private static final String[] VIDEO_SUFFIX = { ".avi", ".wmv", ".mp4",
            ".rmvb", ".kkv", ".3gp", ".ts", ".mpeg", ".mpg", ".mkv", ".m3u8",
            ".mov", ".m2ts", ".flv", ".m2t", ".mts", ".vob", ".dat", ".m4v",
            ".asf", ".f4v", ".3g2", ".m1v", ".m2v", ".tp", ".trp", ".m2p",
            ".rm", ".avc", ".dv", ".divx", ".mjpg", ".mjpeg", ".mpe", ".mp2p",
            ".mp2t", ".mpg2", ".mpeg2", ".m4p", ".mp4ps", ".ogm", ".hdmov",
            ".qt", ".bin", ".iso" };

    private static final String[] AUDIO_SUFFIX = { ".mp3", ".wma", ".amr",
            ".aac", ".wav", ".wave", ".ogg", ".mka", ".ac3", ".m4a", ".ra",
            ".flac", ".ape", ".mpa", ".aif", ".aiff", ".at3p", ".au", ".snd",
            ".dts", ".rmi", ".mid", ".mp1", ".mp2", ".pcm", ".lpcm", ".l16",
            ".ram" };

    private static final String[] IMGAGE_SUFFIX = { ".bmp", ".gif", ".png",
            ".jpg", ".jpeg", ".jpe", ".tiff", ".tif", ".pcd", ".qti", ".qtf",
            ".qtif", ".ico", ".pnm", ".ppm" };

    /**
     * 根据MetaData解析出专辑标题。
     * 
     * @param mediaInfo
     *            String 元数据
     * @return album 专辑标题
     */
    public static final String getAlbumByMediaInfo(String mediaInfo)
    {
        String album = null;
        if (null == mediaInfo || mediaInfo.trim().equals(""))
        {
            return album;
        }

        int start = mediaInfo.indexOf("<upnp:album>");
        int end = mediaInfo.indexOf("</upnp:album>");
        // Both indexes must be positive, so a tag found at index 0 is treated the same as a
        // missing one (-1), and null is returned.
        if (start > 0 && end > 0)
        {
            album = mediaInfo.substring(start + "<upnp:album>".length(), end);
        }
        return album;
    }

    /**
     * 根据MetaData解析出作者。
     * 
     * @param mediaInfo
     *            String 元数据
     * @return artist 作者
     */
    public static final String getArtistByMediaInfo(String mediaInfo)
    {
        String artist = null;
        if (null == mediaInfo || mediaInfo.trim().equals(""))
        {
            return artist;
        }

        // Only an artist element with exactly this role attribute counts as the opening tag;
        // without it the method returns null.
        int start = mediaInfo
                .indexOf("<upnp:artist role=\"AlbumArtist\">");
        int end = mediaInfo.indexOf("</upnp:artist>");
        if (start > 0 && end > 0)
        {
            artist = mediaInfo.substring(start
                    + "<upnp:artist role=\"AlbumArtist\">".length(), end);
        }
        return artist;
    }

    /**
     * 根据MetaData解析出媒体标题。
     * 
     * @param mediaInfo
     *            String 元数据
     * @return title 媒体标题
     */
    public static final String getMediaTitleByMediaInfo(String mediaInfo)
    {
        String title = null;
        if (null == mediaInfo || mediaInfo.trim().equals(""))
        {
            return title;
        }
        // The tags are searched in a lowercased copy, so <DC:TITLE> also matches. The substring is
        // cut from the original string, so the title keeps its case, which relies on toLowerCase
        // keeping the string length.
        String tempStr = mediaInfo.toLowerCase();
        int start = tempStr.indexOf("<dc:title>");
        int end = tempStr.indexOf("</dc:title>");
        if (start > 0 && end > 0)
        {
            title = mediaInfo.substring(start + "<dc:title>".length(), end);
        }
        return title;
    }

    /**
     * 根据MetaData解析出媒体类型。
     * 
     * @param mediaInfo
     *            String 元数据
     * @return mediaType 媒体类型
     */
    public static final int getMediaTypeByMediaInfo(String mediaInfo)
    {
        int mediaType = -1;
        if (null == mediaInfo || mediaInfo.trim().equals(""))
        {
            return mediaType;
        }

        String tempStr = mediaInfo.toLowerCase();
        int start = tempStr.indexOf("<res");
        int end = tempStr.indexOf("</res>");
        if (start > 0 && end > 0)
        {
            // Only the first res element is examined, and the text is already lowercase, so the
            // MIME check ignores case. If several MIME families appear, image wins over audio and
            // audio over video.
            String str = tempStr.substring(start, end);
            // Example: a res element with protocolInfo http-get:*:audio/mpeg:* contains no image/
            // but does contain audio/, so the result is 6.
            if (str.indexOf("image/") > 0)
            {
                // image
                mediaType = 8;
            }
            else if (str.indexOf("audio/") > 0)
            {
                // audio
                mediaType = 6;
            }
            else if (str.indexOf("video/") > 0)
            {
                // video
                mediaType = 4;
            }
        }
        return mediaType;
    }

    /**
     * 根据MediaUrl解析出媒体类型。
     * 
     * @param mediaUrl
     *            String 媒体地址
     * @return mediaType 媒体类型
     */
    public static final int getMediaTypeByUrl(String mediaUrl)
    {
        if (null == mediaUrl || mediaUrl.trim().equalsIgnoreCase(""))
        {
            return -1;
        }

        for (int i = 0; i < VIDEO_SUFFIX.length; i++)
        {
            if (mediaUrl.toLowerCase().endsWith(VIDEO_SUFFIX[i].trim()))
            {
                return 4;
            }
        }

        for (int i = 0; i < AUDIO_SUFFIX.length; i++)
        {
            if (mediaUrl.toLowerCase().endsWith(AUDIO_SUFFIX[i].trim()))
            {
                return 6;
            }
        }

        for (int i = 0; i < IMGAGE_SUFFIX.length; i++)
        {
            if (mediaUrl.toLowerCase().endsWith(IMGAGE_SUFFIX[i].trim()))
            {
                return 8;
            }
        }
        // Reached for any non-empty URL whose ending is in none of the three tables.
        return -1;
    }

}
