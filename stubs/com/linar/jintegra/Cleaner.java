/*
 * Stand-in for J-Integra's runtime (no registry serves it): Cleaner records the proxies that a
 * thread creates and releases them all at once.
 */
package com.linar.jintegra;

import java.util.ArrayList;
import java.util.List;

public class Cleaner {

    private static final ThreadLocal<List<Dispatch>> tracked = new ThreadLocal<List<Dispatch>>();

    public static void trackObjectsInCurrentThread() {
        if (tracked.get() == null)
            tracked.set(new ArrayList<Dispatch>());
    }

    /**
     * Releases every proxy this thread created since tracking began; each refuses calls after.
     */
    public static void releaseAllInCurrentThread() {
        List<Dispatch> proxies = tracked.get();
        if (proxies == null)
            return;
        for (Dispatch proxy : proxies)
            proxy.release();
        proxies.clear();
    }

    static void track(Dispatch proxy) {
        List<Dispatch> proxies = tracked.get();
        if (proxies != null)
            proxies.add(proxy);
    }
}
