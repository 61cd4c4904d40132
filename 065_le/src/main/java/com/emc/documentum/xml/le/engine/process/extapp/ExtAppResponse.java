package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;

import java.util.List;

/**
 * An an external application response. An external application response
 * may have any number of named values that will be matched to its receive,
 * if any. The matching is done by position, by name or in order, according
 * to the receive method of the interface.
 * 
 * @see com.emc.documentum.xml.le.engine.process.expr.val.NamedValue
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive
 */
public interface ExtAppResponse
{
    /**
     * Return the external application's return values. This method will never
     * return null for consistency reasons: if no return values were set, it will
     * return an empty list.
     * 
     * @return the list of external application return values.
     */
    public List<NamedValue> getReturnValues();
 
    /**
     * Add an external application return value this response. 
     * 
     * @param namedValue The return value to add.
     */
    public void addReturnValue(NamedValue namedValue);
    
}
