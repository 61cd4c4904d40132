/**
 * Sets the default XML namespace for the JAXB-mapped types in this package to the core services
 * namespace. It declares preferred prefixes for that namespace, for the related datamodel and
 * runtime namespaces, and for XML Schema. Local elements are unqualified, so child elements such
 * as forObjects are written without a namespace.
 */
@XmlSchema(namespace = "http://core.services.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-services-core", namespaceURI = "http://core.services.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core", namespaceURI = "http://core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-properties", namespaceURI = "http://properties.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-schema", namespaceURI = "http://schema.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-profiles", namespaceURI = "http://profiles.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt", namespaceURI = "http://rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")}, elementFormDefault = XmlNsForm.UNQUALIFIED)
package com.emc.documentum.fs.services.core;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
