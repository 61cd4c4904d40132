/*
 * Binds the dialogInfo content type; all its behaviour comes from XmlComplexContentImpl.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

public class DialogInfoTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.dialog.DialogInfoType
{
    public DialogInfoTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
}
