/*
 * Request element getFault: a task identifier, a fault name and fault data, written as child
 * elements in that propOrder order.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFault", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "faultName",
    "faultData"
})
@SuppressWarnings("all")
public class GetFault {

    protected String identifier;
    protected String faultName;
    // Typed Object so the fault data can hold any content; its Java type after unmarshalling
    // depends on the JAXB context in use.
    protected Object faultData;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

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
