/**
 * Makes every element in this package namespace-qualified under the collaboration namespace. It
 * also fixes the prefixes a marshaller uses for the collaboration, core and content namespaces and
 * the two XML Schema namespaces, so documents come out with stable prefixes.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://collaboration.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-collaboration", namespaceURI = "http://collaboration.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core", namespaceURI = "http://core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-content", namespaceURI = "http://content.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.collaboration;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
