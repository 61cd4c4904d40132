/*
 * Declares the error messages used by the XForms client; Locale obtains one shared implementation
 * through GWT.create, and callers pass the varying details, such as an id or URL, as arguments.
 */
package com.emc.documentum.xml.xforms.gwt.client.i18n.impl;

import com.emc.documentum.xml.gwt.client.i18n.CoreErrors;

/** Error messages, to be overwritten by localizable strings. */
public interface XFormsErrors extends CoreErrors {

    String bindException(String nodeSet, String message);

    String missingNodeSetBinding(String id);

    String missingSingleNodeBinding(String id);

    String computeException();

    String copyElementException();

    String dataBindingRestriction(String section, String setting);

    String simpleContentRestriction(String type);

    String duplicatePropertyException(String nameV);

    String illegalBindingExpression(String expr);

    String linkProcessException(String linkingUrl);

    /**
     * XFormsDocument calls this when a load returns no XForms document, passing the URL that was
     * requested.
     */
    String linkTraverseException(String linkingUrl);

    String multipleTopLevelElements(String name);

    String noDefaultSubmissionExists();

    String unimplementedExtensionFunctions(String functions);

    String versionException(String version);

    String versionExceptionInfo();

    String missingAttribute(String elementName, String attributeName);
}
