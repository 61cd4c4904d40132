/*
 * Contract for compiling one dm-node element into a step that is already linked to the step after
 * it.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public interface DMNodeCompiler {

    Step compileNode(
            Element dmNodeElt,
            Step followingStep) throws ProcessException;
}
