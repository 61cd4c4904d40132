/**
 * Binds this package's types to the UI-Model namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://documentum.emc.com/2010/UI-Model", elementFormDefault = XmlNsForm.QUALIFIED)
package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
