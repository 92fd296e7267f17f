/*
 * Activity base that passes each of its six lifecycle callbacks to registered listeners after the
 * framework's own handling has run. Listeners are added without duplicates and removed on request.
 * Each dispatch loops over a copy of the list, so a listener may add or remove listeners while
 * being notified. LifeCycleAdapter supplies empty methods so a listener overrides only the events
 * it needs.
 */
package com.huawei.gallery;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * An Activity that tells registered listeners about its lifecycle, so background jobs can follow it.
 */
public class MonitoredActivity extends Activity {
    /**
     * Registration order is notification order.
     */
    private final ArrayList<LifeCycleListener> mListeners = new ArrayList<LifeCycleListener>();

    public static interface LifeCycleListener {
        public void onActivityCreated(MonitoredActivity activity);

        public void onActivityDestroyed(MonitoredActivity activity);

        public void onActivityPaused(MonitoredActivity activity);

        public void onActivityResumed(MonitoredActivity activity);

        public void onActivityStarted(MonitoredActivity activity);

        public void onActivityStopped(MonitoredActivity activity);
    }

    /**
     * Every method is empty, so a subclass that overrides one event ignores the other five.
     */
    public static class LifeCycleAdapter implements LifeCycleListener {
        public void onActivityCreated(MonitoredActivity activity) {
        }

        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        public void onActivityPaused(MonitoredActivity activity) {
        }

        public void onActivityResumed(MonitoredActivity activity) {
        }

        public void onActivityStarted(MonitoredActivity activity) {
        }

        public void onActivityStopped(MonitoredActivity activity) {
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // contains uses equals, so adding the same listener twice still notifies it once per
        // event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }

    private ArrayList<LifeCycleListener> listeners() {
        // Copy taken for each dispatch, so a listener removing itself mid-loop causes no
        // ConcurrentModificationException.
        return new ArrayList<LifeCycleListener>(mListeners);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (LifeCycleListener l : listeners()) {
            l.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first here too, so listeners hear of the destroy after the activity's own
        // teardown.
        super.onDestroy();
        for (LifeCycleListener l : listeners()) {
            l.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener l : listeners()) {
            l.onActivityPaused(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleListener l : listeners()) {
            l.onActivityResumed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleListener l : listeners()) {
            l.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener l : listeners()) {
            l.onActivityStopped(this);
        }
    }
}
