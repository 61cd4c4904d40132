/*
 * Base class for plug-ins that stores the config passed to init and forwards the PluginConfig
 * queries to it, so a subclass can serve as its own configuration. By default release does
 * nothing. Each forwarding method throws IllegalStateException until init has stored a non-null
 * config.
 */
package com.emc.documentum.xml.xproc.plugin;

import com.emc.documentum.xml.xproc.XProcConfiguration;

import java.util.Iterator;

public abstract class GenericPlugin implements Plugin, PluginConfig {
    private PluginConfig config;

    public void release() throws Exception {
        // NOP
    }

    public PluginConfig getPluginConfig() {
        return config;
    }

    public void init(PluginConfig cfg) throws Exception {
        this.config = cfg;
    }

    public Object getInitParameter(String name) {
        PluginConfig cfg = getPluginConfig();
        if (cfg == null)
            throw new IllegalStateException("Module config not initialized");
        return cfg.getInitParameter(name);
    }

    public Iterator<String> getInitParameters() {
        PluginConfig cfg = getPluginConfig();
        if (cfg == null)
            throw new IllegalStateException("Module config not initialized");
        return cfg.getInitParameters();
    }

    public XProcConfiguration getXProcConfiguration() {
        PluginConfig cfg = getPluginConfig();
        if (cfg == null)
            throw new IllegalStateException("Module config not initialized");
        return cfg.getXProcConfiguration();
    }
}
