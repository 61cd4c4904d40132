/*
 * Creates a new, empty, uniquely named file in a given directory and returns its URI. run resolves
 * href, the directory, against the option's or the step's base URI, and reads prefix, suffix,
 * delete-on-exit and fail-on-error. doCreateTempFile validates the directory in one try block,
 * then pads the prefix through getPrefixSafe. It creates the file through
 * FileUtil.createTemporaryFile in a second block, whose IOExceptions map to ERR_FU04 instead of
 * ERR_FU01. The result document is bound inline to the "result" port.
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
import java.io.IOException;
import java.net.URI;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * fileutils:tempfile 
 *
 */
public class FUTempFileStepImpl extends AbstractEXProcStep {
    
    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_PREFIX = new QName("prefix");
    private static final QName OPT_SUFFIX = new QName("suffix");
    private static final QName OPT_DELETE_ON_EXIT = new QName("delete-on-exit");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");
    
    public FUTempFileStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {
        
        Option hrefOption   = getOption(OPT_HREF);
        String href         = getOptionValue(hrefOption, environment);
        String hrefResolved = URIUtil.resolve(href, 
                hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI());
        
        String prefix = getOptionValue(OPT_PREFIX, environment);
        String suffix = getOptionValue(OPT_SUFFIX, environment);
        Boolean deleteOnExit = getOptionValueAsBoolean(OPT_DELETE_ON_EXIT, environment);
        // delete-on-exit may be absent; treating null as false means the file stays after the JVM
        // exits unless deletion is requested.
        if (deleteOnExit == null) {
            deleteOnExit = Boolean.FALSE;
        }
        
        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR, environment);
        
        Document resultDoc = doCreateTempFile(hrefResolved, prefix, suffix, deleteOnExit, failOnError);
        
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource), environment);
    }
    
    private Document doCreateTempFile(String hrefResolved, String prefix, String suffix, boolean deleteOnExit, boolean failOnError) {
        // dir is declared outside the first try so that the validated directory stays in scope for
        // the creation step.
        File dir;
        try {
            dir = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (dir == null) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Unsupported URI scheme: " + hrefResolved, failOnError);                
            }        
            
            // Write permission is checked before existence, so a refused write is reported even
            // for a directory that does not exist.
            checkWritePermission(hrefResolved, "tempfile");
            
            if (!dir.exists()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Directory does not exist: " + hrefResolved, failOnError);                
            }
            
            if (!dir.isDirectory()) {
                return failOrNot(ErrorCodes.ERR_FU01, 
                        "Not a directory: " + hrefResolved, failOnError);                
            }
        } catch (Exception e) {
            if (e instanceof XProcException) {
                throw (XProcException)e;
            }
            return failOrNot(ErrorCodes.ERR_FU01, e.getMessage(), failOnError);                
        }
        
        String usePrefix = getPrefixSafe(prefix);
        
        try {
            // A null suffix lets File.createTempFile use ".tmp". The file exists on disk before
            // this call returns, so its name is already taken.
            File file = FileUtil.createTemporaryFile(usePrefix, suffix, dir, deleteOnExit);
            URI uri = file.toURI();
            String safeURI = URIUtil.resolve(null, uri);
            return StepVocabularyUtil.singleResult(safeURI, getXMLBuilder());
        } catch (IOException ioe) {
            // Creation failures get their own code, ERR_FU04, which separates them from the
            // validation failures above.
            return failOrNot(ErrorCodes.ERR_FU04, ioe.getMessage(), failOnError);
        }
    }
    
    /**
     * Examples: null gives "000", "a" gives "a00", and "report" is returned unchanged. Longer
     * prefixes are never shortened.
     */
    private String getPrefixSafe(String prefix) {
        // File.createTempFile requires a prefix of at least three characters,
        // so the prefix is padded with zeros until it reaches that length
        StringBuilder prf = new StringBuilder();
        if (prefix != null) {
            prf.append(prefix);
        }
        while (prf.length() < 3) {
            prf.append('0');
        }
        return prf.toString();
    }
}
