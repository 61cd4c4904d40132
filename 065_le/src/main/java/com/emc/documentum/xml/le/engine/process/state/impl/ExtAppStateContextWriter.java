/*
 * Serializes an external-application state context into an XML element. writeContext creates an
 * ext-app context document and fills in its variables through the inherited writeVariables. It
 * then records which interface the pending invocation uses. The interface id goes into a separate
 * reference-data document, whose root element is nested under a reference element, and that
 * reference is set on the context. The caller gets back the context's own element, with the
 * variables and the reference inside it.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.impl.ExtAppRefDataDocument;
import com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType;
import com.emc.documentum.xml.le.binding.state.ExtAppContextDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppContextType;
import com.emc.documentum.xml.le.binding.state.ExtAppRefDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppRefType;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes external application state contexts.
 */
public final class ExtAppStateContextWriter extends StateContextWriter {

    /**
     * Private so the class is used only through its static method.
     */
    private ExtAppStateContextWriter() {
    }

    /**
     * Writes an external application state context.
     *
     * @param extAppContext external application state context to write
     * @return XML representation
     * @throws ProcessException if an error occurs while writing the external application state context
     */
    public static Element writeContext(ExtAppStateContext extAppContext) throws ProcessException {
        // write the state context
        final ExtAppContextDocument xmlExtAppContextDocument =
                (ExtAppContextDocument) XmlBeansUtil.newXmlObject(ExtAppContextDocument.Factory.class, ExtAppContextDocument.class);
        final ExtAppContextType xmlExtAppContext = xmlExtAppContextDocument.addNewExtAppContext();
        // Variables are written before the reference; writeVariables replaces or removes the
        // variables child as the base class describes.
        writeVariables(extAppContext, xmlExtAppContext);

        // write the reference data
        final ExtAppRefDataDocument xmlExtAppReferenceDataDoc =
                (ExtAppRefDataDocument) XmlBeansUtil.newXmlObject(ExtAppRefDataDocument.Factory.class, ExtAppRefDataDocument.class);
        final ExtAppRefDataType xmlExtAppReferenceData = xmlExtAppReferenceDataDoc.addNewExtAppRefData();
        // Needs a non-null invocation with a non-null interface, or a NullPointerException is
        // thrown here or on the next line.
        final ExtAppInvocation extAppInvocation = extAppContext.getExtAppInvocation();
        final ExtAppInterface extAppInterface = extAppInvocation.getInterface();
        // Only the interface id is stored; nothing else about the invocation is written by this
        // method.
        xmlExtAppReferenceData.setId(extAppInterface.getId());

        // write the reference
        final ExtAppRefDocument xmlExtAppReferenceDoc =
                (ExtAppRefDocument) XmlBeansUtil.newXmlObject(ExtAppRefDocument.Factory.class, ExtAppRefDocument.class);
        final ExtAppRefType xmlExtAppReference = xmlExtAppReferenceDoc.addNewExtAppRef();
        // The reference element is taken as DOM so that the reference-data root can be appended
        // under it.
        final Element domExtAppReference = XmlBeansUtil.getElement(xmlExtAppReference, true);
        final Document domExtAppDataDoc = XmlBeansUtil.getDocument(xmlExtAppReferenceDataDoc, false);
        // The data element belongs to a separate document, and DOM does not allow appending a node
        // owned by another document, so it is imported first.
        XmlUtil.appendChildWithImport(domExtAppReference, domExtAppDataDoc.getDocumentElement(), true);
        xmlExtAppContext.setExtAppRef(xmlExtAppReference);
        // Returns the context element itself, not the document that wraps it.
        return XmlBeansUtil.getElement(xmlExtAppContext, false);
    }
}
