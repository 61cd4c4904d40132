/**
 * Sets the default XML namespace for JAXB-mapped types in this package.
 */
@XmlSchema(namespace = "http://admin.services.fs.documentum.emc.com/")
package com.emc.documentum.fs.services.admin;

import javax.xml.bind.annotation.XmlSchema;
