/*
 * Gives every sub-compiler access to the shared top compiler and, through it, to each of its
 * sibling compilers. Each getter forwards straight to the TopCompiler passed in at construction,
 * so a sub-compiler such as the dm-node compiler can call the applicability, assertion, dialog or
 * step compilers without holding its own references to them. Sibling lookups happen on each call
 * rather than being copied at construction, so which instance is returned depends only on what the
 * top compiler returns at that moment.
 */
package com.emc.documentum.xml.le.compiler.impl;

public abstract class AbstractSubCompilerImpl implements SubCompiler {

    /**
     * The single owner of all sibling compilers; it is set once and never replaced, so every
     * getter below resolves against the same top compiler.
     */
    private final TopCompiler topCompiler;

    protected AbstractSubCompilerImpl(
            TopCompiler topCompiler) {
        this.topCompiler = topCompiler;
    }

    @Override
    public TopCompiler getTopCompiler() {
        return topCompiler;
    }

    @Override
    public StaticAnalyzer getStaticAnalyzer() {
        // Goes through getTopCompiler() rather than the field, so a subclass overriding
        // getTopCompiler would also change where the analyzer comes from.
        return getTopCompiler().getStaticAnalyzer();
    }

    @Override
    public ApplicabilityCompiler getApplicabilityCompiler() {
        return topCompiler.getApplicabilityCompiler();
    }

    @Override
    public AssertionCompiler getAssertionCompiler() {
        return topCompiler.getAssertionCompiler();
    }

    @Override
    public DialogCompiler getDialogCompiler() {
        return topCompiler.getDialogCompiler();
    }

    @Override
    public DMNodeCompiler getDMNodeCompiler() {
        return topCompiler.getDMNodeCompiler();
    }

    @Override
    public DMSeqCompiler getDMSeqCompiler() {
        return topCompiler.getDMSeqCompiler();
    }

    @Override
    public ExpressionCompiler getExpressionCompiler() {
        return topCompiler.getExpressionCompiler();
    }

    @Override
    public ExtAppCompiler getExtAppCompiler() {
        return topCompiler.getExtAppCompiler();
    }

    @Override
    public ProcessDataModuleCompiler getProcessCompiler() {
        return topCompiler.getProcessCompiler();
    }

    @Override
    public ProcessInfoCompiler getProcessInfoCompiler() {
        return topCompiler.getProcessInfoCompiler();
    }

    @Override
    public VariableDeclarationsCompiler getVariableDeclarationsCompiler() {
        return topCompiler.getVariableDeclarationsCompiler();
    }

    @Override
    public StepCompiler getStepCompiler() {
        return topCompiler.getStepCompiler();
    }

    @Override
    public StepXContentCompiler getStepXContentCompiler() {
        return topCompiler.getStepXContentCompiler();
    }
}
