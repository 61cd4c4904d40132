/*
 * Binds the string enumeration used for the value element's type attribute; the parent holder
 * stores the text and maps it to ValueTypeType.Enum constants.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ValueTypeType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML Value@type (@http://www.emc.com/documentum/xml/le/state).
 *
 * This is a string enumeration type.
 */
public class ValueTypeTypeImpl extends JavaStringEnumerationHolderEx implements ValueTypeType {

    public ValueTypeTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    protected ValueTypeTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
