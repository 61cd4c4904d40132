/*
 * Contract for a declared output port, with sequence and primary flags, matching isSet methods,
 * and bindings.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

public interface OutputDeclaration extends XProcObject {
    public String getPort();

    public boolean isSequence();

    public boolean isSetSequence();

    public boolean isPrimary();

    public boolean isSetPrimary();

    public List<Binding> getBindings();
}
