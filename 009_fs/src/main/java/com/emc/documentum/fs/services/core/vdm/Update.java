package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for update complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="update">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="parent" type="{http://datamodel.core.fs.documentum.emc.com/}DataObject" minOccurs="0"/>
 *         &lt;element name="children" type="{http://datamodel.core.fs.documentum.emc.com/vdm/}VdmChildrenActionInfo" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="options" type="{http://datamodel.core.fs.documentum.emc.com/}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "update", propOrder = {
    "parent",
    "children",
    "options"
})
public class Update {

    // The parent here is a full DataObject, not just an identity as in retrieve. It may be null
    // because its element is optional.
    protected DataObject parent;
    // This field maps to an unbounded, optional element. It stays null until getChildren is first
    // called or unmarshalling adds entries.
    protected List<VdmChildrenActionInfo> children;
    protected OperationOptions options;

    /**
     * Gets the value of the parent property.
     * 
     * @return
     *     possible object is
     *     {@link DataObject }
     *     
     */
    public DataObject getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataObject }
     *     
     */
    public void setParent(DataObject value) {
        this.parent = value;
    }

    /**
     * Gets the value of the children property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the children property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChildren().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VdmChildrenActionInfo }
     * 
     * 
     */
    public List<VdmChildrenActionInfo> getChildren() {
        // Creating the list on first use means this getter never returns null. A list left empty
        // marshals as no children elements at all.
        if (children == null) {
            children = new ArrayList<VdmChildrenActionInfo>();
        }
        // Even a first read allocates the list, so calling this getter changes the object's state.
        return this.children;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link OperationOptions }
     *     
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationOptions }
     *     
     */
    public void setOptions(OperationOptions value) {
        this.options = value;
    }

}
