package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pageType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pageType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="include" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}pageTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="exclude" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{}pageTypeValue" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pageType", propOrder = { "include", "exclude" })
public class PageType {
    // Both lists stay null until a getter or unmarshalling fills them. JAXB accesses the fields
    // directly because of FIELD access.
    @XmlList
    protected List<PageTypeValue> include;
    @XmlList
    protected List<PageTypeValue> exclude;

    // Never returns null. The list is created on first call and returned live after that, so
    // additions go straight into this object.
    public List<PageTypeValue> getInclude() {
        if (include == null) {
            include = new ArrayList<>();
        }
        return include;
    }

    public List<PageTypeValue> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<>();
        }
        return exclude;
    }

}
