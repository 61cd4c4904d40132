/*
 * Holds entries wrapped in expirable values and drops expired ones in two ways: lazily when get()
 * finds them, and in a periodic sweep run on a thread pool that every cache instance shares.
 * Subclasses supply the map through getCache(), and every operation reads and writes that map
 * directly. A successful get() touches the entry to push its deadline out. Each value leaving
 * through remove(), replacement in put(), the sweep or clear() has cleanup() called on it.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Cache implementation which periodically removes its expired entries
 * by running a background cleanup task.<br>
 * <p/>
 * Subclasses supply the underlying Map implementation through {@link #getCache()}.
 *
 * @param <K> type of key to be used as an index in the cache.
 * @param <V> type of value stored in the cache.
 */
@SuppressWarnings("unchecked")
public abstract class FixedDelayCleanupCache<K, V> {
    /**
     * Assign all cleanup threads to ScheduledThreadPoolExecutor's pool.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors
            .newScheduledThreadPool(5, new SimpleThreadFactory());

    /**
     * Every operation goes through this map, and the sweep locks on the returned object while
     * copying it, so one stable instance is what keeps both the state and the lock consistent.
     */
    protected abstract Map<K, IExpirableValue<V>> getCache();

    /**
     * The delay is in minutes and is turned into seconds: 5 becomes 300, so the first sweep runs
     * 300 s after construction and each later one 300 s after the previous sweep ends. A delay of
     * zero or less makes scheduleWithFixedDelay throw IllegalArgumentException.
     */
    protected FixedDelayCleanupCache(long cleanupDelay) {
        // cleanupDelay is given in minutes
        cleanupDelay = cleanupDelay * 60;
        // The task is an inner instance that refers back to this cache, and only shutdown() stops
        // it.
        final FixedDelayCleanupCache.CacheCleanupThread cleanupTask = new FixedDelayCleanupCache.CacheCleanupThread("cache-cleanup-" + this);
        FixedDelayCleanupCache.EXECUTOR.scheduleWithFixedDelay(cleanupTask, cleanupDelay, cleanupDelay, TimeUnit.SECONDS);
    }

    /**
     * A missing key and an expired entry give the same result: the key is removed, running the
     * expired value's cleanup, and null is returned.
     */
    public V get(K key) {
        IExpirableValue<V> expirableValue = getCache().get(key);
        if (expirableValue == null || expirableValue.isExpired()) {
            // The containsKey check limits the message to keys that actually had an entry.
            if (LOG.isDebugEnabled() && getCache().containsKey(key)) {
                LOG.debug(String.format("REMOVED expired or null value for key: %s, %s", key, expirableValue));
            }

            remove(key);
            return null;
        } else {
            touch(key);
            return expirableValue.getValue();
        }
    }

    public boolean containsKey(K key) {
        return getCache().containsKey(key);
    }

    /**
     * An existing entry is removed through remove() first, so its cleanup runs before the new
     * value takes the key.
     */
    public void put(K key, IExpirableValue<V> value) {
        if (getCache().containsKey(key)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("REMOVED replacement value for key: %s, %s", key, getCache().get(key)));
            }

            remove(key);
        }

        getCache().put(key, value);
    }

    /**
     * Returns the unwrapped value, or null when the key was absent; cleanup runs before the value
     * is returned.
     */
    public V remove(K key) {
        IExpirableValue<V> removedValue = getCache().remove(key);
        if (removedValue != null) {
            removedValue.cleanup();

            return removedValue.getValue();
        } else {
            return null;
        }
    }

    public void touch(K key) {
        // Expects the key to be present; get() calls this only after finding a live value.
        getCache().get(key).touch();
    }

    /**
     * Runs cleanup on every value first, then empties the map.
     */
    public void clear() {
        final Iterator<IExpirableValue<V>> it = getCache().values().iterator();
        while (it.hasNext()) {
            final IExpirableValue<V> expirableValue = it.next();
            expirableValue.cleanup();
        }

        getCache().clear();
    }

    public int size() {
        return getCache().size();
    }

    /**
     * Static, so it stops the sweeps of all caches together; it waits up to 600 s for running
     * sweeps, and a timeout or an interrupt is only logged.
     */
    public static void shutdown() {
        FixedDelayCleanupCache.EXECUTOR.shutdown();
        try {
            final boolean terminated = FixedDelayCleanupCache.EXECUTOR.awaitTermination(10 * 60, TimeUnit.SECONDS);
            if (!terminated) {
                FixedDelayCleanupCache.LOG.warn("EXECUTOR threads weren't terminated !!!");
            }
        } catch (InterruptedException ie) {
            FixedDelayCleanupCache.LOG.warn("EXECUTOR threads weren't terminated !!!");
        }
    }

    class CacheCleanupThread implements Runnable {
        private Random generator;
        private String threadName;

        public CacheCleanupThread(String name) {
            generator = new Random();
            // Appends a random number from 0 to 4999 that only tells sweeps apart in the log.
            threadName = name + String.valueOf(generator.nextInt(5000));
        }

        public void run() {
            if (FixedDelayCleanupCache.LOG.isDebugEnabled()) {
                FixedDelayCleanupCache.LOG.debug(this.threadName + ": start of run method. Entries in cache = " + getCache().keySet()
                        .size());
            }

            final Iterator<Map.Entry<K, IExpirableValue<V>>> it;
            // A copy taken under the map's lock: a read reorders an access-ordered map, and the
            // removals below change the map.
            synchronized (getCache()) {
                it = new ArrayList<Map.Entry<K, IExpirableValue<V>>>(getCache().entrySet()).iterator();
            }
            while (it.hasNext()) {
                final Map.Entry<K, IExpirableValue<V>> entry = it.next();
                if (entry.getValue().isExpired()) {
                    final K key = entry.getKey();
                    // Removes through the outer remove() so the expired value's cleanup runs.
                    FixedDelayCleanupCache.this.remove(key);
                    if (FixedDelayCleanupCache.LOG.isDebugEnabled()) {
                        FixedDelayCleanupCache.LOG.debug("REMOVED value for entry  " + entry);
                    }
                } else {
                    if (FixedDelayCleanupCache.LOG.isDebugEnabled()) {
                        FixedDelayCleanupCache.LOG.debug("KEPT value for entry = " + entry);
                    }
                }
            }

            if (FixedDelayCleanupCache.LOG.isDebugEnabled()) {
                FixedDelayCleanupCache.LOG.debug(this.threadName + ": end of run method. Entries remain in cache = " + getCache().keySet().size());
            }
        }
    }

    static class SimpleThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thr = new Thread(r);
            // Daemon threads do not keep the JVM running when shutdown() is never called.
            thr.setDaemon(true);
            return thr;
        }
    }

    private static IDfsLogger LOG = DfsLogger.getLogger(FixedDelayCleanupCache.class);
}
