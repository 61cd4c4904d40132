/*
 * Holds the inputs of a create XML element, a data package and operation options, bound by JAXB
 * straight to the private fields. The getters and setters pass references through unchanged.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder emits dataPackage before options. Both names must match field names exactly, or JAXB
 * fails to build its context for this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "dataPackage", "options" })
@XmlRootElement(name = "create", namespace = "http://core.services.fs.documentum.emc.com/")
public class Create {

    // The empty namespace keeps this child unqualified under the qualified create root. A null
    // value is simply omitted when writing.
    @XmlElement(name = "dataPackage", namespace = "")
    private DataPackage dataPackage;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns DataPackage
     */
    public DataPackage getDataPackage() {
        return this.dataPackage;
    }

    /**
     * 
     * @param dataPackage
     *     the value for the dataPackage property
     */
    public void setDataPackage(DataPackage dataPackage) {
        this.dataPackage = dataPackage;
    }

    /**
     * 
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     * 
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
