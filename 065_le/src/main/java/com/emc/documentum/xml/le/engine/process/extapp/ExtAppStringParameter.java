package com.emc.documentum.xml.le.engine.process.extapp;

/**
 * An parameter as a string value sent to an external application. An external application 
 * may have any number of parameters, of any type. A StringParameter subclass is defined
 * as a String value, any name. A name, can be use only by name-based receives.
 * 
 * Note that an external application parameter's value is not specified here since
 * it will be overriden by the value associated with this parameter in the invoking
 * instruction. It is used as a place-holder to declare a parameter and its nature. 
 * The parameter value is used only by a direct startup of a process and it is a 
 * serialized value representing that parameter's value.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter
 */
public interface ExtAppStringParameter extends ExtAppParameter
{
	
    /**
     * A null value becomes Value.NOVALUE in the invocation. Any other string is sent as a literal
     * string value and is not evaluated.
     */
    public String getValue();

}
