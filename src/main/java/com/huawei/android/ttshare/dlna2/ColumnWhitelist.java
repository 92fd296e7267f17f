/*
 * Lists of UPnP class strings, filled once at class load, that group item classes into video,
 * audio and image types and collect container classes. A lookup with contains is an exact,
 * case-sensitive string match, so a class string absent here matches no group even if it begins
 * with a listed prefix. The lists are public, raw-typed and mutable, so all callers share one
 * instance of each.
 */
package com.huawei.android.ttshare.dlna2;

import java.util.ArrayList;

@SuppressWarnings("PMD")
public class ColumnWhitelist
{
    
    /**
     * Four video classes: the base class and three specific kinds.
     */
    public static final ArrayList videoItemTypes = new ArrayList();
    
    public static final ArrayList audioItemTypes = new ArrayList();
    
    public static final ArrayList imageItemTypes = new ArrayList();
    
    public static final ArrayList containerTypes = new ArrayList();
    
    static
    {
        videoItemTypes.add("object.item.videoItem");
        videoItemTypes.add("object.item.videoItem.movie");
        videoItemTypes.add("object.item.videoItem.videoBroadcast");
        videoItemTypes.add("object.item.videoItem.musicVideoClip");
        
        audioItemTypes.add("object.item.audioItem");
        audioItemTypes.add("object.item.audioItem.musicTrack");
        audioItemTypes.add("object.item.audioItem.audioBroadcast");
        audioItemTypes.add("object.item.audioItem.audioBook");
        
        // Only two image classes are listed, the base class and photo.
        imageItemTypes.add("object.item.imageItem");
        imageItemTypes.add("object.item.imageItem.photo");
        
        // Twenty-one container classes, including the bare base class object.container.
        containerTypes.add("object.container");
        containerTypes.add("object.container.person");
        containerTypes.add("object.container.person.musicArtist");
        containerTypes.add("object.container.playlistContainer");
        containerTypes.add("object.container.album");
        containerTypes.add("object.container.album.musicAlbum");
        containerTypes.add("object.container.album.photoAlbum");
        containerTypes.add("object.container.genre");
        containerTypes.add("object.container.genre.musicGenre");
        containerTypes.add("object.container.genre.movieGenre");
        containerTypes.add("object.container.channelGroup");
        containerTypes.add("object.container.channelGroup.audioChannelGroup");
        containerTypes.add("object.container.channelGroup.videoChannelGroup");
        containerTypes.add("object.container.epgContainer");
        containerTypes.add("object.container.storageSystem");
        containerTypes.add("object.container.storageVolume");
        containerTypes.add("object.container.storageFolder");
        containerTypes.add("object.container.bookmarkFolder");
        containerTypes.add("object.container.audio");
        containerTypes.add("object.container.video");
        containerTypes.add("object.container.image");
    }
    
}
