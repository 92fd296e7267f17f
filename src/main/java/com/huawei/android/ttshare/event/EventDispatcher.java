/*
 * Fans events out to listeners kept in separate lists, one list per event kind, through a lazily
 * created shared instance. Each add, remove and notify method locks the list it touches.
 * Registration and delivery on one list are therefore serialized, and callbacks run synchronously
 * on the notifying thread while that lock is held. Most notify methods drop null entries as they
 * iterate. Status events reach only listeners whose flag byte shares a low bit with the event's
 * flags. Device events are skipped entirely when the DeviceInfo is null.
 */
package com.huawei.android.ttshare.event;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaMuteInfoEventValue;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaVolumeInfoEventValue;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.ui.fragment.OnIndexListener;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 观察者分发类
 */
public class EventDispatcher {
    /**
     * Set on the first getInstance call and never reset here.
     */
    private static EventDispatcher instance;

    /**
     * Shared by device add and remove notifications. The list object also serves as its own lock.
     */
    private List deviceListeners = new ArrayList();

    /**
     * Duplicates are rejected on add, so each status listener is called at most once per
     * notification.
     */
    private List statusListeners = new ArrayList();

    private List secondaryListeners = new ArrayList();

    /**
     * Duplicates are allowed here, so an audio listener added twice is called twice per event.
     */
    private List audioListeners = new ArrayList();

    /**
     * Shared by the prepare, ready and finish notifications.
     */
    private List stateListeners = new ArrayList();

    private List auxiliaryListeners = new ArrayList();

    private List reservedListeners = new ArrayList();

    private List taskListeners = new ArrayList();

    /**
     * Connection listeners may also be registered more than once.
     */
    private List connectionListeners = new ArrayList();

    private List progressListeners = new ArrayList();

    /**
     * Synchronized so that concurrent first calls cannot create two dispatchers.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * The bytes are widened to int with sign extension before the AND. For example, 0x03 and 0x02
     * give 2, a match. A result of 0 means no match. If both have bit 7 set and share no other
     * bit, bit 7 is ignored and this also counts as no match.
     */
    private boolean matchesFlags(byte a, byte b) {
        return (a & b & 0x7F) != 0;
    }

    private List fragmentListeners  = new ArrayList();

    private List spareListeners     = new ArrayList();

    /**
     * Passes the same position to every fragment listener, in registration order.
     */
    public void notifyFragments(int position) {
        synchronized (fragmentListeners) {
            for (Iterator iterator = fragmentListeners.iterator(); iterator.hasNext();) {
                OnIndexListener listener = (OnIndexListener) iterator.next();
                listener.onIndex(position);
            }
        }
    }

    /* 状态变化事件，仅通知标志位匹配的监听器 */
    public void notifyStatusChanged(int status, boolean removable, byte flags) {
        // A callback must not add or remove listeners on this list. The lock is reentrant for the
        // same thread, so the change would go through, and the ArrayList iterator would then throw
        // ConcurrentModificationException.
        synchronized (statusListeners) {
            for (Iterator iterator = statusListeners.iterator(); iterator.hasNext();) {
                StatusListener listener = (StatusListener) iterator.next();
                // Each listener's flags are read fresh on every notification, so a listener can
                // change what it accepts without registering again.
                if (matchesFlags(listener.getFlags(), flags))
                    listener.onValueChanged(status, removable);
            }
        }
    }

    /* 播放控制事件 */
    public void notifyMuteChanged(DlnaMuteInfoEventValue e) {
        // Mute and volume events share one list, so every audio listener receives both kinds.
        synchronized (audioListeners) {
            for (Iterator iterator = audioListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                // Null entries are removed through the iterator, the only change to the list that
                // is allowed during this loop.
                if (listener == null)
                    iterator.remove();
                else
                    ((AudioListener) listener).onMuteChanged(e);
            }
        }
    }

    /* 播放控制事件 */
    public void notifyVolumeChanged(DlnaVolumeInfoEventValue e) {
        synchronized (audioListeners) {
            for (Iterator iterator = audioListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    ((AudioListener) listener).onVolumeChanged(e);
            }
        }
    }

    /* 删除设备事件 */
    public void notifyDeviceRemoved(DeviceInfo dev) {
        // The log string is built before the null check; concatenating a null dev yields "null"
        // rather than throwing.
        LogUtil.debug("IShare.Listener", "listener.deviceRemoved" + dev);
        if (dev != null) {
            synchronized (deviceListeners) {
                for (Iterator iterator = deviceListeners.iterator(); iterator.hasNext();) {
                    Object listener = iterator.next();
                    if (listener == null)
                        iterator.remove();
                    else
                        ((DeviceListener) listener).onDeviceRemoved(dev);
                }
            }
        }
    }

    /**
     * Membership is tested with equals, so a listener equal to one already present is not added.
     */
    public void addStatusListener(StatusListener listener) {
        synchronized (statusListeners) {
            if (!statusListeners.contains(listener))
                statusListeners.add(listener);
        }
    }

