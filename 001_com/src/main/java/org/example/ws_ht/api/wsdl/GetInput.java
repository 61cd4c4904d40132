/*
 * Binds the getInput request, naming a task by identifier and a part by partName; a null partName
 * leaves that element out of the XML.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes identifier before partName in marshalled output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInput", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "partName"
})
@SuppressWarnings("all")
public class GetInput {

    protected String identifier;
    protected String partName;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String value) {
        this.partName = value;
    }

}
