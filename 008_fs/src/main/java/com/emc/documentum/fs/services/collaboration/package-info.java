/**
 * Puts this package's JAXB types in the collaboration services namespace by default.
 */
@XmlSchema(namespace = "http://collaboration.services.fs.documentum.emc.com/")
package com.emc.documentum.fs.services.collaboration;

import javax.xml.bind.annotation.XmlSchema;
