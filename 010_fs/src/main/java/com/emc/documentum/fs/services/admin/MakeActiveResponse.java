/*
 * Empty response wrapper for makeActive; with no fields, its marshalled element has no content.
 */
package com.emc.documentum.fs.services.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "makeActiveResponse")
public class MakeActiveResponse { 
}
