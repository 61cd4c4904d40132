/*
 * Two-value enum, ENABLE or DISABLE, that JAXB writes by constant name under the usermanagement
 * XML namespace.
 */
package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FailedAuthenticationFeature", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum FailedAuthenticationFeature
{
	ENABLE,DISABLE;
}
