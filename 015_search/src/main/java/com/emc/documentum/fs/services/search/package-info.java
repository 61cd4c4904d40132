/**
 * Puts this package's JAXB types in the search service namespace.
 */
@XmlSchema(namespace = "http://search.services.fs.documentum.emc.com/")
package com.emc.documentum.fs.services.search;

import javax.xml.bind.annotation.XmlSchema;
