/*
 * Delivers in-app events by integer id: addObserver and removeObserver keep a list of delegates
 * for each id, and postNotificationName calls every delegate in that list with the posted
 * arguments. Posts from other threads go through one main-looper Handler, so delegates always run
 * on the main thread. The observer map is guarded by its own lock.
 */
package com.welritor.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * In-app events: observers register for an id and are told on the main thread when the id is
 * posted.
 */
public class NotificationCenter {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile NotificationCenter instance;

    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            // An observer added twice for the same id is kept once, so it is told once per post.
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                // An unknown id or observer changes nothing; a list that becomes empty is kept and
                // skipped when posting.
                list.remove(observer);
            }
        }
    }

    /**
     * Called off the main thread, the event is handed to the main thread.
     */
    public void postNotificationName(final int id, final Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postNotificationName(id, args);
                }
            });
            return;
        }
        ArrayList<NotificationCenterDelegate> targets;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Observers are called on a copy, outside the lock, so one can add or remove observers
            // while being told without breaking the loop.
            targets = new ArrayList<>(list);
        }
        for (NotificationCenterDelegate observer : targets) {
            observer.didReceivedNotification(id, args);
        }
    }

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }
}
