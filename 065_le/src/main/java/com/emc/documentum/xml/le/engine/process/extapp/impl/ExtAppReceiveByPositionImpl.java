/*
 * Receive that binds the response value found at a fixed position. getType reports
 * RECEIVE_BY_POSITION, which sends ExtAppInvocationImpl to positional matching.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByPosition;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

public class ExtAppReceiveByPositionImpl extends ExtAppReceiveImpl implements ExtAppReceiveByPosition
{

    /**
     * 1-based: with two return values, 1 and 2 are valid, while 0, negatives or 3 make submission
     * throw instead of indexing the list.
     */
    private final int position;
    
    public ExtAppReceiveByPositionImpl(int position, VariableRef variableRef)
    {
        super(variableRef);
        this.position = position;
    }

    @Override
    public int getType()
    {
        return ExtAppReceive.RECEIVE_BY_POSITION;
    }
    
    public int getPosition()
    {
        return position;
    }

}
