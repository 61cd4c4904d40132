/*
 * Contract for turning S1000D applicability markup, either on a node or in a standalone
 * applicability element, into an Applicability model.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public interface ApplicabilityCompiler {

    Applicability compileNodeApplicability(Element nodeElt)
            throws ProcessException;

    Applicability compileApplicability(Element appElt)
            throws ProcessException;
}
