/*
 * Gives the copy behavior values used by VirtualDocumentInfo; each is written to XML by its
 * constant name.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CopyBehaviorMode")
@XmlEnum
public enum CopyBehaviorMode {

    UNSPECIFIED,
    REFERENCE,
    COPY;

}
