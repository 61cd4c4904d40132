/*
 * PluginConfig that holds the XProc configuration and the init parameters, both fixed once in the
 * constructor.
 */
package com.emc.documentum.xml.xproc.plugin.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.plugin.PluginConfig;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.Map;

public class PluginConfigImpl implements PluginConfig {
    private final XProcConfiguration xprocConfiguration;
    private final Map<String, Object> initParams;

    public PluginConfigImpl(XProcConfiguration xprocConfiguration, Map<String, Object> initParams) {
        this.xprocConfiguration = xprocConfiguration;
        // Stored through CollectionUtil.immutableMap. getInitParameters iterates its keys, and
        // getInitParameter returns what Map.get gives, null for an unknown name.
        this.initParams = CollectionUtil.immutableMap(initParams);
    }

    public XProcConfiguration getXProcConfiguration() {
        return xprocConfiguration;
    }

    public Iterator<String> getInitParameters() {
        return initParams.keySet().iterator();
    }

    public Object getInitParameter(String name) {
        return initParams.get(name);
    }
}
