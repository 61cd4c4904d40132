/**
 * Sets the package's JAXB schema mapping: elements are namespace-qualified in the content
 * namespace by default, and fixed prefixes are declared for it and for the profiles, context, XML
 * Schema instance and XML Schema namespaces, so marshalled XML uses those prefixes.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://content.core.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-core-content", namespaceURI = "http://content.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-profiles", namespaceURI = "http://profiles.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-context", namespaceURI = "http://context.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
