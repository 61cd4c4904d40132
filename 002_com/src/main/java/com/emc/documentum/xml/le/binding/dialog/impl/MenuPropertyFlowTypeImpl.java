/*
 * Holds the menu flow attribute's value as a string enumeration. The public constructor turns
 * validation on set off, while the protected one lets subclasses choose.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

public class MenuPropertyFlowTypeImpl extends JavaStringEnumerationHolderEx
		implements MenuPropertyFlowType {
	public MenuPropertyFlowTypeImpl(SchemaType sType) {
		super(sType, false);
	}

	protected MenuPropertyFlowTypeImpl(SchemaType sType, boolean validateOnSet) {
		super(sType, validateOnSet);
	}
}
