package com.emc.documentum.xml.le.engine.process.extapp;

/**
 * An application receive by position, see ExtAppReceive for more.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive
 */
public interface ExtAppReceiveByPosition extends ExtAppReceive
{
    /** 
     * Return the receive's position. Valid positions are 1..n.
     * 
     * @return The receive's position.  
     */
    public int getPosition();
    
}
