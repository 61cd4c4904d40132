package com.emc.documentum.xml.le.engine.process.extapp;

/**
 * An application receive by name, see ExtAppReceive for more.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive
 */
public interface ExtAppReceiveByName extends ExtAppReceive
{
    
    /**
     * Compared with NamedValue.getName() using equals. If several values match, the first one
     * wins.
     */
    public String getName();

}
