/*
 * Gives a step its Resolver, Writer and the project's own SecurityManager (written out in full so
 * it does not clash with java.lang.SecurityManager), plus attributes set, read and tested by
 * QName.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Writer;

import javax.xml.namespace.QName;

public interface StepContext {
    public Resolver getResolver();
    public Writer getWriter();
    public com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager();
    public void setAttribute(QName name, Object value);
    public Object getAttribute(QName name);
    public boolean isAttributeSet(QName name);
}
