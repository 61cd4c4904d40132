/*
 * Contract for an input source: a select expression plus the bindings that supply documents.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

public interface InputPortSource extends XProcObject {
    public String getSelect();

    public List<Binding> getBindings();
}
