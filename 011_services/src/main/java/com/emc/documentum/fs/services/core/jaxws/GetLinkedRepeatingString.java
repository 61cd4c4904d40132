/*
 * Request wrapper for getLinkedRepeatingString that carries three strings and one ObjectIdentity
 * inside the getLinkedRepeatingString element of the service namespace. JAXB reads and writes the
 * four fields directly, and the accessors only let Java code build or inspect the request.
 * propOrder fixes the element order, so renaming a field means updating that list as well, or the
 * JAXB context cannot be built.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLinkedRepeatingString", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLinkedRepeatingString", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"sourceAttributeName", "sourceAttributeValue", "targetAttributeName", "objectIdentity"})
public class GetLinkedRepeatingString {

    // The three attribute strings pass through as given. Nothing here checks that they are
    // non-null or non-empty, or that the source and target names differ, so any such rule has to
    // be enforced by the code that handles the request.
    @XmlElement(name = "sourceAttributeName", namespace = "")
    private String sourceAttributeName;
    @XmlElement(name = "sourceAttributeValue", namespace = "")
    private String sourceAttributeValue;
    @XmlElement(name = "targetAttributeName", namespace = "")
    private String targetAttributeName;
    // Unlike the string fields, this is a complex type whose contents follow ObjectIdentity's own
    // JAXB mapping; if it is unset, the element is omitted.
    @XmlElement(name = "objectIdentity", namespace = "")
    private ObjectIdentity objectIdentity;

    /**
     * 
     * @return
     *     returns String
     */
    public String getSourceAttributeName() {
        return this.sourceAttributeName;
    }

    /**
     * 
     * @param sourceAttributeName
     *     the value for the sourceAttributeName property
     */
    public void setSourceAttributeName(String sourceAttributeName) {
        this.sourceAttributeName = sourceAttributeName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getSourceAttributeValue() {
        return this.sourceAttributeValue;
    }

    /**
     * 
     * @param sourceAttributeValue
     *     the value for the sourceAttributeValue property
     */
    public void setSourceAttributeValue(String sourceAttributeValue) {
        this.sourceAttributeValue = sourceAttributeValue;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getTargetAttributeName() {
        return this.targetAttributeName;
    }

    /**
     * 
     * @param targetAttributeName
     *     the value for the targetAttributeName property
     */
    public void setTargetAttributeName(String targetAttributeName) {
        this.targetAttributeName = targetAttributeName;
    }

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

}
