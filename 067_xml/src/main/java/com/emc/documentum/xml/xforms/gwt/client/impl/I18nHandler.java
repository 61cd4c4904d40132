package com.emc.documentum.xml.xforms.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.Properties;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Helper class to inject strings from external files into a document. */
public final class I18nHandler {

    /**
     * Loads the external document and injects it into the current one. If the document is not a
     * valid XML document, it is interpreted as a {@code properties} file, and parsed
     * accordingly. If it is {@code null}, no action is performed.
     * 
     * @param externalDocument External Document
     * @param currentDocument Current Document
     * @return {@code false} if the external document is {@code null}, otherwise {@code true}
     */
    public static boolean inject(String externalDocument, Document currentDocument) {
        // A null input leaves the document untouched and is the only case that returns false.
        if (externalDocument == null) {
            return false;
        }
        Document strings = null;
        try {
            // Any parse failure is taken to mean properties text. In that case strings stays null,
            // so the XML branch below is skipped.
            strings = XMLParser.parse(externalDocument);
        } catch (Exception e1) {
            Properties props = new Properties();
            props.load(externalDocument);
            inject(props, currentDocument);
        }
        if (strings != null) {
            inject(strings, currentDocument);
        }
        return true;
    }

    /** Injects an external document into the document */
    static boolean inject(Document externalDocument, Document document) {
        if (externalDocument == null) {
            return false;
        }
        // If there is no model, nothing is injected, yet the result is still true.
        Element model = findModelElement(document);
        if (model == null) {
            return true;
        }
        // This is a wrapper instance in the XForms namespace with id "strings". The external root
        // element becomes its only child.
        final String doc = "<instance id=\"strings\" xmlns=\"http://www.w3.org/2002/xforms\"/>";
        Document instance = XMLParser.parse(doc);
        Element stringsData = externalDocument.getDocumentElement();
        // Adopting moves the root element out of the external document and into the wrapper's
        // document.
        stringsData = (Element) instance.adoptNode(stringsData);
        Element stringsInstance = instance.getDocumentElement();
        stringsInstance.appendChild(stringsData);
        // The whole instance moves into the current document and is appended to the first model
        // only.
        Node clone = document.adoptNode(stringsInstance);
        model.appendChild(clone);
        return true;
    }

    /** Injects an external set of Properties into the document */
    private static boolean inject(Properties props, Document document) {
        Element model = findModelElement(document);
        if (model == null) {
            return true;
        }
        final String doc =
                "<instance id=\"strings\" xmlns=\"http://www.w3.org/2002/xforms\">"
                        + "<properties/></instance>";
        Document instance = XMLParser.parse(doc);
        Element stringsInstance = instance.getDocumentElement();
        Node clone = document.adoptNode(stringsInstance);
        model.appendChild(clone);
        // The first child is the empty properties element, which is filled only after the instance
        // is attached to the model.
        Element stringsData = (Element) clone.getFirstChild();
        props.storeToXML(stringsData);
        return true;
    }

    /** Finds the model element in the document element. */
    private static Element findModelElement(Document document) {
        // This matches the tag name "model" as written, anywhere below the root. The first match
        // in document order wins.
        NodeList models = document.getDocumentElement().getElementsByTagName("model");
        if (models.getLength() == 0) {
            return null;
        }
        return (Element) models.item(0);
    }

    private I18nHandler() {
        // Helper class, prevent instances.
    }
}
