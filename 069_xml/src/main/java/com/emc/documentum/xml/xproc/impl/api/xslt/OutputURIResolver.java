package com.emc.documentum.xml.xproc.impl.api.xslt;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;

/**
 * Gives the result to which a secondary output document (xsl:result-document) is written.
 */
public interface OutputURIResolver {

    Result resolve(String href, String base) throws TransformerException;
}
