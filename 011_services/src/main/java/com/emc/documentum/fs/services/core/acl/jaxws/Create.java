/*
 * Binds one XML element carrying an AclPackage. That is the argument type of
 * AccessControlService.create, and the element's namespace matches that service's declared target
 * namespace. With field access, the XML binding reads and writes the field directly, and callers
 * use the getter and setter.
 */
package com.emc.documentum.fs.services.core.acl.jaxws;

import com.emc.documentum.fs.datamodel.core.acl.AclPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create", namespace = "http://acl.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "create", namespace = "http://acl.core.services.fs.documentum.emc.com/")
public class Create {

  /**
   * The empty namespace makes this child element unqualified, even though the root element itself
   * is namespaced.
   */
  @XmlElement(name = "aclPackage", namespace = "")
  private AclPackage aclPackage;

  /**
   * @uml.property  name="aclPackage"
   */
  public AclPackage getAclPackage() {
    return aclPackage;
  }

  /**
   * Sets the value of the aclPackage property.
   *
   * @uml.property  name="aclPackage"
   */
  public void setAclPackage(final AclPackage aclPackage) {
    this.aclPackage = aclPackage;
  }
}
