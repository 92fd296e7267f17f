/*
 * Keeps a list of discovered devices that survives one missed scan round. Each round's devices go
 * through add into the current one of two candidate lists. notifyAddFinished merges both candidate
 * lists into the published list, then advances to the other slot and clears it. After each round
 * the published list is therefore the union of the last two rounds, and a device absent from two
 * rounds in a row drops out. mCandidateLock guards the candidates and the index, mListLock guards
 * the published list, and when both are held mCandidateLock is taken first.
 */
package com.huawei.remote.liveroom;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceInfoList {
    private static final String TAG = "Demo.DeviceInfoList";

    /**
     * Number of rounds kept, and the number of candidate slots that reset builds.
     */
    private static final int MAX_CANDIDATE_NUM = 2;

    /**
     * Published list that readers see. Entries stay the same objects across merges, and only their
     * names are refreshed.
     */
    private List mDeviceInfoList = new ArrayList();

    private List mDeviceInfoListCandidates = new ArrayList();

    /**
     * Slot that add currently fills; it cycles 0, 1, 0 and so on.
     */
    private int mCandidateIndex = 0;

    private final byte[] mListLock = new byte[0];

    private final byte[] mCandidateLock = new byte[0];

    public DeviceInfoList() {
        reset();
    }

    /**
     * A null or empty IP gives null without scanning.
     */
    private DeviceInfo findDeviceByIp(List infos, String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        int size = infos.size();
        for (int i = 0; i < size; i++) {
            DeviceInfo device = (DeviceInfo)infos.get(i);
            if (ip.equals(device.getIp())) {
                return device;
            }
        }

        return null;
    }

    /**
     * Membership is by IP only, and a null list, device or IP counts as absent.
     */
    private boolean isContainInList(List infos, DeviceInfo deviceInfo) {
        if (infos == null || deviceInfo == null || deviceInfo.getIp() == null) {
            return false;
        }

        int size = infos.size();
        for (int i = 0; i < size; i++) {
            if (deviceInfo.getIp().equals(((DeviceInfo)infos.get(i)).getIp())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds newInfos with the current slot first and the other slots after it, so on a duplicate
     * IP the current round's entry wins. With index 0 the order is slot 0 then slot 1; with index
     * 1 it is slot 1 then slot 0.
     */
    private void mergeDeviceList() {
        List newInfos = new ArrayList();

        for (int i = mCandidateIndex; i >= 0; i--) {
            List candicateList = (List)mDeviceInfoListCandidates.get(i);
            int size = candicateList.size();

            for (int j = 0; j < size; j++) {
                DeviceInfo candicate = (DeviceInfo)candicateList.get(j);
                if (!isContainInList(newInfos, candicate)) {
                    newInfos.add(candicate);
                }
            }
        }

        for (int i = mDeviceInfoListCandidates.size() - 1; i > mCandidateIndex; i--) {
            List candicateList = (List)mDeviceInfoListCandidates.get(i);
            int size = candicateList.size();

            for (int j = 0; j < size; j++) {
                DeviceInfo candicate = (DeviceInfo)candicateList.get(j);
                if (!isContainInList(newInfos, candicate)) {
                    newInfos.add(candicate);
                }
            }
        }

        synchronized (mListLock) {
            syncDeviceList(mDeviceInfoList, newInfos);
        }
    }

    /**
     * Removes src entries whose IP is not in target, copies target's name onto those that stay,
     * then appends target entries with new IPs. src keeps its own objects, so a kept device gets
     * only its name refreshed, not its port or feature.
     */
    private void syncDeviceList(List src, List target) {
        // sync src set to target set.
        // synchronize all elements which are the same in src/target lists
        for (Iterator it = src.iterator(); it.hasNext();) {
            DeviceInfo deviceInfo = (DeviceInfo)it.next();
            if (!isContainInList(target, deviceInfo)) {
                it.remove();
                continue;
            }

            DeviceInfo targetInfo = findDeviceByIp(target, deviceInfo.getIp());
            if (!deviceInfo.getName().equals(targetInfo.getName())) {
                deviceInfo.setName(targetInfo.getName());
            }
        }

        // add all unique device to src list
        for (int i = 0, size = target.size(); i < size; i++) {
            DeviceInfo deviceInfo = (DeviceInfo)target.get(i);
            if (!isContainInList(src, deviceInfo)) {
                src.add(deviceInfo);
            }
        }
    }

    public void add(DeviceInfo deviceInfo) {
        synchronized (mCandidateLock) {
            // Renames the given object in place to "name[ip]" before storing it. A device whose IP
            // is already in this slot is not added, but it is still renamed.
            deviceInfo.setName(deviceInfo.getName() + "[" + deviceInfo.getIp() + "]");
            List newinfos = (List)mDeviceInfoListCandidates.get(mCandidateIndex);
            if (!isContainInList(newinfos, deviceInfo)) {
                newinfos.add(deviceInfo);
            }

            Log.d(TAG, "candidate-----$" + newinfos);
        }
    }

    public DeviceInfo get(int index) {
        synchronized (mListLock) {
            // An index outside the list throws IndexOutOfBoundsException from ArrayList.
            return (DeviceInfo)mDeviceInfoList.get(index);
        }
    }

    /**
     * Returns "name:ip/port Feture:feature" for the first device with that IP, or null for an
     * empty or unknown IP.
     */
    public String getDeviceInfo(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        synchronized (mListLock) {
            DeviceInfo deviceInfo = null;
            for (int i = 0, size = mDeviceInfoList.size(); i < size; i++) {
                deviceInfo = (DeviceInfo)mDeviceInfoList.get(i);
                if (ip.equals(((DeviceInfo)mDeviceInfoList.get(i)).getIp())) {
                    return deviceInfo.getName() + ":" + deviceInfo.getIp() + "/" + deviceInfo.getPort()
                            + " Feture:" + deviceInfo.getFeature();
                }
            }
        }
        return null;
    }

    public List getDeviceList() {
        synchronized (mListLock) {
            // Returns a copy so callers can iterate without the lock, though the DeviceInfo
            // objects themselves are shared.
            List list = new ArrayList();
            list.addAll(mDeviceInfoList);

            return list;
        }
    }

    public void notifyAddFinished() {
        Log.d(TAG, "notifyAddFinished-----");

        synchronized (mCandidateLock) {
            Log.d(TAG, "mDeviceInfoList-----$" + mDeviceInfoList);
            Log.d(TAG, "mDeviceInfoListCandidates-----$" + mDeviceInfoListCandidates);

            mergeDeviceList();
            Log.d(TAG, "mDeviceInfoList end-----$" + mDeviceInfoList);

            // Advance to the other slot and empty it. It held the round before last, which has now
            // been merged twice.
            mCandidateIndex += 1;
            if (mCandidateIndex == MAX_CANDIDATE_NUM) {
                mCandidateIndex = 0;
            }

            Log.d(TAG, "mCandidateIndex-----$" + mCandidateIndex);
            List listCandiate = (List)mDeviceInfoListCandidates.get(mCandidateIndex);
            listCandiate.clear();
        }
    }

    /**
     * Empties everything and recreates two empty candidate slots. The constructor calls it, so add
     * always finds slot 0.
     */
    public void reset() {
        Log.d(TAG, "reset-----");

        synchronized (mCandidateLock) {
            synchronized (mListLock) {
                mDeviceInfoList.clear();
            }

            mDeviceInfoListCandidates.clear();
            for (int i = 0; i < MAX_CANDIDATE_NUM; i++) {
                mDeviceInfoListCandidates.add(new ArrayList());
            }

            mCandidateIndex = 0;
        }
    }

    public int size() {
        synchronized (mListLock) {
            return mDeviceInfoList.size();
        }
    }
}
