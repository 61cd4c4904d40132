/*
 * Contract for an output port on a step: its declaration, port name, sequence and primary flags,
 * and bindings.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

public interface Output extends XProcObject {
    public OutputDeclaration getDeclaration();

    public String getPort();

    public boolean isSequence();

    public boolean isPrimary();

    public List<Binding> getBindings();
}
