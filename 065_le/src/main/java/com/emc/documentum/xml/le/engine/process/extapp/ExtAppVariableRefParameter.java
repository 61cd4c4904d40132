package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;

/**
 * An parameter that is a variable reference sent to an external application. An external
 * application may have any number of parameters,of any type. 
 * 
 * A VariableRef subclass is defined as a string value, any name. A name, can be use only 
 * by name-based receives.Note that an external application parameter's value is not 
 * specified here since it will be overriden by the value associated with this parameter 
 * in the invoking instruction. It is used as a place-holder to declare a parameter and 
 * its nature.  The parameter value is used only by a direct startup of a process and it 
 * is a serialized value representing that parameter's value.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppVariableRefParameter
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter
 */
public interface ExtAppVariableRefParameter extends ExtAppParameter
{

	/**
	 * The evaluator resolves this reference against the state context each time an invocation is
	 * created. The invocation carries the value read at that call.
	 */
	public VariableRef getVariableRef();

}
