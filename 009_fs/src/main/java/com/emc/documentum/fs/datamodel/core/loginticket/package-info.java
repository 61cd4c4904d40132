/**
 * Elements of this package are qualified with its namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://loginticket.core.datamodel.fs.documentum.emc.com/")
package com.emc.documentum.fs.datamodel.core.loginticket;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
