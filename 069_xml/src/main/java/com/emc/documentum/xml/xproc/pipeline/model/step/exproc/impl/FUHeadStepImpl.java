/*
 * Reads the first lines of a text file for a pipeline step. run resolves href against its own or
 * the step's base URI, reads count and fail-on-error, and binds doHead's document to the primary
 * output port. doHead maps the URI to a file, checks read permission, then appends one line
 * element per line read to an empty result document. Errors other than XProcException become
 * err:FU01 through failOrNot, using the exception message as the error text.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class FUHeadStepImpl extends AbstractEXProcStep
{
    public FUHeadStepImpl()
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

        int count = getOptionValueAsInteger(OPT_COUNT, environment);

        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR,
                environment);

        Document resultDoc = doHead(hrefResolved, count, failOnError);
        Source resultSource = new Source(resultDoc);
        setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);
    }

    private Document doHead(String hrefResolved, int count, boolean failOnError)
    {
        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, "Unsupported URI scheme: " + hrefResolved, failOnError);
            }
            
            checkReadPermission(hrefResolved, "head");
            
            Document resultDoc = StepVocabularyUtil.emptyResult(getXMLBuilder());
            Element resultElt = resultDoc.getDocumentElement();
            
            // open the line reader
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader bis = null; 
            try {
                // A missing or unreadable file makes this constructor throw FileNotFoundException.
                // The outer catch turns it into err:FU01, with no prefix added to its message.
                fis = new FileInputStream(srcFile);
                // Bytes are decoded as ISO-8859-1, so every byte maps to one character whatever
                // the file's real encoding. Multi-byte text will appear as several characters.
                isr = new InputStreamReader(fis, "ISO-8859-1");
                bis = new BufferedReader(isr);

                // read from the file
                for (int i = 0; i < count; i++) {
                    // readLine strips the line terminator, so the text nodes hold line content
                    // only.
                    String line = bis.readLine();
                    if (line == null) {
                        break;
                    }
                    // create the content per line
                    Element lineElt = XMLUtil.createElement(resultDoc, SchemaDictionary.XProcStep.ELT_LINE);
                    lineElt = (Element) XMLUtil.appendChild(resultElt, lineElt);
                    Text lineText = XMLUtil.createText(resultDoc, line);
                    XMLUtil.appendChild(lineElt, lineText);
                }
            }
            finally {
                // Closes the reader chain on every path, including when reading or building
                // elements fails.
                if (bis != null)
                    bis.close();
                if (isr != null)
                    isr.close();
                if (fis != null)
                    fis.close();
            }

            return resultDoc;
        }
        catch (Exception e) {
            if (e instanceof XProcException)
                throw (XProcException) e;
            return failOrNot(ErrorCodes.ERR_FU01, e.getMessage(), failOnError);   
        }
    }

    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_COUNT = new QName("count");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");

}
