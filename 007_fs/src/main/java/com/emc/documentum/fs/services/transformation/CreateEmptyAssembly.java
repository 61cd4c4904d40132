/*
 * Request type with no fields, so the createEmptyAssembly XML element it maps to carries no
 * parameters.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createEmptyAssembly")
public class CreateEmptyAssembly {


}
