/*
 * Contract for checking an XML input against a RELAX NG schema, with syntax and DTD-related flags,
 * returning a validation result.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import org.xml.sax.InputSource;

public interface RelaxNGValidator {
    ValidationResult validate(InputSource doc, InputSource schema, boolean compactSyntax, boolean dtdIDIDRefWarnings, boolean dtdAttributeValues, XMLBuilder xmlBuilder, Resolver resolver);
}
