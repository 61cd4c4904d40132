/*
 * Binds prompt content, with no accessors of its own beyond the inherited complex-content
 * behaviour.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.PromptType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PromptTypeImpl extends XmlComplexContentImpl implements PromptType {
    public PromptTypeImpl(SchemaType sType) {
        super(sType);
    }
}
