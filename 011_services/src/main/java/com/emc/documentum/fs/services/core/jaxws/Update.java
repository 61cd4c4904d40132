/*
 * Maps an update element that pairs a data package with operation options. JAXB binds the two
 * fields directly and emits dataPackage before options. The accessors store references without
 * copying them or checking them, and either one may be left null.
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
 * Both entries must match field names exactly; JAXB rejects a propOrder that names a missing
 * property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "update", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "dataPackage",
    "options"
})
@XmlRootElement(name = "update", namespace = "http://core.services.fs.documentum.emc.com/")
public class Update {

    // Field access binds this field directly, so logic added to setDataPackage does not run during
    // unmarshalling.
    @XmlElement(name = "dataPackage", namespace = "")
    private DataPackage dataPackage;
    // If options is null, JAXB writes no options element and the message carries only the data
    // package.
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
