/*
 * Carries an add-attachment request: the target identifier, the new attachment's name and access
 * type, and an ObjectIdentity for the attachment. JAXB writes them in that order under the wsdl
 * namespace, and each is null when its element is absent.
 */
package org.example.ws_ht.api.wsdl;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addAttachment", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "attachmentName",
    "accessType",
    "attachment"
})
@SuppressWarnings("all")
public class AddAttachment {

    protected String identifier;
    protected String attachmentName;
    // Free text, like the accessType string in TAttachmentInfo; nothing here narrows its values.
    protected String accessType;
    // Typed as ObjectIdentity, unlike the Object value in TAttachment, so its XML shape is fixed
    // by that class rather than by a runtime type.
    protected ObjectIdentity attachment;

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

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String value) {
        this.accessType = value;
    }

    public ObjectIdentity getAttachment() {
        return attachment;
    }

    public void setAttachment(ObjectIdentity value) {
        this.attachment = value;
    }

}
