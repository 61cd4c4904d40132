/*
 * Wraps a document whose root element is extAppInfo in the dialog namespace, offering get, set and
 * add access to that root through the XmlBeans store. Each accessor locks on monitor() and calls
 * check_orphaned() before touching the store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoDocument;
import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ExtAppInfoDocumentImpl extends XmlComplexContentImpl implements ExtAppInfoDocument {
    private static final QName EXTAPPINFO = new QName("http://www.emc.com/documentum/xml/le/dialog", "extAppInfo");

    public ExtAppInfoDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns the first extAppInfo element, or null while the document has none.
     */
    public ExtAppInfoType getExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType xbean = null;
            xbean = (ExtAppInfoType) get_store().find_element_user(EXTAPPINFO, 0);
            if (xbean == null) {
                return null;
            } else {
                return xbean;
            }
        }
    }

    /**
     * Find-or-add, so repeated calls reuse one element, then copies the argument's content into it
     * with set().
     */
    public void setExtAppInfo(ExtAppInfoType extAppInfo) {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType xbean = null;
            xbean = (ExtAppInfoType) get_store().find_element_user(EXTAPPINFO, 0);
            if (xbean == null) {
                xbean = (ExtAppInfoType) get_store().add_element_user(EXTAPPINFO);
            }
            xbean.set(extAppInfo);
        }
    }

    /**
     * Adds a new empty extAppInfo element and returns it without checking for an existing one.
     */
    public ExtAppInfoType addNewExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType xbean = null;
            xbean = (ExtAppInfoType) get_store().add_element_user(EXTAPPINFO);
            return xbean;
        }
    }
}
