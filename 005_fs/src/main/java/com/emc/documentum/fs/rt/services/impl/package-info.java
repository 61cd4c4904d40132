/**
 * Sets the default XML namespace for JAXB-bound classes in this package, declares the prefixes to
 * use for the related runtime namespaces and the XML Schema instance and type namespaces, and
 * leaves local elements unqualified.
 */
@XmlSchema(namespace = "http://impl.services.rt.fs.documentum.emc.com/", xmlns = {@XmlNs(prefix = "dfs-rt-services", namespaceURI = "http://services.rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt", namespaceURI = "http://rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "dfs-rt-services-impl", namespaceURI = "http://impl.services.rt.fs.documentum.emc.com/"),
        @XmlNs(prefix = "xsi", namespaceURI = "http://www.w3.org/2001/XMLSchema-instance"),
        @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema")}, elementFormDefault = XmlNsForm.UNQUALIFIED)
package com.emc.documentum.fs.rt.services.impl;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
