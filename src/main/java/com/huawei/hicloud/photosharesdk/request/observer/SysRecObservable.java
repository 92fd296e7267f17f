/*
 * Process-wide singleton that holds a list of SysRecObserver instances and passes one argument to
 * each of them. Adding, removing and notifying all lock the same instance, so the list does not
 * change while a notification is running.
 */
package com.huawei.hicloud.photosharesdk.request.observer;

import java.util.Vector;

public class SysRecObservable {
    private static SysRecObservable instance = null;
    private Vector obs = new Vector();

    private SysRecObservable() {
    }

    /**
     * The method is already synchronized on the class, so the inner block on the same class lock
     * adds nothing; the first call creates the single instance.
     */
    public static synchronized SysRecObservable getInstance() {
        SysRecObservable sysRecObservable;
        synchronized (SysRecObservable.class) {
            if (instance == null) {
                instance = new SysRecObservable();
            }
            sysRecObservable = instance;
        }
        return sysRecObservable;
    }

    public synchronized void addObserver(SysRecObserver observer) {
        // Null observers are ignored, and one that is already registered is not added a second
        // time.
        if (!(observer == null || this.obs == null)) {
            if (!this.obs.contains(observer)) {
                this.obs.addElement(observer);
            }
        }
    }

    /**
     * Removing an observer that is null or not registered does nothing.
     */
    public synchronized void deleteObserver(SysRecObserver observer) {
        if (!(observer == null || this.obs == null || this.obs.isEmpty())) {
            if (this.obs.contains(observer)) {
                this.obs.removeElement(observer);
            }
        }
    }

    public void notifyObservers(Object arg) {
        synchronized (this) {
            // Calls observers from the newest to the oldest while holding the lock. Because the
            // index counts down, an observer that removes itself inside update does not make
            // another observer get skipped.
            for (int i = this.obs.size() - 1; i >= 0; i--) {
                ((SysRecObserver) this.obs.elementAt(i)).update(arg);
            }
        }
    }
}
