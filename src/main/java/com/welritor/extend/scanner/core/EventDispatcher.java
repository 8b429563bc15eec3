/*
 * Process-wide registry that maps integer event ids to listener lists and notifies them
 * synchronously. fireEvent calls each listener's onEvent in registration order on the caller's
 * thread. dispatchDepth is the shared state that tells add and remove whether a dispatch is
 * running. While it is nonzero, changes are queued in pendingAdds and pendingRemoves. Once the
 * outermost dispatch returns, the queued removes are applied, then the queued adds.
 */
package com.welritor.extend.scanner.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventDispatcher {
    public static final int EVENT_SCAN_DATA;
    public static final int EVENT_CODE_2;
    public static final int EVENT_CODE_3;
    public static final int EVENT_CODE_4;

    private static int idCounter = 1;

    static {
        // Ids are handed out in order from 1, so EVENT_SCAN_DATA is 1, EVENT_CODE_2 is 2,
        // EVENT_CODE_3 is 3 and EVENT_CODE_4 is 4. The last step takes the counter without
        // incrementing it.
        EVENT_SCAN_DATA = idCounter++;
        EVENT_CODE_2 = idCounter++;
        EVENT_CODE_3 = idCounter++;
        EVENT_CODE_4 = idCounter;
    }

    private static volatile EventDispatcher instance = null;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the local copy saves a second volatile read on the common path.
     */
    public static EventDispatcher getInstance() {
        EventDispatcher localInstance = instance;
        if (localInstance == null) {
            synchronized (EventDispatcher.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new EventDispatcher();
                }
            }
        }
        return localInstance;
    }

    /**
     * A list is removed from the map as soon as it becomes empty, so any list found here holds at
     * least one listener.
     */
    private HashMap<Integer, ArrayList<Object>> listenersByEvent = new HashMap<>();

    /**
     * Keyed by event id; each value is the list of listeners pending for that id.
     */
    private HashMap<Integer, Object> pendingRemoves = new HashMap<>();

    /**
     * Same shape as pendingRemoves, but holds the listeners queued for adding.
     */
    private HashMap<Integer, Object> pendingAdds = new HashMap<>();

    private ArrayList<Object> tempList = new ArrayList<>(10);

    /**
     * Count of nested dispatchEvent calls in progress. A listener that fires another event raises
     * it further. While it is above zero, changing a listener list would break the for-each loop
     * over it, because ArrayList iterators throw ConcurrentModificationException.
     */
    private int dispatchDepth = 0;

    /**
     * Every registered listener must implement ScanEventListener, or the cast inside the loop
     * throws ClassCastException.
     */
    protected void dispatchEvent(int id, boolean removeAfter, Object... args) {

        dispatchDepth++;
        try {
            ArrayList<Object> listeners = listenersByEvent.get(id);

            if (listeners != null) {
                for (Object listener : listeners) {
                    ((ScanEventListener) listener).onEvent(id, args);
                }
            }
        } finally {
            // Sitting in finally, this decrement runs even if a listener throws. Without it the
            // depth would stay raised, and every later add or remove would be queued and never
            // applied.
            dispatchDepth--;
        }

        // Apply the changes deferred while listeners were being notified.
        if (dispatchDepth == 0) {
            // Removes run before adds. A listener queued for adding therefore ends up registered
            // even if it was also queued for removal in the same dispatch, in either order.
            if (!pendingRemoves.isEmpty()) {
                for (Map.Entry<Integer, Object> remove : pendingRemoves.entrySet()) {
                    for (Object pending : (ArrayList<?>) remove.getValue()) {
                        // The depth is zero here, so this call takes the direct path instead of
                        // queuing again.
                        removeListener(pending, remove.getKey());
                    }
                }
                pendingRemoves.clear();
            }
            if (!pendingAdds.isEmpty()) {
                for (Map.Entry<Integer, Object> add : pendingAdds.entrySet()) {
                    for (Object pending : (ArrayList<?>) add.getValue()) {
                        addListener(pending, add.getKey());
                    }
                }
                pendingAdds.clear();
            }
        }
    }

    public void fireEvent(int id, Object... args) {
        dispatchEvent(id, false, args);
    }

    /**
     * Outside a dispatch, contains (equals) rejects duplicates. Duplicates queued during a
     * dispatch are filtered the same way when the queue is flushed.
     */
    public void addListener(Object listener, int id) {
        if (dispatchDepth != 0) {
            @SuppressWarnings("unchecked")
            ArrayList<Object> pending = (ArrayList<Object>) pendingAdds.get(id);
            if (pending == null) {
                pendingAdds.put(id, pending = new ArrayList<>());
            }
            pending.add(listener);
        } else {
            ArrayList<Object> listenerArrayList = listenersByEvent.get(id);

            if (listenerArrayList == null) {
                listenersByEvent.put(id, listenerArrayList = new ArrayList<>());
            }
            if (!listenerArrayList.contains(listener)) {
                listenerArrayList.add(listener);
            }
        }
    }

    /**
     * Removing a listener that is not registered, or an id that has no list, does nothing.
     */
    public void removeListener(Object listener, int id) {
        if (dispatchDepth != 0) {
            @SuppressWarnings("unchecked")
            ArrayList<Object> pending = (ArrayList<Object>) pendingRemoves.get(id);
            if (pending == null) {
                pendingRemoves.put(id, pending = new ArrayList<>());
            }
            pending.add(listener);
        } else {
            ArrayList<Object> listenerArrayList = listenersByEvent.get(id);
            if (listenerArrayList != null) {
                listenerArrayList.remove(listener);

                if (listenerArrayList.size() == 0) {
                    listenersByEvent.remove(id);
                }
            }
        }
    }
}
