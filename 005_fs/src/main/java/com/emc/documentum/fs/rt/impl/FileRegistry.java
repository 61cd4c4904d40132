package com.emc.documentum.fs.rt.impl;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Per-thread set of files to delete, keyed by File, so one abstract path holds exactly one entry
 * with one marker.
 */
public class FileRegistry {

    /**
     * Deletes or hands off the current thread's files before unbinding the registry, so the next
     * register call starts with a fresh, empty one.
     */
    public static void clear() {
        cleanupCurrentRegistry();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.FILE_REGISTRY, null);
    }

    /**
     * Register a file. The file will be deleted when the registry of the
     * current thread is cleared.
     *
     * @param file
     *            File to be registered. Notice: multiple files with same path are
     *            considered as one unique file; only the first registered one is
     *            kept.
     * @param hostTypes
     *            Target hosts in which file gets deleted. If none of registered
     *            hostTypes matches the ThreadLocalHost, registration fails.
     */
    public static void register(File file, HostType... hostTypes) {
        register(file, null, hostTypes);
    }

    /**
     * Register a file with user custom token. The file will be deleted when
     * the registry of the current thread is cleared.
     *
     * @param file
     *            File to be registered. Notice: multiple files with same path are
     *            considered as one unique file; only the first registered one is
     *            kept.
     * @param marker
     *            token that can distinguish a file for later use.
     * @param hostTypes
     *            Target hosts in which file gets deleted. If none of registered
     *            hostTypes matches the ThreadLocalHost, registration fails.
     */
    public static void register(File file, Object marker, HostType... hostTypes) {
        FileRegistry registry = currentFileRegistry();
        // A null or empty hostTypes array never matches, so the file is not registered.
        if (registry != null && matchHost(hostTypes)) {
            if (LOG.isDebugEnabled())
                LOG.debug(String.format("ADDED entry: host=%s, file=%s, marker=%s", HostType.getThreadLocalHost(), file,
                        marker));
            registry.add(file, marker);
        } else {
            if (LOG.isDebugEnabled())
                LOG.debug(String.format("No matched file registry found in current thread: host=%s, file=%s, hostTypes=%s",
                        HostType.getThreadLocalHost(), file, Arrays.toString(hostTypes)));
        }
    }

    private void add(File file, Object marker) {
        // put() replaces existing file maps with new marker
        if (LOG.isDebugEnabled() && m_files.containsKey(file)) {
            LOG.debug(String.format("Existing Entry {file %s, marker=%s} is replaced with marker=%s.", file,
                    m_files.get(file), marker));
        }
        m_files.put(file, marker);
    }

    /**
     * Every entry leaves the map, whether it was deleted here or passed on.
     */
    private void cleanup() {
        if (LOG.isDebugEnabled())
            LOG.debug("Executing FileRegistry clean up...");
        for (Iterator<File> i = m_files.keySet().iterator(); i.hasNext();) {
            File file = i.next();
            if (LOG.isDebugEnabled())
                LOG.debug(String.format("REMOVING file %s ...", file.getAbsolutePath()));
            if (!safeDeleteFile(file)) {
                if (LOG.isDebugEnabled())
                    LOG.debug(String.format("NOT DELETED, DELAYED to DelayedTempFileEraser: %s", file));
                // The marker is read before i.remove() drops the entry.
                DelayedTempFileEraser.put(file.getAbsolutePath(), m_files.get(file));
            }
            // Removing through the iterator keeps the key-set loop valid while the map shrinks.
            i.remove();
        }
    }

    /**
     * Returns true for a null or nonexistent file. A file with a non-null marker is never deleted
     * here, so cleanup hands it and its marker to DelayedTempFileEraser.
     */
    private boolean safeDeleteFile(File file) {
        boolean deleted = true;
        if (file != null && file.exists()) {
            // Files carrying a marker are left for the delayed eraser
            if (m_files.get(file) != null || !file.delete())
                deleted = false;
        }
        return deleted;
    }

    /**
     * Creates and binds a registry on first use, so this never returns null.
     */
    private static FileRegistry currentFileRegistry() {
        FileRegistry registry = (FileRegistry) ThreadLocalStorage.get(ThreadLocalStorage.Entry.FILE_REGISTRY);
        if (registry == null) {
            registry = new FileRegistry();
            ThreadLocalStorage.set(ThreadLocalStorage.Entry.FILE_REGISTRY, registry);
        }
        return registry;
    }

    /**
     * Does not create a registry when none is bound to the thread.
     */
    private static void cleanupCurrentRegistry() {
        FileRegistry registry = (FileRegistry) ThreadLocalStorage.get(ThreadLocalStorage.Entry.FILE_REGISTRY);
        if (registry != null)
            registry.cleanup();
    }

    private static boolean matchHost(HostType... hostTypes) {
        return ArrayUtils.contains(hostTypes, HostType.getThreadLocalHost());
    }

    private Map<File, Object> m_files = new HashMap<File, Object>();
    private static final IDfsLogger LOG = DfsLogger.getLogger(FileRegistry.class);

}
