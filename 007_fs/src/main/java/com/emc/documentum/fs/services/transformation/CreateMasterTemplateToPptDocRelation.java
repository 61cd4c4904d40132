/*
 * Holds two ObjectIdentity values, pptId and templateId, that JAXB maps to and from the XML
 * complex type createMasterTemplateToPptDocRelation. The accessors only read and write the fields.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createMasterTemplateToPptDocRelation", propOrder = {
    "pptId",
    "templateId"
})
public class CreateMasterTemplateToPptDocRelation {

    protected ObjectIdentity pptId;
    protected ObjectIdentity templateId;

    public ObjectIdentity getPptId() {
        return pptId;
    }

    public void setPptId(ObjectIdentity value) {
        this.pptId = value;
    }

    public ObjectIdentity getTemplateId() {
        return templateId;
    }

    public void setTemplateId(ObjectIdentity value) {
        this.templateId = value;
    }

}
