/*
 * Carries a delete-attachments request: the identifier and an attachment name, bound in that order
 * under the wsdl namespace. Either field is null when its element is absent.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteAttachments", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "attachmentName"
})
@SuppressWarnings("all")
public class DeleteAttachments {

    protected String identifier;
    // A single name string; this request holds no list, despite the plural type name.
    protected String attachmentName;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String value) {
        this.attachmentName = value;
    }

}
