/*
 * Creates, initializes and tracks plug-ins for one XProc configuration. The public overloads
 * narrow step by step, from class name to class to instance. They end in a private method that
 * calls init with a fresh PluginConfigImpl, then plugin, and stores a registration under the next
 * sequence number only after both succeed. Registrations share the map with their manager:
 * releasing one removes its entry and calls the plug-in's release while holding the same lock.
 */
package com.emc.documentum.xml.xproc.plugin.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.plugin.Plugin;
import com.emc.documentum.xml.xproc.plugin.PluginConfig;
import com.emc.documentum.xml.xproc.plugin.PluginManager;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;

public class PluginManagerImpl implements PluginManager {
    private final XProcConfiguration xprocConfiguration;
    /**
     * Keyed by registration ID and guarded by locking the map itself, which registration, listing
     * and release all do.
     */
    private Map<Integer, Registration<Plugin>> registrations = CollectionUtil.map();
    /**
     * Next registration ID. It starts at 0 and advances only after a successful registration, so
     * after two successes the next ID is 2.
     */
    private int seq;

    public PluginManagerImpl(XProcConfiguration xprocConfiguration) {
        this.xprocConfiguration = xprocConfiguration;
    }

    public Registration<Plugin> registerPlugin(String pluginClass, Map<String, Object> initParameters) {
        if (pluginClass == null)
            throw new NullPointerException("<null> pluginClass");

        // The class is loaded through the current thread's context class loader.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        Class<?> clazz;
        try {
            clazz = classLoader.loadClass(pluginClass);
        } catch (ClassNotFoundException e) {
            ErrorUtil.error(XProcException.PLUGIN_ERROR, e, "Plug-in class not found: " + pluginClass);
            throw new AssertionError();
        }

        // Class.isAssignableFrom checks that the loaded class implements Plugin before the
        // unchecked cast below.
        if (Plugin.class.isAssignableFrom(clazz) == false)
            ErrorUtil.error(XProcException.PLUGIN_ERROR, "Plug-in class does not implement " + Plugin.class + ": "
                    + pluginClass);

        return registerPlugin((Class<? extends Plugin>) clazz, initParameters);
    }

    public Registration<Plugin> registerPlugin(Class<? extends Plugin> pluginClass, Map<String, Object> initParameters) {
        if (pluginClass == null)
            throw new NullPointerException("<null> pluginClass");

        Plugin plugin;
        try {
            // Requires a public no-argument constructor, because getConstructor finds only public
            // ones. Any other failure during construction, including an exception thrown by the
            // constructor, is reported as a plug-in error.
            Constructor<?> constructor = pluginClass.getConstructor();
            plugin = (Plugin) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            ErrorUtil.error(XProcException.PLUGIN_ERROR, e, "Plug-in class does not provide a default contructor: "
                    + pluginClass);
            throw new AssertionError();
        } catch (Exception e) {
            ErrorUtil.error(XProcException.PLUGIN_ERROR, e, "Failed to instantiate plug-in class: " + pluginClass);
            throw new AssertionError();
        }

        return registerPlugin(plugin, initParameters);
    }

    public Registration<Plugin> registerPlugin(Plugin plugin, Map<String, Object> initParameters) {
        if (plugin == null)
            throw new NullPointerException("<null> plugin");

        // Each registration gets its own config, which combines the shared XProc configuration
        // with that call's parameters.
        PluginConfig config = new PluginConfigImpl(xprocConfiguration, initParameters);
        return registerPlugin(plugin, config);
    }

    /**
     * Holds both the manager's lock and the map's lock, so init and plugin for concurrent
     * registrations run one at a time.
     */
    private synchronized Registration<Plugin> registerPlugin(Plugin plugin, PluginConfig config) {
        synchronized (registrations) {
            try {
                plugin.init(config);
                plugin.plugin();

                // The ID is read from seq before the put, and seq advances after it, so the
                // returned registration's ID matches its map key.
                int regID = seq;
                Registration<Plugin> registration = new PluginRegistrationImpl(regID, plugin);
                registrations.put(seq, registration);
                ++seq;
                return registration;
            } catch (Exception e) {
                ErrorUtil.error(XProcException.PLUGIN_ERROR, e);
                throw new AssertionError();
            }
        }
    }

    /**
     * Builds the returned iterator while holding the map lock that registration and release also
     * take.
     */
    public Iterator<Registration<Plugin>> getPluginRegistrations() {
        synchronized (registrations) {
            return CollectionUtil.immutableCollection(CollectionUtil
                    .collection(registrations.values())).iterator();
        }
    }

    /**
     * Handle returned to callers. release removes the entry under the map lock before calling the
     * plug-in's release, so the entry is gone even if that call fails, and such a failure is
     * reported as a plug-in error.
     */
    private class PluginRegistrationImpl implements Registration<Plugin> {
        private final int id;
        private final Plugin plugin;

        public PluginRegistrationImpl(int id, Plugin plugin) {
            this.id = id;
            this.plugin = plugin;
        }

        public void release() {
            synchronized (registrations) {
                registrations.remove(id);
                try {
                    plugin.release();
                } catch (Exception e) {
                    ErrorUtil.error(XProcException.PLUGIN_ERROR, e);
                }
            }
        }
    }
}
