/*
 * Collects return values in insertion order, which is the order used for RECEIVE and
 * RECEIVE_BY_POSITION matching.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class ExtAppResponseImpl implements ExtAppResponse
{
    
    private final List<NamedValue> returnValues;
    
    public ExtAppResponseImpl()
    {
        // Starts with an empty list, so getReturnValues has a list to wrap even before any value
        // is added.
        this.returnValues = CollectionUtil.list();
    }

    public void addReturnValue(NamedValue value)
    {
        this.returnValues.add(value);
    }
    
    public List<NamedValue> getReturnValues()
    {
        // Built from the internal list on every call, so it reflects all values added so far.
        return CollectionUtil.immutableList(returnValues);
    }

}
