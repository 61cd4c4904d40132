/*
 * Lists the getters through which any compiler reaches each of the twelve specialised compilers
 * used to turn process markup into a process model.
 */
package com.emc.documentum.xml.le.compiler.impl;

public interface ComposedCompiler {

    ApplicabilityCompiler getApplicabilityCompiler();

    AssertionCompiler getAssertionCompiler();

    DialogCompiler getDialogCompiler();

    DMNodeCompiler getDMNodeCompiler();

    DMSeqCompiler getDMSeqCompiler();

    ExpressionCompiler getExpressionCompiler();

    ExtAppCompiler getExtAppCompiler();

    ProcessDataModuleCompiler getProcessCompiler();

    ProcessInfoCompiler getProcessInfoCompiler();

    VariableDeclarationsCompiler getVariableDeclarationsCompiler();

    StepCompiler getStepCompiler();

    StepXContentCompiler getStepXContentCompiler();
}
