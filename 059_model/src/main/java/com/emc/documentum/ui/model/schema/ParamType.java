package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for paramType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="paramType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://documentum.emc.com/2010/UI-Model}type"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="required" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paramType", propOrder = { "type" })
public class ParamType {

    // The type element must be qualified with the UI-Model namespace to bind here. An unqualified
    // type element is not mapped to this field.
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
    protected VariableType type;
    @XmlAttribute(required = true)
    protected String name;
    // A primitive boolean cannot be unset. It defaults to false, so a missing attribute and
    // required="false" read the same.
    @XmlAttribute(required = true)
    protected boolean required;

    /**
     * @return the type
     */
    public VariableType getType() {
        return type;
    }

    /**
     * @param value
     *            the type to set
     */
    public void setType(VariableType value) {
        this.type = value;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param value
     *            the name to set
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * @return the required
     */
    public boolean isRequired() {
        // Returns a primitive boolean, unlike PropertyInfoType.isRequired, which may return null.
        return required;
    }

    /**
     * @param value
     *            the required to set
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

}
