/*
 * Binds an XML element holding a list of AclIdentity values. That list is the argument type of
 * AccessControlService.get, in the same namespace as that service. Field access lets the XML
 * binding fill the list directly.
 */
package com.emc.documentum.fs.services.core.acl.jaxws;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get", namespace = "http://acl.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "get", namespace = "http://acl.core.services.fs.documentum.emc.com/")
public class Get {

  /**
   * Each list entry becomes its own unqualified aclIdentities element, because no wrapper element
   * is declared.
   */
  @XmlElement(name = "aclIdentities", namespace = "")
  private List<AclIdentity> aclIdentities;

  /**
   * @uml.property  name="aclIdentities"
   */
  public List<AclIdentity> getAclIdentities() {
    return aclIdentities;
  }

  /**
   * Sets the value of the aclIdentities property.
   *
   * @uml.property  name="aclIdentities"
   */
  public void setAclIdentities(final List<AclIdentity> aclIdentities) {
    // Keeps the caller's list reference rather than a copy, so changes made to it afterwards are
    // marshalled too.
    this.aclIdentities = aclIdentities;
  }
}
