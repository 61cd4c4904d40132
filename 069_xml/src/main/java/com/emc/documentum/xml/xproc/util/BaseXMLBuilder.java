package com.emc.documentum.xml.xproc.util;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Package-private base. The public XMLBuilder extends it with the parse methods.
 */
interface BaseXMLBuilder {

    /**
     *  Create an empty <code>Document</code>.
     *  
     *  @param namespaceURI Namespace URI (can be null).
     *  @param qualifiedName Qualified name (can be null).
     *  @param doctype Document type (can be null).
     *  @return Document.
     */
    Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype);

}
