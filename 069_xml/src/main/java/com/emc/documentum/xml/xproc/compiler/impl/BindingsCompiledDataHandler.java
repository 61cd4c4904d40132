/*
 * Gathers BINDING data into a list that is created on the first binding. It declines every other
 * type, so the caller can reject it.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

/**
 * Collects bindings, in document order; null if there were none.
 */
public class BindingsCompiledDataHandler implements CompiledDataHandler {

    /**
     * Stays null until a binding arrives, so callers must treat null as "no bindings".
     */
    private List<Binding> bindings;

    public List<Binding> getBindings() {
        return bindings;
    }

    public boolean handle(CompiledData data) {
        if (data.getType() != CompiledData.Type.BINDING) {
            return false;
        }
        // Made lazily so that an element without bindings keeps the null result.
        if (bindings == null) {
            bindings = CollectionUtil.list();
        }
        bindings.add((Binding) data.getData());
        return true;
    }
}
