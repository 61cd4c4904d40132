/*
 * Receive that binds a response value by matching its name. getType reports RECEIVE_BY_NAME, so
 * ExtAppInterfaceImpl treats it as name-based and ExtAppInvocationImpl looks the value up by name.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByName;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

public class ExtAppReceiveByNameImpl extends ExtAppReceiveImpl implements ExtAppReceiveByName
{

    /**
     * A null name never matches, so submitting a response to such a receive fails with the
     * cannot-match error.
     */
    private final String name;
    
    public ExtAppReceiveByNameImpl(String name, VariableRef variableRef)
    {
        super(variableRef);
        this.name = name;
    }

    @Override
    public int getType()
    {
        return ExtAppReceive.RECEIVE_BY_NAME;
    }
    
    public String getName()
    {
        return name;
    }

}
