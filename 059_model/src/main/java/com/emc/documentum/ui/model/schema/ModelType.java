package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for modelType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="modelType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="include" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}modelTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="exclude" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}modelTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelType", propOrder = { "include", "exclude" })
public class ModelType {
    // Both lists stay null until a getter or unmarshalling fills them. With FIELD access, JAXB
    // reads and writes these fields directly rather than going through the getters.
    @XmlList
    protected List<ModelTypeValue> include;
    @XmlList
    protected List<ModelTypeValue> exclude;

    // Never returns null. The list is created on first call, and the same live list is returned
    // after that. Callers add items to it, since there is no setter.
    public List<ModelTypeValue> getInclude() {
        if (include == null) {
            include = new ArrayList<>();
        }
        return include;
    }

    public List<ModelTypeValue> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<>();
        }
        return exclude;
    }

}
