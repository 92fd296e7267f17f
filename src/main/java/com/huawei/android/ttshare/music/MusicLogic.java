/*
 * Builds views of the local music library from MusicDao: songs grouped by folder or album, albums
 * sorted by name, an album's tracks sorted by title, and play history. It converts between the
 * SongInfo, folder and album models and the PlayListItemInfo entries used by playlists. History
 * changes are announced by broadcast. Each grouping call reloads every song from the DAO, so
 * results reflect the library at call time.
 */
package com.huawei.android.ttshare.music;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.ttshare.data.MusicDao;
import com.huawei.android.ttshare.info.DLNAAVInfo;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAFolderInfo;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;
import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MusicLogic {
    private static MusicLogic instance;

    private static byte[] lock = new byte[0];

    /**
     * Every query and history change goes through this one DAO instance.
     */
    private MusicDao dataSource = new MusicDao();

    /**
     * Compares folder-path keys by their last segment only; groupByFolder shows the effect this
     * has on keys.
     */
    public static final Comparator pathComparator = new PathComparator();

    public static final Comparator folderComparator = new FolderComparator();

    /**
     * Used by getSortedMusicList to order an album's songs by plain-text title without regard to
     * case.
     */
    public static final Comparator titleComparator = new TitleComparator();

    private MusicLogic() {
    }

    public static synchronized MusicLogic getInstance() {
        if (instance == null) {
            instance = new MusicLogic();
        }
        return instance;
    }

    /**
     * The key is the part of each song path before the last '/', e.g. "/sdcard/Music/a.mp3" falls
     * under "/sdcard/Music". Because pathComparator compares only the last segment without regard
     * to case, "/sdcard/Music" and "/ext/music" count as one key, and their songs share one list
     * under the first path seen. A path with no '/' makes substring throw.
     */
    private TreeMap groupByFolder(Context context) {
        TreeMap songMap = new TreeMap(pathComparator);
        List allMusicPaths = dataSource.getAllSongs(context);
        LogUtil.debug("IShare.Music.MusicLogic", "allMusicPaths-----$" + allMusicPaths);
        int pathNum = allMusicPaths.size();

        for (int i = 0; i < pathNum; i++) {
            SongInfo songInfo = (SongInfo) allMusicPaths.get(i);
            String songPath = songInfo.getData();
            String folder = songPath.substring(0, songPath.lastIndexOf("/"));
            LogUtil.debug("IShare.Music.MusicLogic", "folderPath-----$" + folder);
            // Songs are appended in DAO order, so each folder's list keeps that order.
            if (songMap.containsKey(folder)) {
                ((List) songMap.get(folder)).add(songInfo);
            } else {
                List<SongInfo> songList = new ArrayList();
                songList.add(songInfo);
                songMap.put(folder, songList);
            }
        }

        return songMap;
    }

    /**
     * Groups by boxed album id in no particular order; getAlbums does the sorting.
     */
    private HashMap groupByAlbum(Context context) {
        HashMap songMap = new HashMap();
        List allMusicPaths = dataSource.getAllSongs(context);
        LogUtil.debug("IShare.Music.MusicLogic", "allMusicPaths-----$" + allMusicPaths);
        int pathNum = allMusicPaths.size();

        for (int i = 0; i < pathNum; i++) {
            SongInfo songInfo = (SongInfo) allMusicPaths.get(i);
            if (songMap.containsKey(songInfo.getAlbumId())) {
                ((List) songMap.get(songInfo.getAlbumId())).add(songInfo);
            } else {
                List<SongInfo> songList = new ArrayList();
                songList.add(songInfo);
                songMap.put(songInfo.getAlbumId(), songList);
            }
        }

        return songMap;
    }

    /**
     * Returns one MusicFolderInfo per folder, in the TreeMap's name order. An empty library yields an
     * empty list.
     */
    public List getMusicFolders(Context context) {
        List<MusicFolderInfo> folders = new ArrayList();
        TreeMap musicFolders = groupByFolder(context);
        Iterator folderIterator = musicFolders.entrySet().iterator();

        while (folderIterator.hasNext()) {
            Map.Entry folderPair = (Map.Entry) folderIterator.next();
            String folderPath = (String) folderPair.getKey();
            // Name and display name are both the last path segment, e.g. "/sdcard/Music" gives
            // "Music"; the full path is kept in path.
            String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1);
            List folderSongs = (List) folderPair.getValue();
            MusicFolderInfo folder = new MusicFolderInfo();
            folder.setName(folderName);
            folder.setDisplayName(folderName);
            folder.setPath(folderPath);
            // The count and the item list come from the same grouped list, so they agree.
            folder.setSubFileCount(folderSongs.size());
            folder.setItems(folderSongs);
            folders.add(folder);
        }

        return folders;
    }

    public List getSortedMusicList(Context context, int albumId) {
        // Sorts the DAO's list in place and returns that same list.
        List songList = dataSource.getSongsByAlbum(context, albumId);
        Collections.sort(songList, titleComparator);
        return songList;
    }

    public List toMusicItems(List playlist) {
        List result = new ArrayList();

        for (int i = 0; i < playlist.size(); i++) {
            PlayListItemInfo itemInfo = (PlayListItemInfo) playlist.get(i);
            SongInfo songInfo = new SongInfo();
            // Each item node must be a DLNAAudioInfo, or the cast throws.
            DLNAAudioInfo audio = (DLNAAudioInfo) itemInfo.getItemNode();
            songInfo.setId(audio.getId());
            songInfo.setAlbum(audio.getAlbum());
            songInfo.setArtist(audio.getArtist());
            songInfo.setArtistId(audio.getArtistId());
            songInfo.setData(audio.getData());
            // An empty or literal "null" duration becomes 0; any other value must be a plain
            // integer string such as "215000", since Integer.valueOf throws on anything else.
            songInfo.setDuration(Integer.valueOf(((!TextUtils.isEmpty(audio.getDuration())) && !audio.getDuration()
                    .equals("null")) ? audio.getDuration() : "0").intValue());
            songInfo.setTitle(audio.getTitle());
            result.add(songInfo);
        }

        return result;
    }

    /**
     * Clears result, refills it and returns the same list. Entries that are not MusicFolderInfo,
     * AlbumInfo or SongInfo are dropped.
     */
    public List toPlayListItems(List result, List playlist) {
        result.clear();

        for (int i = 0; i < playlist.size(); i++) {
            Object entry = playlist.get(i);
            PlayListItemInfo itemInfo = new PlayListItemInfo();
            if ((entry instanceof MusicFolderInfo)) {
                // Folders keep their path as the node data and their song count as the child
                // count.
                MusicFolderInfo folderInfo = (MusicFolderInfo) entry;
                itemInfo.setChecked(false);
                itemInfo.setChildCountOfContainer(folderInfo.getSubFileCount());
                itemInfo.setContainer(true);
                itemInfo.setItemMediaType("audio");
                DLNAFolderInfo folderNode = new DLNAFolderInfo();
                folderNode.setData(folderInfo.getPath());
                itemInfo.setFolderItemNode(folderNode);
                itemInfo.setItemName(folderInfo.getName());
                result.add(itemInfo);
            } else if ((entry instanceof AlbumInfo)) {
                // Albums use the album name as both node data and item name and set no child
                // count.
                itemInfo.setChecked(false);
                itemInfo.setContainer(true);
                itemInfo.setItemMediaType("audio");
                DLNAFolderInfo folderInfo = new DLNAFolderInfo();
                folderInfo.setData(((AlbumInfo) entry).getAlbum());
                itemInfo.setFolderItemNode(folderInfo);
                itemInfo.setItemName(((AlbumInfo) entry).getAlbum());
                result.add(itemInfo);
            } else if ((entry instanceof SongInfo)) {
                // A song gets a leaf item with its title as name and its id on the playlist item
                // rather than on the node.
                SongInfo songInfo = (SongInfo) entry;
                itemInfo.setChecked(false);
                itemInfo.setContainer(false);
                itemInfo.setItemMediaType("audio");
                itemInfo.setItemName(songInfo.getTitle());
                // The node comes from DLNAMediaInfo.getInstance("audio") and is cast to DLNAAVInfo
                // to carry the artist.
                DLNAMediaInfo musicItem = DLNAMediaInfo.getInstance("audio");
                musicItem.setData(songInfo.getData());
                itemInfo.setId(songInfo.getId());
                musicItem.setTitle(songInfo.getTitle());
                ((DLNAAVInfo) musicItem).setArtist(songInfo.getArtist());
                itemInfo.setItemNode(musicItem);
                result.add(itemInfo);
            }
        }

        return result;
    }

    public void addPlayHistory(Context context, PlayListItemInfo track) {
        // The DAO call runs first for any track, null included; the broadcast carrying the track's
        // data path follows only when that path is non-empty.
        dataSource.addToHistory(context, track);
        if ((track != null) && (track.getItemNode() != null) && (!TextUtils.isEmpty(track.getItemNode().getData()))) {
            Intent intent = new Intent("com.huawei.multiscreen.ACTION_ADD_MUSIC_HISTORY");
            intent.putExtra("Operate", "Add");
            intent.putExtra("data", track.getItemNode().getData());
            context.sendBroadcast(intent);
        }
    }

    public List getAlbums(Context context) {
        List albums = new ArrayList();
        HashMap musicAlbums = groupByAlbum(context);
        Iterator albumIterator = musicAlbums.entrySet().iterator();
        while (albumIterator.hasNext()) {
            Map.Entry albumPair = (Map.Entry) albumIterator.next();
            // Each boxed album id from groupByAlbum is resolved by a separate DAO lookup; the list
            // is sorted by album name afterwards.
            int albumId = ((Integer) albumPair.getKey()).intValue();
            AlbumInfo album = dataSource.getAlbumById(context, albumId);
            albums.add(album);
        }
        Collections.sort(albums, folderComparator);
        return albums;
    }

    public void deletePlayHistory(Context context, PlayListItemInfo itemInfo) {
        // Mirrors addPlayHistory: removal comes first, then a delete broadcast with the item's
        // data path if it has one.
        dataSource.removeFromHistory(itemInfo);
        if ((itemInfo != null) && (itemInfo.getItemNode() != null)
                && (!TextUtils.isEmpty(itemInfo.getItemNode().getData()))) {
            Intent intent = new Intent("com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY");
            intent.putExtra("Operate", "Delete");
            intent.putExtra("data", itemInfo.getItemNode().getData());
            context.sendBroadcast(intent);
        }
    }

    public List getLocalMusicList(Context context) {
        // Returns the DAO's artist-grouped song list unchanged.
        return dataSource.getSongsGroupedByArtist(context);
    }

    public List getAllPlayHistory(Context context) {
        LogUtil.debug("IShare.Music.MusicLogic", "getALLMusicPlayHistory");
        return dataSource.getHistory(context);
    }
}
