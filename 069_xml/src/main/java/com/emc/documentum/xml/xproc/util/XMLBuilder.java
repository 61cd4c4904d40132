package com.emc.documentum.xml.xproc.util;

import com.emc.documentum.xml.xproc.io.Resolver;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.Document;
import org.xml.sax.XMLReader;

/**
 * Public entry point for building DOM documents. createDocument comes from BaseXMLBuilder. Each
 * parseDocument form exists twice: once plain, and once with a DOMErrorHandler and a validating
 * flag. Every form takes a Resolver.
 */
public interface XMLBuilder extends BaseXMLBuilder {
    
    /**
     *  Parse the XML content from the given <code>InputStream</code>.
     *  
     *  @param is InputStream to read the XML from.
     *  @param encoding Character encoding of the bytes in the stream,
     *  can be null if the parser can auto detect it.
     *  @param baseURI Base URI to be used for resolving relative  URIs into
     *  absolute URIs, can be null.
     *  @param publicID Public identifier, can be null.
     *  @return DOM document.
     */
    Document parseDocument(InputStream is, String encoding, String baseURI,
            String publicID, Resolver resolver);
    
    /**
     *  Parse the XML content from the given <code>InputStream</code>.
     *  
     *  @param is InputStream to read the XML from.
     *  @param encoding Character encoding of the bytes in the stream,
     *  can be null if the parser can auto detect it.
     *  @param baseURI Base URI to be used for resolving relative  URIs into
     *  absolute URIs, can be null.
     *  @param publicID Public identifier, can be null.
     *  @param errorHandler Error handler.
     *  @return DOM document
     */
    Document parseDocument(InputStream is, String encoding, String baseURI,
            String publicID, Resolver resolver, DOMErrorHandler errorHandler, boolean validating);
    
    /**
     *  Parse the XML content from the given <code>Reader</code>.
     *  
     *  @param reader Source of the XML content.
     *  @param encoding Character encoding of the bytes in the stream,
     *  can be null if the parser can auto detect it.
     *  @param baseURI Base URI to be used for resolving relative  URIs into
     *  absolute URIs, can be null.
     *  @param publicID Public identifier, can be null.
     *  @return DOM document.
     */
    Document parseDocument(Reader reader, String encoding, String baseURI,
            String publicID, Resolver resolver);
    
    /**
     *  Parse the XML content from the given <code>Reader</code>.
     *  
     *  @param reader Source of the XML content.
     *  @param encoding Character encoding of the bytes in the stream,
     *  can be null if the parser can auto detect it.
     *  @param baseURI Base URI to be used for resolving relative  URIs into
     *  absolute URIs, can be null.
     *  @param publicID Public identifier, can be null.
     *  @return DOM document.
     */
    Document parseDocument(Reader reader, String encoding, String baseURI,
            String publicID, Resolver resolver, DOMErrorHandler errorHandler, boolean validating);
    
    /**
     * SAX counterpart of the parse methods. It returns an org.xml.sax.XMLReader for streaming
     * input and takes the same kind of Resolver as parseDocument.
     */
    XMLReader getXMLReader(Resolver resolver);

}
