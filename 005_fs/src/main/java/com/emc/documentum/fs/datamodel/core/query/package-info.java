/**
 * Sets package-wide JAXB schema defaults for the query data model. Elements are
 * namespace-qualified under the same query namespace that each class names in its XmlType.
 * Preferred prefixes such as dfs-dm-core-query and xs are declared for the related schema
 * namespaces.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://query.core.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-core-schema", namespaceURI = "http://schema.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-query", namespaceURI = "http://query.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core", namespaceURI = "http://core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt", namespaceURI = "http://rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
