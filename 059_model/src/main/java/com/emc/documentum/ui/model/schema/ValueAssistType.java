package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for valueAssistType complex type
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="valueAssistType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://documentum.emc.com/2010/UI-Model}valueAssistItemType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="fixed" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valueAssistType", propOrder = {
        "item"
})
public class ValueAssistType {

    // required only shapes the generated schema. Unmarshalling does not enforce it, so a document
    // with no item elements still loads and this list stays null.
    @XmlElement(required = true)
    protected List<ValueAssistItemType> item;
    // Primitive, so a missing fixed attribute reads as false rather than null.
    @XmlAttribute(required = true)
    protected boolean fixed;

    /**
     * Gets the value of the item property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ValueAssistItemType }
     */
    public List<ValueAssistItemType> getItem() {
        // The list is created on first access, so this getter never returns null. An empty list
        // marshals as no item elements at all.
        if (item == null) {
            item = new ArrayList<ValueAssistItemType>();
        }
        return this.item;
    }

    /**
     * Gets the value of the fixed property.
     */
    public boolean isFixed() {
        return fixed;
    }

    /**
     * Sets the value of the fixed property.
     */
    public void setFixed(boolean value) {
        this.fixed = value;
    }
}
