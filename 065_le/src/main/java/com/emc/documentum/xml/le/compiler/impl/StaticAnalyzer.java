package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

/**
 * Static analyzer checks different process conformance constraints
 * during process definition compilation.
 */
public interface StaticAnalyzer {

    /**
     * Checks if the variable is defined
     */
    void checkVariableRef(VariableRef variableRef) throws ProcessException;

    /**
     * Throws exception if variable is already defined in this scope
     * @param varDecl variable declaration element
     * @throws ProcessException if the same variable is already declared in this scope
     */
    void checkVariableDeclaration(VariableDeclaration varDecl) throws ProcessException;

    /** Checks if reference nodes are defined according to schemas. */
    void checkNodeAlts(List<Step> nodeAlts) throws ProcessException;
}
