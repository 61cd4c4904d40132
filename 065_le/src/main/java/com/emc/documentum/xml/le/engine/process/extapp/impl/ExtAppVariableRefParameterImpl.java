/*
 * Parameter naming a process variable instead of a literal. When ExtAppInterfaceImpl.newInvocation
 * builds an invocation, the evaluator reads this variable's value from the state context passed in
 * at that moment, not when the parameter is defined.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppVariableRefParameter;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

public class ExtAppVariableRefParameterImpl extends AbstractExtAppParameterImpl implements ExtAppVariableRefParameter
{

    private final VariableRef variableRef;
    
    /**
     * The single-argument form leaves the name null, so the value is sent unnamed.
     */
    public ExtAppVariableRefParameterImpl(VariableRef variableRef)
    {
        this(null, variableRef);
    }
    
    public ExtAppVariableRefParameterImpl(String name, VariableRef variableRef)
    {
        super(name);
        this.variableRef = variableRef;
    }

    public int getType()
    {
        return ExtAppParameter.VARIABLE_REF_PARAMETER;
    }
    
    public VariableRef getVariableRef()
    {
        return this.variableRef;
    }

}
