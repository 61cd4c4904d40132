/*
 * Holds the settings an XProc processor is built from: how resources are resolved and written,
 * security, the step registry, the base URI, the built-in libraries and the plugin manager.
 * Open-ended settings are attributes keyed by QName.
 */
package com.emc.documentum.xml.xproc;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.plugin.PluginManager;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * The configuration of an XProc processor. Components that are not part of this interface
 * are reached through XProcConfigUtil.
 */
public interface XProcConfiguration {

    Resolver getResolver();

    void setResolver(Resolver resolver);

    Writer getWriter();

    void setWriter(Writer writer);

    com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager();

    /**
     * Spelled out in full, because the simple name SecurityManager would otherwise mean
     * java.lang.SecurityManager.
     */
    void setSecurityManager(com.emc.documentum.xml.xproc.security.SecurityManager securityManager);

    StepRegistry getStepRegistry();

    void setStepRegistry(StepRegistry stepRegistry);

    Object getAttribute(QName attr);

    void setAttribute(QName attr, Object value);

    /**
     * Tells whether an attribute has been given at all, which getAttribute alone may not show.
     */
    boolean isAttributeSet(QName attr);

    String getBaseURI();

    void setBaseURI(String baseURI);

    void addBuiltInLibrary(Source source);

    List<Source> getBuiltInLibraries();

    PluginManager getPluginManager();
}
