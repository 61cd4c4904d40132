/*
 * Request element getTaskDescription: an identifier and a contentType string, written in that
 * order by propOrder.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskDescription", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "contentType"
})
@SuppressWarnings("all")
public class GetTaskDescription {

    protected String identifier;
    // A plain string; nothing here checks its format, and a null value drops the contentType
    // element.
    protected String contentType;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

}
