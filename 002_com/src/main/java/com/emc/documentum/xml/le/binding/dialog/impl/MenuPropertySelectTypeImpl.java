/*
 * Holds the menu select attribute's value as a string enumeration. The public constructor turns
 * validation on set off, while the protected one lets subclasses choose.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

public class MenuPropertySelectTypeImpl extends JavaStringEnumerationHolderEx
		implements MenuPropertySelectType {
	public MenuPropertySelectTypeImpl(SchemaType sType) {
		super(sType, false);
	}

	protected MenuPropertySelectTypeImpl(SchemaType sType, boolean validateOnSet) {
		super(sType, validateOnSet);
	}
}
