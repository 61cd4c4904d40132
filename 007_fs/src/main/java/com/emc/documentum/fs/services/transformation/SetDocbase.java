/*
 * Request wrapper for setting the docbase, binding one docBase string as its only child element.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setDocbase", propOrder = {
    "docBase"
})
public class SetDocbase {

    // JAXB reads and writes this field directly, and it stays null when the element is absent.
    protected String docBase;

    public String getDocBase() {
        return docBase;
    }

    public void setDocBase(String value) {
        this.docBase = value;
    }

}
