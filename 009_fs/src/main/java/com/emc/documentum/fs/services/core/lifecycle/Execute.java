package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for anonymous complex type "execute"
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="execute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lifecycleOperations" type="{http://lifecycle.core.services.fs.documentum.emc.com/types/core/lifecycle}LifecycleOperation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="options" type="{http://core.fs.documentum.emc.com/types/core}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "execute", propOrder = { "lifecycleOperations", "options" } )
public class Execute {

    // The field order matches propOrder, so lifecycleOperations is written before options. Because
    // access type is FIELD, JAXB binds these fields directly, not through the accessors.
    protected List<LifecycleOperation> lifecycleOperations;
    protected OperationOptions         options;

    /**
     * Gets the value of the lifecycleOperations property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * This is why there is not a <CODE>set</CODE> method for the lifecycleOperations property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLifecycleOperations().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LifecycleOperation}
     */
    public List<LifecycleOperation> getLifecycleOperations() {
        // The list is created on first access, so callers never get null and can add operations in
        // place. Operations are marshalled in the order they sit in the list.
        if ( lifecycleOperations == null ) {
            lifecycleOperations = new ArrayList<LifecycleOperation>();
        }
        return this.lifecycleOperations;
    }

    /**
     * Gets the value of the options property.
     *
     * @return possible object is
     * {@link com.emc.documentum.fs.datamodel.core.OperationOptions}
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is
     *              {@link com.emc.documentum.fs.datamodel.core.OperationOptions}
     */
    public void setOptions( OperationOptions value ) {
        // Passing null leaves options out of the marshalled request, since the schema gives it
        // minOccurs 0.
        this.options = value;
    }

}
