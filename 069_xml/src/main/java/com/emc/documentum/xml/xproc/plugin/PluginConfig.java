/*
 * Read-only access to a plug-in's named init parameters and to the XProc configuration it belongs
 * to.
 */
package com.emc.documentum.xml.xproc.plugin;

import com.emc.documentum.xml.xproc.XProcConfiguration;

import java.util.Iterator;

public interface PluginConfig {
    public Object getInitParameter(String paramName);

    public Iterator<String> getInitParameters();

    public XProcConfiguration getXProcConfiguration();
}
