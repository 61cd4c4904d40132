/*
 * Copies one file for a pipeline step. run resolves the href and target options against their own
 * base URI when given, or the step's base URI otherwise. It then reads fail-on-error and hands all
 * three to doCopy. doCopy maps both URIs to files, picks the final destination, checks read
 * permission on the source and write permission on the destination, copies, and returns a result
 * document holding the destination URI. Failures found here go through failOrNot. Each either
 * raises an err:FU01 error or becomes an error document on the result port.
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

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class FUCopyStepImpl extends AbstractEXProcStep
{

    public FUCopyStepImpl()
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

        Option targetOption = getOption(OPT_TARGET);
        String target = getOptionValue(targetOption, environment);
        String targetResolved = URIUtil.resolve(target,
                targetOption.isSpecified() ? targetOption.getBaseURI()
                        : getStep().getBaseURI());

        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR,
                environment);

        Document resultDoc = doCopy(hrefResolved, targetResolved, failOnError);
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource),
                environment);
    }

    private Document doCopy(String hrefResolved, String targetResolved, boolean failOnError)
    {
        try
        {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null)
                return failOrNot(ErrorCodes.ERR_FU01, "Unsupported URI scheme: " + hrefResolved, failOnError);
            File destFile = FileSystemResolverHandlerImpl.resolveFile(targetResolved);
            if (destFile == null)
                return failOrNot(ErrorCodes.ERR_FU01, "Unsupported URI scheme: " + targetResolved, failOnError);
            
            // if the target ends with / or is a directory, then the source file is
            // copied into this directory with the same name as the source file
            File useDestFile;
            String useDestURI;
            if (targetResolved.endsWith("/") || destFile.isDirectory()) {
                String srcFileName = srcFile.getName();
                // A target without a trailing slash gets one before resolving, so the name lands
                // inside the directory. Target file:/out/ and an existing directory file:/out,
                // with source file:/in/a.xml, both give file:/out/a.xml. Resolving against
                // file:/out would replace its last segment instead.
                useDestURI = URIUtil.resolve(srcFileName, targetResolved.endsWith("/") ? targetResolved : targetResolved + '/');  
                useDestFile = FileSystemResolverHandlerImpl.resolveFile(useDestURI);                
            }
            else {
                useDestFile = destFile;
                useDestURI = targetResolved;
            }
            
            // Both permission checks run before any existence or directory test on the source. The
            // write check uses the final destination URI, not the raw target.
            checkReadPermission(hrefResolved, "copy");
            checkWritePermission(useDestURI, "copy");
            
            // it is safe now to access the file system
            if (!srcFile.exists())
                return failOrNot(ErrorCodes.ERR_FU01, "Source does not exist: " + hrefResolved, failOnError);
            if (srcFile.isDirectory())
                return failOrNot(ErrorCodes.ERR_FU01, "Source is directory: " + hrefResolved, failOnError);          
            FileUtil.copy(srcFile, useDestFile);
            
            return StepVocabularyUtil.singleResult(useDestURI, getXMLBuilder());
        }
        catch (Exception e) {
            // XProcException is passed on unchanged. Permission errors, and errors already raised
            // by failOrNot with fail-on-error true, are therefore not reported a second time as
            // FU01.
            if (e instanceof XProcException)
                throw (XProcException) e;
            return failOrNot(ErrorCodes.ERR_FU01, "Error when copying the file: " + e.getMessage(), failOnError);
        }
    }

    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_TARGET = new QName("target");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");
}
