/**
 * Puts this package's XML bindings in the ci services namespace.
 */
@XmlSchema(namespace = "http://ci.services.fs.documentum.emc.com/")
package com.emc.documentum.fs.services.ci;

import javax.xml.bind.annotation.XmlSchema;
