package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for anonymous complex type "getLifecycle"
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getLifecycle">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectIds" type="{http://core.fs.documentum.emc.com/types/core}objectIdentitySet" minOccurs="0"/>
 *         &lt;element name="options" type="{http://core.fs.documentum.emc.com/types/core}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "getLifecycle", propOrder = { "objectIds", "options" } )
public class GetLifecycle {

    // Both fields are optional and null by default. The order matches propOrder, so objectIds is
    // written before options.
    protected ObjectIdentitySet objectIds;
    protected OperationOptions  options;

    /**
     * Gets the value of the objectIds property.
     *
     * @return possible object is
     * {@link com.emc.documentum.fs.datamodel.core.ObjectIdentitySet}
     */
    public ObjectIdentitySet getObjectIds() {
        // This returns null until it is set or unmarshalled, because no empty set is created on
        // demand.
        return objectIds;
    }

    /**
     * Sets the value of the objectIds property.
     *
     * @param value allowed object is
     *              {@link com.emc.documentum.fs.datamodel.core.ObjectIdentitySet}
     */
    public void setObjectIds( ObjectIdentitySet value ) {
        // Passing null leaves objectIds out of the marshalled request.
        this.objectIds = value;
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
        this.options = value;
    }

}
