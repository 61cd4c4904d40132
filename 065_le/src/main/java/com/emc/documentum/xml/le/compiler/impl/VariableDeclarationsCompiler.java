package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.error.ProcessException;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiler of process model variable declarations.
 * 
 */
public interface VariableDeclarationsCompiler
{
    /**
     * Compiles process model variable declarations. 
     * This method compiles the <code>variableDeclarations</code> element
     * inside a process element. That are global process variables.
     *         
     * @param processElt This is the <code>process</code> element
     * of the process DM.
     * 
     * @return The VariableDeclarations extracted from the DM.
     *      
     * @throws ProcessException if something went wrong.
     */
    VariableDeclarations compileVariableDeclarations(Element processElt)
        throws ProcessException;

    /**
     * Compiles process model variable declarations. 
     * This method can compile a <code>variableDeclarations</code> element
     * inside a process element (i.e. global process variables) or variable 
     * declarations inside a dialog element (i.e. local dialog variables).
     * 
     * @param elt This can be the <code>process</code> element of the process DM
     * for global process variable declarations OR the <code>dialog</code> element of the process DM 
     * for dialog level variable declarations.
     * 
     * @param variableDeclarationsEltName The name of the element containing variableDeclaration 
     * elements.
     * 
     * @return The VariableDeclarations extracted from the DM.
     *      
     * @throws ProcessException if something went wrong.
     */
    VariableDeclarations compileVariableDeclarations(Element elt,
                                                     QName variableDeclarationsEltName)
        throws ProcessException;
}
