/*
 * Plain receive holding the target variable. Its RECEIVE type pairs it with return values strictly
 * by order, and the two subclasses reuse the stored reference while overriding getType.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

public class ExtAppReceiveImpl implements ExtAppReceive
{

    private final VariableRef variableRef;
    
    public ExtAppReceiveImpl(VariableRef variableRef)
    {
        this.variableRef = variableRef;
    }

    public int getType()
    {
        return ExtAppReceive.RECEIVE;
    }

    public VariableRef getVariableReference()
    {
        return variableRef;
    }

}
