package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for valueTypeMapping.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="valueTypeMapping">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="include" type="{http://documentum.emc.com/2010/UI-Model}bindingValueType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valueTypeMapping", propOrder = {
        "include"
})
public class ValueTypeMapping {

    // With FIELD access and no annotation, this maps to repeated include elements. Zero
    // occurrences are allowed, so an absent list is valid.
    protected List<BindingValueType> include;

    /**
     * Gets the value of the include property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the include property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInclude().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link BindingValueType }
     */
    public List<BindingValueType> getInclude() {
        // The list is created lazily so callers can add entries without a setter. It is never null
        // after this call.
        if (include == null) {
            include = new ArrayList<BindingValueType>();
        }
        return this.include;
    }
}
