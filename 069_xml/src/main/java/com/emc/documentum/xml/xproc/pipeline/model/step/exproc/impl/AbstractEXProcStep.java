package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.impl.ResolverImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.security.permission.ReadPermission;
import com.emc.documentum.xml.xproc.security.permission.WritePermission;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.SecurityUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract EXPROC step body. EXPROC spec defines the following error codes:
 * Error code Meaning
 * err:FU01 - general file errors, e.g. issues during copy/mkdir, etc. or input
 * file does not exist, etc.
 * err:FU02 - file is not empty - for example when attempting to delete a
 * non-empty dir without the 'recursive' option
 * err:FU03 - a security exception - for example when modifying a file is denied
 * by the security manager.
 */
public abstract class AbstractEXProcStep extends AbstractAtomicStepBody
{
    protected Document failOrNot(QName errCode, String errMessage,
            boolean failOnError)
    {
        try
        {
            dynamicError(errCode, errMessage);
            throw new AssertionError();
        }
        catch (XProcException xpe)
        {
            if (failOnError)
            {
                throw xpe;
            }

            // create the error document
            XMLBuilder xmlBuilder = getXMLBuilder();
            Document errorDoc = xmlBuilder.createDocument(null, null, null);

            Element errorElt = StepVocabularyUtil.createErrorElement(errorDoc,
                    xpe);
            errorElt = (Element) XMLUtil.appendChild(errorDoc, errorElt);

            return errorDoc;
        }
    }

    protected void checkReadPermission(String systemID, String operation)
    {
        XProcConfiguration xprocConfiguration = ((ResolverImpl) getResolver())
                .getXProcConfigurationInternal();
        com.emc.documentum.xml.xproc.security.SecurityManager sm = xprocConfiguration.getSecurityManager();
        SecurityUtil.checkPermission(sm, new ReadPermission(operation, null,
                systemID), getExtensionContext());
    }

    protected void checkWritePermission(String systemID, String operation)
    {
        XProcConfiguration xprocConfiguration = ((ResolverImpl) getResolver())
                .getXProcConfigurationInternal();
        com.emc.documentum.xml.xproc.security.SecurityManager sm = xprocConfiguration.getSecurityManager();
        SecurityUtil.checkPermission(sm, new WritePermission(operation, null,
                systemID), getExtensionContext());
    }
}
