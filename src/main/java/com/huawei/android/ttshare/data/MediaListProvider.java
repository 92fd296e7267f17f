/*
 * Turns the media rows that DeviceMediaDao returns for one device into playlist items, for videos,
 * audio and images, either as the whole list or one page at a time. Each method fetches a typed
 * list and maps every entry through MediaInfoUtils.toPlayListItem. The result is a new raw
 * ArrayList in the same order. The class holds no state, so separate instances behave identically.
 */
package com.huawei.android.ttshare.data;

import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaListProvider {
    public ArrayList getVideoList(int deviceId) {
        List<DLNAVideoInfo> videoList = DeviceMediaDao.getVideos(deviceId);
        ArrayList listVideoInfo = new ArrayList();
        for (DLNAVideoInfo videoInfo : videoList) {
            listVideoInfo.add(MediaInfoUtils.toPlayListItem(videoInfo));
        }
        return listVideoInfo;
    }

    /**
     * The page size is fixed at 100 items. How pageIndex maps to a row offset, and whether the
     * first page is 0 or 1, is decided by DeviceMediaDao.getVideosPage.
     */
    public ArrayList getVideoPage(int deviceId, int pageIndex) {
        List<DLNAVideoInfo> videoList = DeviceMediaDao.getVideosPage(deviceId, pageIndex, 100);
        ArrayList listVideoInfo = new ArrayList();
        for (DLNAVideoInfo videoInfo : videoList) {
            listVideoInfo.add(MediaInfoUtils.toPlayListItem(videoInfo));
        }
        return listVideoInfo;
    }

    public ArrayList getAudioList(int deviceId) {
        List<DLNAAudioInfo> videoList = DeviceMediaDao.getAudios(deviceId);
        ArrayList listAudioInfo = new ArrayList();
        for (DLNAAudioInfo videoInfo : videoList) {
            listAudioInfo.add(MediaInfoUtils.toPlayListItem(videoInfo));
        }
        return listAudioInfo;
    }

    /**
     * Uses the same fixed 100-item page size as getVideoPage, so both media types page through
     * their results in equal steps.
     */
    public ArrayList getAudioPage(int deviceId, int pageIndex) {
        List<DLNAAudioInfo> videoList = DeviceMediaDao.getAudiosPage(deviceId, pageIndex, 100);
        ArrayList listAudioInfo = new ArrayList();
        for (DLNAAudioInfo audioInfo : videoList) {
            listAudioInfo.add(MediaInfoUtils.toPlayListItem(audioInfo));
        }
        return listAudioInfo;
    }

    /**
     * Images come back as a raw List, and each element is cast to DLNAImageInfo. An element of any
     * other type would throw ClassCastException while the list is being built.
     */
    public ArrayList getImageList(int deviceId) {
        List videoList = DeviceMediaDao.getImages(deviceId);
        ArrayList listVideoInfo = new ArrayList();
        Iterator it = videoList.iterator();
        while (it.hasNext()) {
            listVideoInfo.add(MediaInfoUtils.toPlayListItem((DLNAImageInfo) it.next()));
        }
        return listVideoInfo;
    }

    /**
     * Uses the same 100-item paging as the video and audio pages, with the same element cast as
     * getImageList.
     */
    public ArrayList getImagePage(int deviceId, int pageIndex) {
        List videoList = DeviceMediaDao.getImagesPage(deviceId, pageIndex, 100);
        ArrayList listVideoInfo = new ArrayList();
        Iterator it = videoList.iterator();
        while (it.hasNext()) {
            listVideoInfo.add(MediaInfoUtils.toPlayListItem((DLNAImageInfo) it.next()));
        }
        return listVideoInfo;
    }
}
