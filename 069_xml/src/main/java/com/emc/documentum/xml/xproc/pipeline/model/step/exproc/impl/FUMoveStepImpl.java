/*
 * Moves one regular file to a new path and reports where it ended up. run resolves the href and
 * target options, reads fail-on-error, and passes all three to doMove. doMove maps both URIs to
 * File objects and checks permissions and the source's state. It then picks the final path,
 * renames the file, and returns either a single-result document holding the new file's URI or
 * whatever failOrNot produces. run binds that document inline to the "result" output port.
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

import java.io.File;
import java.net.URI;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * fileutils:mv implementation. 
 *
 */
public class FUMoveStepImpl extends AbstractEXProcStep {
    
    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_TARGET = new QName("target");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");
    
    public FUMoveStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {
        Option hrefOption   = getOption(OPT_HREF);
        String href         = getOptionValue(hrefOption, environment);
        // A specified option is resolved against its own base URI; a defaulted one is resolved
        // against the step's base URI.
        String hrefResolved = URIUtil.resolve(href, 
                hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI());

        Option targetOption   = getOption(OPT_TARGET);
        String target         = getOptionValue(targetOption, environment);
        String targetResolved = URIUtil.resolve(target, 
                targetOption.isSpecified() ? targetOption.getBaseURI() : getStep().getBaseURI());
        
        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR, environment);

        // carry out the move operation, and request a description of the result.
        // the description may be an error or the canonical URI of the target file.
        Document resultDoc = doMove(hrefResolved, targetResolved, failOnError);
        
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource), environment);
    }
    
    /**
     * Every early return goes through failOrNot with ERR_FU01, so fail-on-error governs each check
     * alike. The checks run in this order: source scheme, target scheme, permissions, source
     * existence, source not a directory, destination directory existence.
     */
    private Document doMove(String hrefResolved, String targetResolved, boolean failOnError) {
        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Unsupported URI scheme: " + hrefResolved, failOnError);                
            }
            
            File destFile = FileSystemResolverHandlerImpl.resolveFile(targetResolved);
            if (destFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Unsupported URI scheme: " + targetResolved, failOnError);                
            }

            // The permission checks run after both URIs are known to map to files but before
            // anything on disk is inspected. A refusal that surfaces as an XProcException is
            // rethrown by the catch below instead of being downgraded.
            checkReadPermission(hrefResolved, "move");
            checkWritePermission(targetResolved, "move");

            if (!srcFile.exists()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Source does not exist: " + hrefResolved, failOnError);                
            }
            
            if (srcFile.isDirectory()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Source is directory: " + hrefResolved, failOnError);                
            }
            
            // A target ending in "/" counts as a directory even when nothing exists there yet. So
            // "out/" with no such folder fails just below rather than becoming a file named "out".
            boolean destIsDirectory = destFile.isDirectory() || targetResolved.endsWith("/");
            if (destIsDirectory && !destFile.exists()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Destination directory does not exist: " + targetResolved, failOnError);                
            }
            
            File newFile; 
            // Moving into a directory keeps the source's name: moving a.xml into dir/ gives
            // dir/a.xml.
            if (destIsDirectory) {
                String fileName = srcFile.getName();
                newFile = new File(destFile, fileName);                
            } else {
                newFile = destFile;
            }
            
            // File.renameTo reports failure by returning false rather than by throwing, so the
            // boolean has to be checked here.
            if (!srcFile.renameTo(newFile)) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Failed to move file: " + hrefResolved, failOnError);                
            }
            
            URI newFileURI = newFile.toURI();
            // The new file's URI goes through URIUtil.resolve with no base before it is placed in
            // the result document.
            String newFileURIString = URIUtil.resolve(null, newFileURI);
            return StepVocabularyUtil.singleResult(newFileURIString, getXMLBuilder());
            
        } catch(Exception e) {
            // XProcExceptions, for example from the permission checks or from failOrNot, propagate
            // unchanged. Any other exception becomes an ERR_FU01 result that carries its message.
            if (e instanceof XProcException) {
                throw (XProcException)e;
            }
            return failOrNot(ErrorCodes.ERR_FU01, 
                    "Unexpected error when moving the file: " + e.getMessage(), failOnError);                
        }
    }
}
