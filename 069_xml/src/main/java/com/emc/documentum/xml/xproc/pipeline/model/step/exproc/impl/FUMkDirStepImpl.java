/*
 * Creates a directory for a pipeline step. run resolves href against its own or the step's base
 * URI, reads fail-on-error, and binds doMkDir's document to the result port. doMkDir maps the URI
 * to a file, checks write permission, and creates any missing ancestors and then the leaf.
 * Failures detected there go through failOrNot as err:FU01.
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

/**
 * <p>
 * The EXPROC "mkdir" extension step implementation.
 * 
 * <p> 
 * The resulting document holds the resolved absolute URI of the created
 * directory. If the step fails and fail-on-error is false, an error
 * document is returned instead.
 */
public class FUMkDirStepImpl extends AbstractEXProcStep
{
    public FUMkDirStepImpl()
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

        Document resultDoc = doMkDir(hrefResolved, failOnError);
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource),
                environment);
    }

    private Document doMkDir(String hrefResolved, boolean failOnError)
    {
        try {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null) {
                return failOrNot(ErrorCodes.ERR_FU01, "Unsupported URI scheme: " + hrefResolved, failOnError);
            }

            checkWritePermission(hrefResolved, "mkdir");

            // it is safe now to access the file system
            if (! srcFile.exists()) {
                // attempt to create all directories first
                File parent = srcFile.getParentFile();
                // getParentFile is null for a path with no parent component; in that case only the
                // leaf is created.
                if (parent != null) {
                    if (! parent.exists()) {
                        // use mkdirs
                        if (! parent.mkdirs()) {
                            return failOrNot(ErrorCodes.ERR_FU01, "Failed to create missing directories: " + hrefResolved, failOnError); 
                        }
                    }
                }
                // srcFile is the leaf directory, use mkdir directly
                if (! srcFile.mkdir()) {
                    return failOrNot(ErrorCodes.ERR_FU01, "Failed to create directory: " + hrefResolved, failOnError);
                }
            }
        }
        catch (Exception e) {
            // XProcException, from the permission check or from failOrNot with fail-on-error true,
            // is rethrown rather than wrapped as a second FU01 error.
            if (e instanceof XProcException)
                throw (XProcException) e;
            return failOrNot(ErrorCodes.ERR_FU01,
                    "Unexpected error when creating directory: " + e.getMessage(),
                    failOnError);
        }
        
        // Reached only when the directory was created or already existed; every failure returns
        // earlier from inside the try.
        return StepVocabularyUtil.singleResult(hrefResolved, getXMLBuilder());

    }

    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");

}
