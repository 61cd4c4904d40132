/*
 * Implements an unzip step. run resolves the href option, opens the archive through the step's
 * resolver and binds either an empty result or one document to the primary output port. doUnzip
 * reads the ZipInputStream entry by entry. With a file option it stops at the first entry whose
 * name matches and hands the stream, positioned at that entry, to extractFile. Otherwise it builds
 * a c:zipfile listing with one child per entry. The finally block closes both streams on every
 * path through the loop, including the early return of an extracted file.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * p:unzip.
 */
public class PUnzipStepImpl extends AbstractEXProcStep {

    /**
     * Root element of the listing, in the step namespace with prefix c; directory and file
     * children use the element names from SchemaDictionary.
     */
    private static final QName ELT_ZIPFILE =
        new QName("http://www.w3.org/ns/xproc-step", "zipfile", "c");
    /**
     * Attribute names built from a local part only, so they carry no namespace on the entry
     * elements.
     */
    private static final QName ATTR_COMMENT = new QName("comment");
    private static final QName ATTR_DATE = new QName("date");
    private static final QName ATTR_NAME = new QName("name");
    private static final QName ATTR_COMPRESSED_SIZE = new QName("compressed-size");
    private static final QName ATTR_SIZE = new QName("size");

    /**
     * Names of the step's options read in run.
     */
    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_FILE = new QName("file");
    private static final QName OPT_CONTENT_TYPE = new QName("content-type");


    @Override
    public void run(Environment environment) {
        Option hrefOption = getOption(OPT_HREF);
        String href = getOptionValue(hrefOption, environment);
        // resolve href against the option's or the step's base URI
        String hrefResolved = URIUtil.resolve(href, hrefOption.isSpecified()
            ? hrefOption.getBaseURI() : getStep().getBaseURI());
        String file = getOptionValue(OPT_FILE, environment);
        String contentType = getOptionValue(OPT_CONTENT_TYPE, environment);
        // doUnzip yields null when file names no entry in the archive, or when no file is given
        // and the archive has no entries, since the listing document is only created on the first
        // entry.
        Document resultDoc = doUnzip(hrefResolved, file, contentType);
        if (resultDoc == null) {
            // A null result becomes an empty binding rather than an error.
            setPrimaryOutputPortBinding(new EmptyBinding(), environment);
        } else {
            setPrimaryOutputPortBinding(new InlineBinding(new Source(resultDoc)), environment);
        }
    }

    /**
     * Either lists the zip entries as a zipfile document or, if a file is given,
     * returns that file decoded; null if nothing was found.
     */
    private Document doUnzip(String hrefResolved, String file, String contentType) {
        Resolver resolver = getResolver();
        // No base URI is passed because the href was already resolved in run.
        Source source = resolver.getSource(null, hrefResolved);
        InputStream is = source.getInputStream();
        // Only byte-stream sources can be unzipped; a source without an InputStream raises XD0030.
        if (is == null) {
            // REVISIT: do we need support for reading character streams?
            dynamicError(XProcException.ERR_XD0030, "Not an InputStream-based source: " + source);
        }
        Document resultDoc = null;
        Element resultElt = null;
        ZipInputStream zis = null;
        try {
            try {
                // Entries are read in stream order, so the listing follows the order in which
                // entries are stored in the archive.
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry entry = null;
                do {
                    entry = zis.getNextEntry();
                    if (entry != null) {
                        if (file != null) {
                            // extract and return only the specified file
                            if (file.equals(entry.getName())) {
                                // zis now delivers only this entry's bytes; the finally block
                                // still closes the streams after extractFile has read them.
                                return extractFile(zis, contentType);
                            }
                        } else {
                            // create zipfile resource document
                            if (resultDoc == null) {
                                resultDoc = getXMLBuilder().createDocument(null, null, null);
                            }
                            // Created once, together with its href attribute, so later entries all
                            // append to the same root.
                            if (resultElt == null) {
                                resultElt =
                                    XMLUtil.createElement(resultDoc, ELT_ZIPFILE);
                                resultElt = (Element) XMLUtil.appendChild(resultDoc, resultElt);
                                XMLUtil.setAttribute(resultElt,
                                    SchemaDictionary.XProcStep.ATTR_HREF, hrefResolved);
                            }
                            // add a <c:directory> or a <c:file> elt
                            Element entryElt;
                            if (entry.isDirectory()) {
                                entryElt =
                                    XMLUtil.createElement(resultDoc,
                                        SchemaDictionary.XProcStep.ELT_DIRECTORY);
                            } else {
                                entryElt =
                                    XMLUtil.createElement(resultDoc,
                                        SchemaDictionary.XProcStep.ELT_FILE);
                                // getSize and getCompressedSize return -1 when the size is not
                                // known while streaming, in which case the attribute is left out.
                                long size = entry.getSize();
                                if (size != -1) {
                                    XMLUtil.setAttribute(entryElt, ATTR_SIZE, String.valueOf(size));
                                }
                                long compressedSize = entry.getCompressedSize();
                                if (compressedSize != -1) {
                                    XMLUtil.setAttribute(entryElt, ATTR_COMPRESSED_SIZE, String
                                        .valueOf(compressedSize));
                                }
                            }
                            String name = entry.getName();
                            XMLUtil.setAttribute(entryElt, ATTR_NAME, name);
                            long time = entry.getTime();
                            // -1 means the entry has no modification time, so no date attribute is
                            // written.
                            if (time != -1) {
                                String timeStr = Util.getTimestampString(time);
                                XMLUtil.setAttribute(entryElt, ATTR_DATE, timeStr);
                            }
                            String comment = entry.getComment();
                            if (comment != null) {
                                XMLUtil.setAttribute(entryElt, ATTR_COMMENT, comment);
                            }
                            // add the elt to resultDoc
                            XMLUtil.appendChild(resultElt, entryElt);
                        }
                    }
                } while (entry != null);
            } finally {
                // close zip stream
                if (zis != null) {
                    zis.close();
                }
                // close source InputStream
                if (is != null) {
                    is.close();
                }
            }
            // Reached once getNextEntry returns null; with a file option that never matched,
            // resultDoc is still null here.
            return resultDoc;
        } catch (IOException ioe) {
            // Read and close failures are reported as a dynamic error; the following return is
            // reached only if dynamicError returns.
            dynamicError(ioe);
        }
        return resultDoc;
    }

    /**
     * Decode the file stream.
     *
     * @param is The file stream to unzip.
     * @param contentType The content type.
     * @return The document representing the decoded file.
     */
    private Document extractFile(InputStream is, String contentType) {
        // The entry bytes are decoded using the given content type, or application/xml when the
        // option is empty, with ELT_DATA passed as the element name.
        Source domSource =
            ResolverUtil.readDataAsDOMSource(new Source(is),
                SchemaDictionary.XProcStep.ELT_DATA,
                Util.isEmpty(contentType) ? "application/xml" : contentType, null, true,
                getResolver(), getXMLBuilder());
        Node node = domSource.getNode();
        // The decoded result must be a whole document, since the cast below and the output binding
        // expect one.
        if (!(node instanceof Document)) {
            dynamicError(XProcException.INTERNAL_ERROR,
                "Reading binary data resulted in a non-document node: " + node);
        }
        return (Document) node;
    }
}
