/*
 * Binds the getFaultResponse reply, returning a fault name and fault data without a task
 * identifier, in the order faultName then faultData.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFaultResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "faultName",
    "faultData"
})
@SuppressWarnings("all")
public class GetFaultResponse {

    protected String faultName;
    // Object-typed, so the caller must check the runtime type before casting what JAXB produced.
    protected Object faultData;

    public String getFaultName() {
        return faultName;
    }

    public void setFaultName(String value) {
        this.faultName = value;
    }

    public Object getFaultData() {
        return faultData;
    }

    public void setFaultData(Object value) {
        this.faultData = value;
    }

}
