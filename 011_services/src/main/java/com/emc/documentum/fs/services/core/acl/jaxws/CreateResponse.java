/*
 * Binds the XML element that carries an AclPackage back as a result, matching the return type of
 * AccessControlService.create. Field access means the XML binding fills and reads _return
 * directly, not through the accessors.
 */
package com.emc.documentum.fs.services.core.acl.jaxws;

import com.emc.documentum.fs.datamodel.core.acl.AclPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createResponse", namespace = "http://acl.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "createResponse", namespace = "http://acl.core.services.fs.documentum.emc.com/")
public class CreateResponse {

  /**
   * The element is named return, which is a Java keyword, so the field takes a leading underscore.
   * The empty namespace keeps the element unqualified.
   */
  @XmlElement(name = "return", namespace = "")
  private AclPackage _return;

  /**
   * @uml.property  name="_return"
   */
  public AclPackage getReturn() {
    return _return;
  }

  /**
   * Sets the value of the return property.
   *
   * @uml.property  name="_return"
   */
  public void setReturn(final AclPackage _return) {
    this._return = _return;
  }
}
