/**
 * Sets the XML schema for the lifecycle package: elements of its classes are written qualified by
 * the lifecycle namespace, while attributes such as the state name or operation name are
 * unaffected by this setting. The listed prefixes give fixed short names to the profiles, context,
 * content, core, runtime and XML Schema namespaces when documents are marshalled.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://lifecycle.core.datamodel.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-dm-core-profiles", namespaceURI = "http://profiles.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-context", namespaceURI = "http://context.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core-content", namespaceURI = "http://content.core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-dm-core", namespaceURI = "http://core.datamodel.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt", namespaceURI = "http://rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")})
package com.emc.documentum.fs.datamodel.core.lifecycle;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
