/*
 * Returns the lines at the end of a file, or all lines except the last few, as line elements under
 * an empty-result root. run resolves href against the option's or the step's base URI, reads count
 * and fail-on-error, and binds doTail's document to the primary output port. doTail reads the
 * whole file line by line into a list, trimming from the front as it goes when count is positive.
 * It then copies either the whole list or a prefix of it into the result through appendLine.
 * Errors go through failOrNot unless they are already XProcExceptions.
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
import java.util.LinkedList;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * fileutils:tail implementation.
 *
 */
public class FUTailStepImpl extends AbstractEXProcStep {
    
    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_COUNT = new QName("count");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");
    
    public FUTailStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {
        // evaluate the href option
        Option hrefOption   = getOption(OPT_HREF);
        String href         = getOptionValue(hrefOption, environment);
        String hrefResolved = URIUtil.resolve(href, 
                hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI());

        // The sign of count selects the mode: a positive count keeps the last count lines, a
        // negative count drops the last -count lines, and zero reads nothing.
        int count = getOptionValueAsInteger(OPT_COUNT, environment);
        
        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR, environment);

        // request for a list of lines from the tail file
        Document resultDoc = doTail(hrefResolved, count, failOnError);
        
        Source resultSource = new Source(resultDoc);
        setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);
    }
    
    /*
     * Returns the last count lines of the file; a negative count returns all lines
     * except the last -count ones.
     */
    private Document doTail(String hrefResolved, int count, boolean failOnError) {
        // When count is positive this holds at most count lines, acting as a sliding window;
        // otherwise it ends up holding every line of the file.
        LinkedList<String> lines = new LinkedList<String>();
        
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader bis = null;

        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                                 "Unsupported URI scheme: " + hrefResolved, 
                                 failOnError);                
            } 

            // The read permission is checked before the file is opened, so a refused read never
            // touches the file.
            checkReadPermission(hrefResolved, "tail");
            
            try {
                // With count zero the file is never opened, even if it is missing, and the result
                // is an empty document.
                if (count != 0) {
                    fis = new FileInputStream(srcFile);
                    // ISO-8859-1 maps every byte to one character, so no input can raise a
                    // decoding error; each byte of multi-byte text comes out as its own character.
                    isr = new InputStreamReader(fis, "ISO-8859-1");           
                    bis = new BufferedReader(isr);        

                    int lineNo = 0;
                    String line = null;
                    do {
                        line = bis.readLine();
                        if (line != null) {
                            lineNo += 1;
                            if ((count > 0) && (lineNo > count)) {
                                lines.removeFirst();
                            }
                            lines.addLast(line);    
                        }
                    } while (line != null);   
                }
            } finally {
                // The readers are closed in reverse order of opening; each one is null only if its
                // construction was not reached.
                if (bis != null) bis.close();
                if (isr != null) isr.close();
                if (fis != null) fis.close();
            }
            
            Document resultDoc = StepVocabularyUtil.emptyResult(getXMLBuilder());
            Element resultElt = resultDoc.getDocumentElement();
            
            int i = 0;
            int maxLines = lines.size() + count;
            for(String line : lines) {
                if (count < 0) {
                    if (i < maxLines) {
                        appendLine(resultDoc, resultElt, line);
                        i += 1;
                    } else {
                        break;
                    }
                } else {
                    // For a positive count the window already holds exactly the wanted lines, so
                    // each one is appended.
                    appendLine(resultDoc, resultElt, line);
                }
            }
            
            return resultDoc;
            
        } catch(Exception e) {
            if (e instanceof XProcException) {
                throw (XProcException)e;
            }
            // Other failures, such as the FileNotFoundException for a missing file, are reported
            // with ERR_FU01 and the exception's message.
            return failOrNot(ErrorCodes.ERR_FU01, e.getMessage(), failOnError);
        } 
    }
    
    /**
     * Adds one line element under the result root and puts the line's text inside it. The element
     * returned by XMLUtil.appendChild is the one that receives the text.
     */
    private void appendLine(Document resultDoc, Element resultElt, String line) {
        Element lineElt = XMLUtil.createElement(resultDoc, SchemaDictionary.XProcStep.ELT_LINE);
        lineElt = (Element)XMLUtil.appendChild(resultElt, lineElt);
        Text lineText = XMLUtil.createText(resultDoc, line);
        XMLUtil.appendChild(lineElt, lineText);
    }
}
