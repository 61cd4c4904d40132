/*
 * Reports what kind of entry a URI names and its basic properties. run resolves href against its
 * own or the step's base URI. It binds doInfo's document to the primary output port, or an empty
 * binding when doInfo returns null. doInfo maps the URI to a file, checks read permission, and
 * returns null for a path that does not exist. Otherwise it builds a single directory, file or
 * other element carrying readable, writable, hidden, size and last-modified attributes.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.File;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FUInfoStepImpl extends AbstractEXProcStep
{
    public FUInfoStepImpl()
    {
    }

    /**
     * @param environment
     */
    @Override
    public void run(Environment environment)
    {
        Option hrefOption = getOption(OPT_HREF);
        String href = getOptionValue(hrefOption, environment);
        String hrefResolved = URIUtil.resolve(href,
                hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep()
                        .getBaseURI());

        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR,
                environment);

        Document resultDoc = doInfo(hrefResolved, failOnError);
        // A null document means the path does not exist. That is not an error here; the output
        // port simply gets no document.
        if (resultDoc == null) {
            setPrimaryOutputPortBinding(new EmptyBinding(), environment);
        }
        else {
            Source resultSource = new Source(resultDoc);
            setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);
        }
    }

    private Document doInfo(String hrefResolved, boolean failOnError)
    {
        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, "Unsupported URI scheme: " + hrefResolved, failOnError);
            }
            
            checkReadPermission(hrefResolved, "info");

            // The read permission check comes before this test, so even a missing path needs
            // permission to be reported as missing.
            if (! srcFile.exists()) {
                return null;
            }
            
            // create the output elements
            Document infoDoc = getXMLBuilder().createDocument(null, null, null);
            Element infoElt = null;
            if (srcFile.isDirectory()) {
                infoElt = XMLUtil.createElement(infoDoc, SchemaDictionary.XProcStep.ELT_DIRECTORY);
            }
            else if (srcFile.isFile()) {
                infoElt = XMLUtil.createElement(infoDoc, SchemaDictionary.XProcStep.ELT_FILE);
            }
            else {
                // An entry that File reports as neither a directory nor a regular file gets the
                // other element.
                infoElt = XMLUtil.createElement(infoDoc, SchemaDictionary.XProcStep.ELT_OTHER);
            }
            infoElt = (Element) XMLUtil.appendChild(infoDoc, infoElt);
            
            boolean readable = srcFile.canRead();
            boolean writable = srcFile.canWrite();
            boolean hidden = srcFile.isHidden();
            // Size and last-modified come straight from java.io.File. Size is written as a decimal
            // string, and the timestamp is formatted by Util.getTimestampString.
            long size = srcFile.length();
            long lastModified = srcFile.lastModified();
            String timestampStr = Util.getTimestampString(lastModified);
            
            // Boolean values are written as the strings true or false via String.valueOf.
            XMLUtil.setAttribute(infoElt, ATTR_READABLE, String.valueOf(readable));
            XMLUtil.setAttribute(infoElt, ATTR_WRITABLE, String.valueOf(writable));
            XMLUtil.setAttribute(infoElt, ATTR_HIDDEN, String.valueOf(hidden));
            XMLUtil.setAttribute(infoElt, ATTR_SIZE, String.valueOf(size));
            XMLUtil.setAttribute(infoElt, ATTR_LAST_MODIFIED, timestampStr);            
            
            return infoDoc;
        }
        catch (Exception e) {
            // Any exception caught here, an XProcException included, is passed to failOrNot as
            // err:FU01 with its message. With fail-on-error false it becomes an error document.
            return failOrNot(ErrorCodes.ERR_FU01, e.getMessage(), failOnError);   
        }
    }

    private static final QName ATTR_WRITABLE = new QName("writable");
    private static final QName ATTR_READABLE = new QName("readable");
    private static final QName ATTR_HIDDEN = new QName("hidden");
    private static final QName ATTR_SIZE = new QName("size");
    private static final QName ATTR_LAST_MODIFIED = new QName("last-modified");

    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");

}
