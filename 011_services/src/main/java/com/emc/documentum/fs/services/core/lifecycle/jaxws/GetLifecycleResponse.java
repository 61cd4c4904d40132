/*
 * Wraps the getLifecycle reply: the getLifecycleResponse root element in the lifecycle namespace
 * holds repeated unqualified return elements, one for each LifecycleInfo in the list.
 */
package com.emc.documentum.fs.services.core.lifecycle.jaxws;

import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLifecycleResponse", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getLifecycleResponse", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class GetLifecycleResponse {

    /**
     * The XML name is return, which is a Java keyword, so the field is named _return and its
     * accessors are getReturn and setReturn.
     */
    @XmlElement(name = "return", namespace = "")
    private List<LifecycleInfo> _return;

    /**
     * 
     * @return
     *     returns List<LifecycleInfo>
     */
    public List<LifecycleInfo> getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(List<LifecycleInfo> _return) {
        this._return = _return;
    }

}
