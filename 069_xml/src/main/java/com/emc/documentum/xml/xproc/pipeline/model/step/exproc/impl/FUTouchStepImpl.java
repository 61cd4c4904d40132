/*
 * Creates a file if it is missing and sets its last-modified time. run resolves href and turns the
 * optional timestamp option into milliseconds since the epoch. doTouch then applies the time and
 * returns a single-result document holding the resolved href. run binds that document to the
 * "result" port.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * fileutils:touch implementation.
 *
 */
public class FUTouchStepImpl extends AbstractEXProcStep {
    
    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_TIMESTAMP = new QName("timestamp");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");
    
    public FUTouchStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {
        Option hrefOption   = getOption(OPT_HREF);
        String href         = getOptionValue(hrefOption, environment);
        String hrefResolved = URIUtil.resolve(href, 
                hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI());
        
        String timestampStr = getOptionValue(OPT_TIMESTAMP, environment);
        // A missing timestamp option means the current time; a given one is parsed as a date-time,
        // and getTimestamp raises XD0030 if parsing fails.
        long timestamp = timestampStr == null
                ? System.currentTimeMillis() 
                : getTimestamp(timestampStr);
        
        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR, environment);
        
        Document resultDoc = doTouch(hrefResolved, timestamp, failOnError);
        
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource), environment);
    }
    
    /**
     * Any exception from parsing or from reading the Date becomes dynamic error XD0030, with the
     * exception as its cause.
     */
    private long getTimestamp(String timestampStr) {
        try {
            Date date = Util.parseDateTime(timestampStr);
            return date.getTime();
        } catch(Exception e) {
            dynamicError(XProcException.ERR_XD0030, e);
            // This path must end in a return or a throw to compile; the AssertionError is reached
            // only if dynamicError returns.
            throw new AssertionError();            
        }
    }
    
    private Document doTouch(String hrefResolved, long timestamp, boolean failOnError) {
        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Unsupported URI scheme: " + hrefResolved, failOnError);                
            }
            
            // Permission is checked before the directory and existence tests, so it applies
            // whether or not the file is about to be created.
            checkWritePermission(hrefResolved, "touch");
            
            // A directory exists, so it is rejected before the existence check would skip
            // creation.
            if (srcFile.isDirectory()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Cannot touch a directory: " + hrefResolved, failOnError);                
            }
            
            // Only a missing path is created. An existing file keeps its content and gets only the
            // new timestamp.
            if (!srcFile.exists()) {
                try {
                    srcFile.createNewFile();
                } catch(IOException ioe) {
                    return failOrNot(ErrorCodes.ERR_FU01, 
                            "Failed to create new file: " + hrefResolved, failOnError);
                }
            }
            
            // setLastModified signals failure by returning false rather than by throwing.
            if (!srcFile.setLastModified(timestamp)) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Setting timestamp failed: " + hrefResolved, failOnError);
            }
        } catch (Exception e) {
            if (e instanceof XProcException) {
                throw (XProcException)e;
            }   
            return failOrNot(ErrorCodes.ERR_FU01, e.getMessage(), failOnError);
        }  
        // The result echoes the resolved href as given, not the file's own URI.
        return StepVocabularyUtil.singleResult(hrefResolved, getXMLBuilder());
    }
}
