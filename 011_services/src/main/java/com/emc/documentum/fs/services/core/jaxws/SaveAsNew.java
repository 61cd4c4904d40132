/*
 * Maps a saveAsNew XML element to a Java holder for an object identity and a withContent flag.
 * JAXB fills and reads the fields directly, writing objectIdentity before withContent. The
 * accessors expose the same fields to Java code, and nothing here validates or defaults either
 * value.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names Java fields, not XML names, so renaming a field means updating this list as
 * well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveAsNew", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "objectIdentity",
    "withContent"
})
@XmlRootElement(name = "saveAsNew", namespace = "http://core.services.fs.documentum.emc.com/")
public class SaveAsNew {

    // An empty namespace leaves this child unqualified, although the root element sits in the
    // service namespace.
    @XmlElement(name = "objectIdentity", namespace = "")
    private ObjectIdentity objectIdentity;
    // As a Boolean wrapper the flag can be null: JAXB then omits the element, and input that lacks
    // it leaves null rather than false.
    @XmlElement(name = "withContent", namespace = "")
    private Boolean withContent;

    /**
     * 
     * @return
     *     returns ObjectIdentity
     */
    public ObjectIdentity getObjectIdentity() {
        return this.objectIdentity;
    }

    /**
     * 
     * @param objectIdentity
     *     the value for the objectIdentity property
     */
    public void setObjectIdentity(ObjectIdentity objectIdentity) {
        this.objectIdentity = objectIdentity;
    }

    /**
     * 
     * @return
     *     returns Boolean
     */
    public Boolean getWithContent() {
        return this.withContent;
    }

    /**
     * 
     * @param withContent
     *     the value for the withContent property
     */
    public void setWithContent(Boolean withContent) {
        this.withContent = withContent;
    }

}
