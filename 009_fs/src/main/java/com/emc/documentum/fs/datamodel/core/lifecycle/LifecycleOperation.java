/*
 * Describes one lifecycle operation, by name and display label, aimed at the object given by its
 * identity, in a form JAXB can marshal: name and label become attributes and the identity becomes
 * a child element. Objects are compared by value over all three fields, and hashing is kept in
 * step with equals.
 */
package com.emc.documentum.fs.datamodel.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A lifecycle operation with its name and label, applied to an object.
 *
 */
@XmlType(name = "LifecycleOperation", namespace = "http://lifecycle.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class LifecycleOperation {

    /**
     * These four lower-case operation names are static, so JAXB does not bind them and they never
     * appear in the marshalled element.
     */
    public static String PROMOTE = "promote";
    public static String DEMOTE = "demote";
    public static String SUSPEND = "suspend";
    public static String RESUME = "resume";

    @XmlAttribute
    String name;
    @XmlAttribute
    String label;
    @XmlElement
    ObjectIdentity objectId;

    /**
     * JAXB and the ObjectFactory need this constructor; name, label and identity stay null until
     * set.
     */
    public LifecycleOperation() {
    }

    public LifecycleOperation(String operationName, String operationLabel, ObjectIdentity objectId) {
        this.name = operationName;
        this.label = operationLabel;
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ObjectIdentity getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectIdentity objectId) {
        this.objectId = objectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LifecycleOperation that = (LifecycleOperation) o;

        // Null fields equal each other here; the identity is compared through ObjectIdentity's own
        // equals.
        return new EqualsBuilder()
                .append(name, that.name)
                .append(label, that.label)
                .append(objectId, that.objectId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals; with all of them null the result is 21 times 31
        // cubed, 625611.
        return new HashCodeBuilder(21, 31)
                .append(name)
                .append(label)
                .append(objectId)
                .toHashCode();
    }
}