    /**
     * There is no duplicate check, so registering twice doubles the callbacks.
     */
    public void addConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.add(listener);
        }
    }

    public void addDeviceListener(DeviceListener listener) {
        synchronized (deviceListeners) {
            deviceListeners.add(listener);
        }
    }

    /* 增加进度监听器 */
    public void addProgressListener(ProgressListener listener) {
        // Like addStatusListener, this ignores a listener equal to one already present.
        synchronized (progressListeners) {
            if (!progressListeners.contains(listener))
                progressListeners.add(listener);
        }
    }

    public void addTaskListener(TaskListener listener) {
        synchronized (taskListeners) {
            if (!taskListeners.contains(listener))
                taskListeners.add(listener);
        }
    }

    /**
     * Audio listeners can be added more than once; each copy is called separately.
     */
    public void addAudioListener(AudioListener listener) {
        synchronized (audioListeners) {
            audioListeners.add(listener);
        }
    }

    /* 增加状态监听器 */
    public void addStateListener(StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public void addFragmentListener(OnIndexListener listener) {
        synchronized (fragmentListeners) {
            fragmentListeners.add(listener);
        }
    }

    /**
     * Each state event goes to every non-null state listener in registration order.
     */
    public void notifyPrepare() {
        synchronized (stateListeners) {
            for (Iterator iterator = stateListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    ((StateListener) listener).onPrepare();
            }
        }
    }

    /**
     * Delivers the same event as notifyDeviceRemoved; DeviceManager.removeAll calls this one after
     * it has cleared the device's data.
     */
    public void dispatchDeviceRemoved(DeviceInfo dev) {
        LogUtil.debug("IShare.Listener", "listener.deviceRemoved" + dev);
        if (dev != null) {
            synchronized (deviceListeners) {
                for (Iterator iterator = deviceListeners.iterator(); iterator.hasNext();) {
                    Object listener = iterator.next();
                    if (listener == null)
                        iterator.remove();
                    else
                        ((DeviceListener) listener).onDeviceRemoved(dev);
                }
            }
        }
    }

    /**
     * Removes the first equal entry, which is the only one because addStatusListener rejects
     * duplicates.
     */
    public void removeStatusListener(StatusListener listener) {
        synchronized (statusListeners) {
            statusListeners.remove(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    /**
     * Removes one occurrence, so a listener added twice stays registered once.
     */
    public void removeDeviceListener(DeviceListener listener) {
        synchronized (deviceListeners) {
            deviceListeners.remove(listener);
        }
    }

    public void removeTaskListener(TaskListener listener) {
        synchronized (taskListeners) {
            taskListeners.remove(listener);
        }
    }

    public void removeAudioListener(AudioListener listener) {
        synchronized (audioListeners) {
            audioListeners.remove(listener);
        }
    }

    /* 删除状态监听器 */
    public void removeStateListener(StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public void removeFragmentListener(OnIndexListener listener) {
        synchronized (fragmentListeners) {
            fragmentListeners.remove(listener);
        }
    }

    public void notifyReady() {
        synchronized (stateListeners) {
            for (Iterator iterator = stateListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    ((StateListener) listener).onReady();
            }
        }
    }

    /**
     * Skipped for a null device, so DeviceListener callbacks always get a real DeviceInfo.
     */
    public void notifyDeviceAdded(DeviceInfo dev) {
        LogUtil.debug("IShare.Listener", "listener.deviceAdd" + dev);
        if (dev != null) {
            synchronized (deviceListeners) {
                for (Iterator iterator = deviceListeners.iterator(); iterator.hasNext();) {
                    Object listener = iterator.next();
                    if (listener == null)
                        iterator.remove();
                    else
                        ((DeviceListener) listener).onDeviceAdded(dev);
                }
            }
        }
    }

    public void notifyFinish() {
        synchronized (stateListeners) {
            for (Iterator iterator = stateListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    ((StateListener) listener).onFinish();
            }
        }
    }

    /**
     * Hide and show both iterate the task list under its lock, dropping null entries.
     */
    public void notifyHide() {
        synchronized (taskListeners) {
            for (Iterator iterator = taskListeners.iterator(); iterator.hasNext();) {
                Object listener = iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    ((TaskListener) listener).onHide();
            }
        }
    }

    /**
     * The cast comes before the null check; casting null succeeds, so null entries still reach the
     * removal branch.
     */
    public void notifyShow() {
        synchronized (taskListeners) {
            for (Iterator iterator = taskListeners.iterator(); iterator.hasNext();) {
                TaskListener listener = (TaskListener) iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    listener.onShow();
            }
        }
    }

    /**
     * Retry, connected and disconnected events all walk the connection list in registration order.
     */
    public void notifyRetry() {
        synchronized (connectionListeners) {
            for (Iterator iterator = connectionListeners.iterator(); iterator.hasNext();) {
                ConnectionListener listener = (ConnectionListener) iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    listener.onRetry();
            }
        }
    }

    public void notifyConnected() {
        synchronized (connectionListeners) {
            for (Iterator iterator = connectionListeners.iterator(); iterator.hasNext();) {
                ConnectionListener listener = (ConnectionListener) iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    listener.onConnected();
            }
        }
    }

    public void notifyDisconnected() {
        synchronized (connectionListeners) {
            for (Iterator iterator = connectionListeners.iterator(); iterator.hasNext();) {
                ConnectionListener listener = (ConnectionListener) iterator.next();
                if (listener == null)
                    iterator.remove();
                else
                    listener.onDisconnected();
            }
        }
    }

    public void notifyProgressStart() {
        // Iterates under the same list lock that addProgressListener uses.
        synchronized (progressListeners) {
            for (Iterator iterator = progressListeners.iterator(); iterator.hasNext();) {
                ProgressListener listener = (ProgressListener) iterator.next();
                listener.onStart();
            }
        }
    }

    /**
     * Stop goes to the same progress listeners as start, in registration order.
     */
    public void notifyProgressStop() {
        synchronized (progressListeners) {
            for (Iterator iterator = progressListeners.iterator(); iterator.hasNext();) {
                ProgressListener listener = (ProgressListener) iterator.next();
                listener.onStop();
            }
        }
    }
}
