/*
 * Builds two kinds of step-vocabulary XML: a directory listing as a DOM document, and a single
 * parameter element as a UTF-8 byte stream. Both take their element and attribute names from
 * SchemaDictionary.XProcStep, and the class offers only static methods behind a private
 * constructor.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StepVocabularyUtil extends BaseStepVocabularyUtil
{
    private StepVocabularyUtil() {}

    /**
     * Lists only the entries in files, in array order and one level deep; dir gives the root its
     * name attribute and is not read for children. Each entry is classed by File.isDirectory, then
     * File.isFile, so an entry that no longer exists lands in the other branch. A null files array
     * yields the root element alone.
     */
    public static Node directoryDocument(File dir, File[] files, XMLBuilder xmlBuilder)
    {
        Document doc = xmlBuilder.createDocument(null, null, null);

        Element directoryElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_DIRECTORY);
        String dirName = dir.getName();
        XMLUtil.setAttribute(directoryElt, SchemaDictionary.XProcStep.ATTR_NAME, dirName);
        doc.appendChild(directoryElt);

        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                File entry = files[i];

                String name = entry.getName();
                Element entryElt;
                if (entry.isDirectory())
                {
                    entryElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_DIRECTORY);
                } 
                else if (entry.isFile())
                {
                    entryElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_FILE);
                } 
                else
                {
                    entryElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_OTHER);
                }
                XMLUtil.setAttribute(entryElt, SchemaDictionary.XProcStep.ATTR_NAME, name);
                directoryElt.appendChild(entryElt);
            }
        }

        return doc;
    }

    /**
     * Builds the element as text rather than DOM. The name attribute carries only the local part
     * of the QName and the namespace attribute its namespace URI; only the value goes through
     * XMLUtil.xmlEscape. Example: local part "level", URI "urn:x" and value "3" give an element
     * named by ELT_PARAM's local part with name="level", namespace="urn:x", the value "3", and
     * prefix c bound to the XProc step namespace.
     */
    public static InputStream parameterXMLStream(QName name, String value)
    {
        if (name == null)
        {
            throw new NullPointerException("<null> parameter");
        }
        if (value == null)
        {
            throw new NullPointerException("<null> value");
        }

        StringBuilder buff = new StringBuilder();
        CharSequence valueEscaped = XMLUtil.xmlEscape(value);
        buff.append('<').
                append("c").
                append(':').
                append(SchemaDictionary.XProcStep.ELT_PARAM.getLocalPart()).
                append(' ').
                append(SchemaDictionary.XProcStep.ATTR_NAME.getLocalPart()).
                append("=\"").
                append(name.getLocalPart()).
                append("\" ").
                append(SchemaDictionary.XProcStep.ATTR_NAMESPACE.getLocalPart()).
                append("=\"").
                append(name.getNamespaceURI()).
                append("\" ").
                append(SchemaDictionary.XProcStep.ATTR_VALUE).
                append("=\"").
                append(valueEscaped).
                append("\" ").
                append("xmlns").
                append(':').
                append("c").
                append("=\"").
                append("http://www.w3.org/ns/xproc-step").
                append("\"/>");

        try
        {
            // Every Java platform must support UTF-8, so the catch is not expected to run; the
            // AssertionError below satisfies Java's rule that each path returns or throws, and is
            // reached only if ErrorUtil.error returns.
            return new ByteArrayInputStream(buff.toString().getBytes("UTF-8"));
        } 
        catch (UnsupportedEncodingException uee)
        {
            ErrorUtil.error(XProcException.XPROC_ERROR, uee);
        }

        throw new AssertionError();
    }

 
}
