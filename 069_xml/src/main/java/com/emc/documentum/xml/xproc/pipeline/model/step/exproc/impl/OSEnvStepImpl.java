/*
 * Implements the os:env extension step: run builds a new document with a c:environment root and
 * one c:env element per process environment variable, each carrying name and value attributes, and
 * binds it inline to the step's primary output port in the given environment.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EXProc step os:env: the environment variables of the processor, as a c:environment
 * document with one c:env (name, value) per variable, sorted by name.
 */
public class OSEnvStepImpl extends AbstractEXProcStep {

    private static final QName ELT_ENVIRONMENT = new QName(
        SchemaDictionary.XProcStep.XPROC_STEP_NS_URI, "environment",
        SchemaDictionary.XProcStep.XPROC_STEP_DEFAULT_PREFIX);
    private static final QName ELT_ENV = new QName(
        SchemaDictionary.XProcStep.XPROC_STEP_NS_URI, "env",
        SchemaDictionary.XProcStep.XPROC_STEP_DEFAULT_PREFIX);
    /**
     * These attributes are in no namespace.
     */
    private static final QName ATTR_NAME = new QName("name");
    private static final QName ATTR_VALUE = new QName("value");

    public OSEnvStepImpl() {
        super();
    }

    @Override
    public void run(Environment environment) {
        // A fresh document is created on each run, so repeated runs never share output nodes.
        Document doc = getXMLBuilder().createDocument(null, null, null);
        Element envElt = XMLUtil.createElement(doc, ELT_ENVIRONMENT);
        doc.appendChild(envElt);
        // Copying into a TreeMap orders the variables by name in natural String order, so the
        // output order is stable across runs; e.g. PATH comes before TEMP, and lowercase names
        // come after all uppercase ones.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(System.getenv()).entrySet()) {
            Element elt = XMLUtil.createElement(doc, ELT_ENV);
            XMLUtil.setAttribute(elt, ATTR_NAME, entry.getKey());
            XMLUtil.setAttribute(elt, ATTR_VALUE, entry.getValue());
            envElt.appendChild(elt);
        }
        setPrimaryOutputPortBinding(new InlineBinding(new Source(doc)), environment);
    }
}
