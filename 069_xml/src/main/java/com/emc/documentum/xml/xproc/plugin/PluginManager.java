/*
 * Registers plug-ins given as an instance, a class or a class name, each with its own init
 * parameters. Each registration returns a handle, and current registrations can be listed.
 */
package com.emc.documentum.xml.xproc.plugin;

import com.emc.documentum.xml.xproc.util.Registration;

import java.util.Iterator;
import java.util.Map;

public interface PluginManager {
    
    public Registration<Plugin> registerPlugin(Plugin plugin, Map<String, Object> initParameters);

    public Registration<Plugin> registerPlugin(Class<? extends Plugin> pluginClass, Map<String, Object> initParameters);

    public Registration<Plugin> registerPlugin(String pluginClass, Map<String, Object> initParameters);

    public Iterator<Registration<Plugin>> getPluginRegistrations();
}
