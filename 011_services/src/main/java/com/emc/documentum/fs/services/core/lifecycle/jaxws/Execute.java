/*
 * Models the execute request body with JAXB. The root element execute is in the lifecycle
 * namespace and holds a list of LifecycleOperation entries followed by OperationOptions, both as
 * unqualified child elements that are read and written through the fields. The accessors neither
 * copy nor check their values, so a null or empty list passes through unchanged.
 */
package com.emc.documentum.fs.services.core.lifecycle.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", propOrder = {
    "lifecycleOperations",
    "options"
})
@XmlRootElement(name = "execute", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class Execute {

    // Each operation in the list is written as its own lifecycleOperations element, in list order.
    @XmlElement(name = "lifecycleOperations", namespace = "")
    private List<LifecycleOperation> lifecycleOperations;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns List<LifecycleOperation>
     */
    public List<LifecycleOperation> getLifecycleOperations() {
        // Hands out the field's list directly, so edits the caller makes are visible in this
        // object.
        return this.lifecycleOperations;
    }

    /**
     * 
     * @param lifecycleOperations
     *     the value for the lifecycleOperations property
     */
    public void setLifecycleOperations(List<LifecycleOperation> lifecycleOperations) {
        this.lifecycleOperations = lifecycleOperations;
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
