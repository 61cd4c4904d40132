/*
 * Immutable holder for an external application's four identifiers, set once in the constructor and
 * returned unchanged by the getters. No argument is checked, so any of them may be null.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtApp;

public class ExtAppImpl implements ExtApp
{

    private final String publicId;
    private final String systemId;
    private final String notationPublicId;
    private final String notationSystemId;
    
    /**
     * Argument order is publicId, systemId, notationPublicId, notationSystemId; all are strings,
     * so swapping two of them still compiles but mislabels them.
     */
    public ExtAppImpl(String publicId, String systemId, String notationPublicId, String notationSystemId)
    {
        this.publicId = publicId;
        this.systemId = systemId;
        this.notationPublicId = notationPublicId;
        this.notationSystemId = notationSystemId;
    }
    
    public String getNotationPublicId()
    {
        return notationPublicId;
    }

    public String getNotationSystemId()
    {
        return notationSystemId;
    }

    public String getPublicId()
    {
        return publicId;
    }

    public String getSystemId()
    {
        return systemId;
    }

}
