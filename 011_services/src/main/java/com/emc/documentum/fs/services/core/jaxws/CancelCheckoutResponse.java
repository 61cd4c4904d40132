/*
 * Maps the cancelCheckoutResponse element, which has no children. Marshalling yields an empty
 * element, and any child content read in has no field to bind to.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelCheckoutResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "cancelCheckoutResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class CancelCheckoutResponse {


}
