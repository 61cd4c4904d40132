/**
 * Binds the acl package to its XML namespace: elements of the classes here are written
 * namespace-qualified, and the listed prefixes give fixed short names to the acl, core, runtime
 * and XML Schema namespaces in marshalled documents.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://acl.core.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-core-acl", namespaceURI = "http://acl.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core", namespaceURI = "http://core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt", namespaceURI = "http://rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
