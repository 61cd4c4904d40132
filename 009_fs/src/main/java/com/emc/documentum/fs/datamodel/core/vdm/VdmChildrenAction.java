/*
 * Names the operations a VdmChildrenActionInfo can request on a virtual document's children; each
 * is written by its constant name.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VdmChildrenAction")
@XmlEnum
public enum VdmChildrenAction {

    INSERT,
    APPEND,
    REMOVE,
    SET;

}
