/*
 * JAXB request body of suspendUntil; its fields are marshaled in the order identifier, then time.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.xsd.TTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "suspendUntil", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "time"
})
@SuppressWarnings("all")
public class SuspendUntil {

    protected String identifier;
    // The time value uses the TTime type of the api xsd package rather than a plain Java date.
    protected TTime time;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public TTime getTime() {
        return time;
    }

    public void setTime(TTime value) {
        this.time = value;
    }

}
