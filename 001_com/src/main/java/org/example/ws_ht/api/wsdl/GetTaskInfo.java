/*
 * Binds the getTaskInfo request, made of one identifier string; when it is null, no identifier
 * element is written.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskInfo", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier"
})
@SuppressWarnings("all")
public class GetTaskInfo {

    protected String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

}
