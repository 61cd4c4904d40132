/*
 * Plug-in lifecycle: configured by init, activated by plugin, undone by release.
 */
package com.emc.documentum.xml.xproc.plugin;

public interface Plugin {
    void init(PluginConfig config) throws Exception;

    void plugin() throws Exception;

    void release() throws Exception;

    public PluginConfig getPluginConfig();
}
