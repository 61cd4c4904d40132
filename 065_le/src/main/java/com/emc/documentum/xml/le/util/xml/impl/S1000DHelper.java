/*
 * Finds, tests and reads variable-ref elements in a DOM tree using the unqualified names in
 * SchemaDictionary, and turns one element into a VariableRef that carries its name attribute.
 */
package com.emc.documentum.xml.le.util.xml.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.impl.VariableRefImpl;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

public class S1000DHelper {
	/**
	 * Returns a fresh helper on every call; it holds no state, so instances are interchangeable.
	 */
	public static S1000DHelper getInstance() {
		return new S1000DHelper();
	}

	public List<Element> getVariableRefElts(final Element parentElt) {
		return XmlUtil.getElementsByName(parentElt,
				SchemaDictionary.S1000D.ELT_VARIABLE_REF);
	}

	public boolean isVariableRef(final Element element) {
		return XmlUtil.matches(element, SchemaDictionary.S1000D.ELT_VARIABLE_REF);
	}

	public VariableRef getVariableRef(final Element variableRefElt)
			throws ProcessException {
		// The non-null check runs only when assertions are enabled.
		assert variableRefElt != null;
		final String variableName = XmlUtil.getAttribute(variableRefElt,
				SchemaDictionary.S1000D.ATTR_VARIABLE_NAME);
		return new VariableRefImpl(variableName);
	}
}
