package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scopeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="scopeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="include" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}scopeTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="exclude" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}scopeTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scopeType", propOrder = { "include", "exclude" })
public class ScopeType {
    // Both lists stay null until a getter or unmarshalling fills them. JAXB reads and writes the
    // fields directly because of FIELD access.
    @XmlList
    protected List<ScopeTypeValue> include;
    @XmlList
    protected List<ScopeTypeValue> exclude;

    // Never returns null. The list is created on first call and returned live after that, so
    // callers add items through it, as there is no setter.
    public List<ScopeTypeValue> getInclude() {
        if (include == null) {
            include = new ArrayList<>();
        }
        return include;
    }

    public List<ScopeTypeValue> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<>();
        }
        return exclude;
    }

}
