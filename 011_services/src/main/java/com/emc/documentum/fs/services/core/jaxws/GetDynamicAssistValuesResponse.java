/*
 * Response wrapper for getDynamicAssistValues that holds one ValueAssist under the return element
 * of getDynamicAssistValuesResponse.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.ValueAssist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getDynamicAssistValuesResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDynamicAssistValuesResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetDynamicAssistValuesResponse {

    /**
     * JAXB binds the complex ValueAssist type through this field directly, using that type's own
     * mapping for its contents. The getter and setter serve only Java callers, and an unset field
     * stays null and is not marshalled.
     */
    @XmlElement(name = "return", namespace = "")
    private ValueAssist returnValue;

    /**
     * 
     * @return
     *     returns ValueAssist
     */
    public ValueAssist getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(ValueAssist returnValue) {
        this.returnValue = returnValue;
    }

}
