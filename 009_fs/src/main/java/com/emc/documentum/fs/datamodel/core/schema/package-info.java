/**
 * Elements of this package are qualified with its namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://schema.core.datamodel.fs.documentum.emc.com/")
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
