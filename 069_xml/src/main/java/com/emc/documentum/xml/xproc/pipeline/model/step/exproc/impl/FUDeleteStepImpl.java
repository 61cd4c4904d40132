/*
 * Deletes a file or directory for a pipeline step. run resolves href against its own or the step's
 * base URI, reads recursive and fail-on-error, and calls doDelete. doDelete maps the URI to a
 * file, checks write permission on it, rejects a missing target, and calls delete, which walks the
 * tree depth first. A non-empty directory with recursive false surfaces as err:FU02, and other I/O
 * problems as err:FU01, both through failOrNot. On success the result holds the deleted URI.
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

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class FUDeleteStepImpl extends AbstractEXProcStep
{

    public FUDeleteStepImpl()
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

        boolean recursive = getOptionValueAsBoolean(OPT_RECURSIVE, environment);

        boolean failOnError = getOptionValueAsBoolean(OPT_FAIL_ON_ERROR,
                environment);

        Document resultDoc = doDelete(hrefResolved, recursive, failOnError);
        Source resultSource = new Source(resultDoc);
        setOutputPortBinding("result", new InlineBinding(resultSource),
                environment);
    }

    private Document doDelete(String hrefResolved, boolean recursive, boolean failOnError)
    {
        try
        {
            File srcFile = FileSystemResolverHandlerImpl.resolveFile(hrefResolved);
            if (srcFile == null)
                return failOrNot(ErrorCodes.ERR_FU01,
                        "Unsupported URI scheme: " + hrefResolved, failOnError);
            checkWritePermission(hrefResolved, "delete");

            // it is safe now to access the file system
            if (! srcFile.exists()) {
                return failOrNot(ErrorCodes.ERR_FU01,
                        "Source does not exist: " + hrefResolved, failOnError);
            }         
            // root is true here because hrefResolved was already checked for write permission
            // above. delete skips the check only for this top-level call.
            delete(srcFile, recursive, true);
            return StepVocabularyUtil.singleResult(hrefResolved,
                    getXMLBuilder());
        }
        catch (DirectoryNotEmptyExcpetion dne) {
            return failOrNot(ErrorCodes.ERR_FU02, dne.getMessage(), failOnError);
        }
        catch (Exception e)
        {
            if (e instanceof XProcException)
                throw (XProcException) e;
            return failOrNot(ErrorCodes.ERR_FU01,
                    "Error when deleting the file: " + e.getMessage(),
                    failOnError);
        }
    }
    
    // Note: already checked the file is not null
    public void delete(File file, boolean recursive, boolean root) throws IOException
    {
        if (file == null) {
            throw new NullPointerException("<null> file");
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file and an empty array for an empty directory, so
        // both fall through to the delete below.
        if (children != null && children.length > 0)
        {
            if (!recursive)
            {
                throw new DirectoryNotEmptyExcpetion(
                        "Cannot delete a non-empty directory when recursive = false: "
                                + file);
            }
            else
            {
                // Children go first because File.delete fails on a directory that still has
                // entries. If a failure happens partway, the children deleted before it stay
                // removed.
                for (File fi : children) {
                    delete(fi, recursive, false);
                }
            }
        }
        // Each nested entry is checked under its own resolved file URI. A permission failure on
        // any child stops the walk before that child is deleted.
        String fileURI = URIUtil.resolve(null, file.toURI());
        if (! root) {
            checkWritePermission(fileURI, "delete");
        }
        // A false return from File.delete becomes an IOException, which doDelete reports as FU01
        // with this message.
        if (!file.delete()) {
            throw new IOException("File not deleted: " + file);        
        }            
    }

    private static final QName OPT_HREF = new QName("href");
    private static final QName OPT_RECURSIVE = new QName("recursive");
    private static final QName OPT_FAIL_ON_ERROR = new QName("fail-on-error");

    /**
     * Thrown only by delete when recursive is false and a directory has entries. doDelete catches
     * it ahead of the general handler to report err:FU02.
     */
    public static final class DirectoryNotEmptyExcpetion extends IOException
    {
        public DirectoryNotEmptyExcpetion(String message)
        {
            super(message);
        }
    }
}
