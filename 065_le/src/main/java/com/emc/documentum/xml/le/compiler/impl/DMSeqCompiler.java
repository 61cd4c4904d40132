package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/**
 * Compiles dm-seq model elements into linked step chains. Steps are linked to what follows them,
 * so a caller passes the continuation step and receives the chain's first step.
 */
public interface DMSeqCompiler {
    /**
     * Compiles a <b>process</b> IPF model object to an executable process.
     * 
     * @param processElt process model object
     * @return initial step
     * @throws ProcessException if this object cannot be compiled
     */
    Step compileDMSeq(Element processElt) throws ProcessException;

    /**
     * Compiles a <b>dm-seq</b> IPF model object to an executable process.
     * 
     * @param dmSeqElt       data module sequence object
     * @param resultLinkStep step the compiled sequence continues with
     * @return first step
     * @throws ProcessException if this object cannot be compiled
     */
    Step compileDMSeq(Element dmSeqElt, Step resultLinkStep) throws ProcessException;
}
