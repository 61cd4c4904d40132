// Stand-in for the XML database client API: an XML document stored in a library.
package com.xhive.dom.interfaces;

import org.w3c.dom.Document;
import org.w3c.dom.as.ASModel;

public interface XhiveDocumentIf extends XhiveLibraryChildIf, Document {

    /** The schema model the document was validated against, or null. */
    ASModel getActiveASModel();
}
