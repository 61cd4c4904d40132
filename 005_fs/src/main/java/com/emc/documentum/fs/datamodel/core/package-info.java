/**
 * Sets the XML namespace for the core data model package and declares fixed prefixes for the
 * content, context, profiles and properties namespaces plus the XML Schema ones, so marshalled
 * documents use these prefixes. QUALIFIED form puts every local element in its namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://core.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-core-content", namespaceURI = "http://content.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-context", namespaceURI = "http://context.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-profiles", namespaceURI = "http://profiles.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-properties", namespaceURI = "http://properties.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
