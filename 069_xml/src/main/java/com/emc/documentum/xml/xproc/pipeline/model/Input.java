/*
 * Contract for an input port on a step: its declaration, port name, sequence and primary flags,
 * kind, select expression and bindings.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

public interface Input extends XProcObject {
    public InputDeclaration getDeclaration();

    public String getPort();

    public boolean isSequence();

    public boolean isPrimary();

    public int getKind();

    public String getSelect();

    public List<Binding> getBindings();
}
