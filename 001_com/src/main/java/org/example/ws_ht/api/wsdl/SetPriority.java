/*
 * JAXB request body of setPriority; it binds its fields directly, and they are marshaled in the
 * order identifier, then priority.
 */
package org.example.ws_ht.api.wsdl;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPriority", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "priority"
})
@SuppressWarnings("all")
public class SetPriority {

    protected String identifier;
    // BigInteger, so the priority value has no fixed size limit on the Java side.
    protected BigInteger priority;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public BigInteger getPriority() {
        return priority;
    }

    public void setPriority(BigInteger value) {
        this.priority = value;
    }

}
