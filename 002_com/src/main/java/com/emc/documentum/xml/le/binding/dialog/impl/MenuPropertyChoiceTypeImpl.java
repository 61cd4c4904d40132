/*
 * Holds the menu choice attribute's value as a string enumeration. The public constructor turns
 * validation on set off, while the protected one lets subclasses choose.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

public class MenuPropertyChoiceTypeImpl extends
		JavaStringEnumerationHolderEx implements MenuPropertyChoiceType {
	public MenuPropertyChoiceTypeImpl(SchemaType sType) {
		super(sType, false);
	}

	protected MenuPropertyChoiceTypeImpl(SchemaType sType,
			boolean validateOnSet) {
		super(sType, validateOnSet);
	}
}
