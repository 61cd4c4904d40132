/*
 * Parameter carrying a literal string. ExtAppInterfaceImpl.newInvocation turns its value into a
 * string Value, or into Value.NOVALUE when the value is null.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppStringParameter;

public class ExtAppStringParameterImpl extends AbstractExtAppParameterImpl implements ExtAppStringParameter
{

    private final String value;
    
    /**
     * Leaves the name null, so the parameter appears in the invocation under a null name.
     */
    public ExtAppStringParameterImpl(String value)
    {
        this(null, value);
    }
    
    public ExtAppStringParameterImpl(String name, String value)
    {
        super(name);
        this.value = value;
    }

    public int getType()
    {
        return ExtAppParameter.STRING_PARAMETER;
    }
    
    public String getValue()
    {
        return this.value;
    }

}
