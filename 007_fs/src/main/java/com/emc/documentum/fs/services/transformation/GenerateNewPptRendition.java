/*
 * Pairs a document ObjectIdentity with a PowerPointAssemblyObject, and JAXB binds both as the XML
 * type generateNewPptRendition. The accessors only read and write the two fields.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generateNewPptRendition", propOrder = {
    "documentId",
    "assemblyObject"
})
public class GenerateNewPptRendition {

    protected ObjectIdentity documentId;
    protected PowerPointAssemblyObject assemblyObject;

    public ObjectIdentity getDocumentId() {
        return documentId;
    }

    public void setDocumentId(ObjectIdentity value) {
        this.documentId = value;
    }

    public PowerPointAssemblyObject getAssemblyObject() {
        return assemblyObject;
    }

    public void setAssemblyObject(PowerPointAssemblyObject value) {
        this.assemblyObject = value;
    }

}
