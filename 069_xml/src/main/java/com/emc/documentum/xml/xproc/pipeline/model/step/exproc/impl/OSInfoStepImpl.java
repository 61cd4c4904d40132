/*
 * Describes the running Java platform and user as attributes on one element. run creates an empty
 * result document and reads eight standard Java system properties: the separators, the OS
 * architecture, name and version, the working directory, and the user name and home. It sets each
 * one as an unqualified attribute on the document element and binds the document to the primary
 * output port. No options are read.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * os:info implementation. 
 *
 */
public class OSInfoStepImpl extends AbstractEXProcStep {
    
    private static final QName ATTR_FILE_SEPARATOR    = new QName("file-separator");
    private static final QName ATTR_PATH_SEPARATOR    = new QName("path-separator");
    private static final QName ATTR_OS_ARCHITECTURE   = new QName("os-architecture");
    private static final QName ATTR_OS_NAME           = new QName("os-name");
    private static final QName ATTR_OS_VERSION        = new QName("os-version");
    private static final QName ATTR_CWD               = new QName("cwd");
    private static final QName ATTR_USER_NAME         = new QName("user-name");
    private static final QName ATTR_USER_HOME         = new QName("user-home");
    
    public OSInfoStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {

        Document resultDoc = StepVocabularyUtil.emptyResult(getXMLBuilder());
        // These asserts run only when the JVM has assertions enabled; without them, a null
        // document fails at getDocumentElement instead.
        assert resultDoc != null : "<null> resultElt";
        Element resultElt = resultDoc.getDocumentElement();
        assert resultElt != null : "<null> resultElt";
        
        // These are standard Java system properties. user.dir is the directory the JVM was started
        // in, which is what the cwd attribute reports.
        String fileSeparator = System.getProperty("file.separator");
        String pathSeparator = System.getProperty("path.separator");
        String osArchitecture = System.getProperty("os.arch");
        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        String cwd = System.getProperty("user.dir");
        String userName = System.getProperty("user.name");
        String userHome = System.getProperty("user.home");
        
        // Each QName has no namespace, so the attributes appear unprefixed on the result element,
        // for example os-name.
        XMLUtil.setAttribute(resultElt, ATTR_FILE_SEPARATOR, fileSeparator);
        XMLUtil.setAttribute(resultElt, ATTR_PATH_SEPARATOR, pathSeparator);
        XMLUtil.setAttribute(resultElt, ATTR_OS_ARCHITECTURE, osArchitecture);
        XMLUtil.setAttribute(resultElt, ATTR_OS_NAME, osName);
        XMLUtil.setAttribute(resultElt, ATTR_OS_VERSION, osVersion);
        XMLUtil.setAttribute(resultElt, ATTR_CWD, cwd);
        XMLUtil.setAttribute(resultElt, ATTR_USER_NAME, userName);
        XMLUtil.setAttribute(resultElt, ATTR_USER_HOME, userHome);
        
        Source resultSource = new Source(resultDoc);
        setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);

    }
    
}
