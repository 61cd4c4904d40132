/*
 * Carries the request body of the lifecycle attach operation as a JAXB bean. The root element
 * attach is in the lifecycle namespace, while its two child elements are unqualified and are
 * marshalled from the fields directly, in the order lifecycleInfos then options. The class holds
 * no logic: setters store references and getters return those same references.
 */
package com.emc.documentum.fs.services.core.lifecycle.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attach", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", propOrder = {
    "lifecycleInfos",
    "options"
})
@XmlRootElement(name = "attach", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class Attach {

    // Each entry of the list maps to one repeated lifecycleInfos element, written in list order.
    @XmlElement(name = "lifecycleInfos", namespace = "")
    private List<AttachLifecycleInfo> lifecycleInfos;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns List<AttachLifecycleInfo>
     */
    public List<AttachLifecycleInfo> getLifecycleInfos() {
        // Returns the stored list itself, so a caller's changes to it alter this request.
        return this.lifecycleInfos;
    }

    /**
     * 
     * @param lifecycleInfos
     *     the value for the lifecycleInfos property
     */
    public void setLifecycleInfos(List<AttachLifecycleInfo> lifecycleInfos) {
        this.lifecycleInfos = lifecycleInfos;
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
