/*
 * JAXB wrapper for the analyze request element, carrying its two parameters.
 */
package com.emc.documentum.fs.services.ci.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element and type use the service namespace, while the child elements use an empty
 * namespace and so appear unqualified. propOrder places sourceObjects before options.
 */
@XmlRootElement(name = "analyze", namespace = "http://ci.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "analyze", namespace = "http://ci.services.fs.documentum.emc.com/", propOrder = {"sourceObjects", "options"})
public class Analyze
{

    // Bound by field access, so JAXB maps this field directly rather than through the getters and
    // setters.
    @XmlElement(name = "sourceObjects", namespace = "")
    private ObjectIdentitySet sourceObjects;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    public ObjectIdentitySet getSourceObjects() {
        return sourceObjects;
    }

    public void setSourceObjects(ObjectIdentitySet sourceObjects) {
        this.sourceObjects = sourceObjects;
    }

    public OperationOptions getOptions() {
        return options;
    }

    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
