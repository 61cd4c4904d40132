/**
 * Elements of this package are qualified with its namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://taskmanagement.bpm.core.datamodel.fs.documentum.emc.com/")
package com.emc.documentum.fs.datamodel.core.bpm.taskmanagement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
