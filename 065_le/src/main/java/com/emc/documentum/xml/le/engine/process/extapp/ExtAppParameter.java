package com.emc.documentum.xml.le.engine.process.extapp;

/**
 * An parameter sent to an external application. An external application may have 
 * any number of parameters a type and name. A name, can be use only by name-based
 * receives.
 * 
 * Note that an external application parameter's value is not specified here since
 * it will be overriden by the value associated with this parameter in the invoking
 * instruction. It is used as a place-holder to declare a parameter and its nature.
 * The parameter value is used only by a direct startup of a process and it is a 
 * serialized value representing that parameter's value.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppStringParameter
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppVariableRefParameter
 */
public interface ExtAppParameter
{
    /**
     * Type code for ExtAppStringParameter. ExtAppInterfaceImpl.newInvocation casts on this code,
     * so an implementation must return the code that matches its interface.
     */
    public static final int STRING_PARAMETER = 0;
    public static final int VARIABLE_REF_PARAMETER = 1;
    
    /**
     * Any value other than STRING_PARAMETER is treated as a variable-reference parameter when an
     * invocation is built.
     */
    public int getType();
    
    public String getName();
    
}
