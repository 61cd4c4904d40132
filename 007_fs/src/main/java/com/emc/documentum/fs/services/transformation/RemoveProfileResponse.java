/*
 * Empty JAXB-bound reply type for removing a profile; its element carries no child data.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeProfileResponse")
public class RemoveProfileResponse {

}
