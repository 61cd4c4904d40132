/*
 * Writes a weblogic.xml for a module when that module is visited: the whole text is built in one
 * expression and saved to the destination directory. Only visitModule acts; visits of services,
 * methods, parameters, exceptions and annotations do nothing, so services need not accept this
 * visitor.
 */
package com.emc.documentum.fs.tools.impl.artifact.container;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

/**
 * Visitor that writes the weblogic.xml of a module's web application: its context root
 * ("contextRoot/name") and the preference for the application's own classes.
 */
public class WeblogicXmlGenerator implements ModelEntryVisitor {
    /**
     * Directory into which each visitModule call writes weblogic.xml.
     */
    public WeblogicXmlGenerator(String destDir) {
        m_destDir = destDir;
    }

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        // The context root joins the module's context root and name with a slash, so services and
        // core give services/core; unlike the multi-module web.xml mappings, no version segment is
        // added.
        String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<weblogic-web-app xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-web-app\">\n"
                + "  <container-descriptor>\n    <prefer-web-inf-classes>true</prefer-web-inf-classes>\n  </container-descriptor>\n"
                + "  <context-root>" + module.getContextRoot() + "/" + module.getName() + "</context-root>\n"
                + "</weblogic-web-app>\n";
        new ResourceWriter(m_destDir, "weblogic.xml", "", content).saveToFile();
    }

    public void visitService(Service service) {    }

    public void visitMethod(Method method) {    }

    public void visitParam(Param param) {    }

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) {    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) {    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) {    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) {    }

    private String m_destDir;
}
