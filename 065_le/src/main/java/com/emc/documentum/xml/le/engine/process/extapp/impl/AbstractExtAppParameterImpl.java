/*
 * Holds the optional parameter name shared by the string and variable-reference parameter
 * implementations, which supply getType and their own value.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter;

public abstract class AbstractExtAppParameterImpl implements ExtAppParameter
{

    private final String name;
    
    protected AbstractExtAppParameterImpl(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

}
