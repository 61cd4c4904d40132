/*
 * Pairs a step type name with its step declaration; the type is fixed at construction, while the
 * declaration can be replaced later through setStepDeclaration.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;

import javax.xml.namespace.QName;

public class TypeInfo
{
    private final QName type;

    private StepDeclaration stepDeclaration;

    public TypeInfo(QName type, StepDeclaration stepDeclaration)
    {
        this.type = type;
        this.stepDeclaration = stepDeclaration;
    }

    public StepDeclaration getStepDeclaration()
    {
        return this.stepDeclaration;
    }

    public void setStepDeclaration(StepDeclaration stepDeclaration)
    {
        this.stepDeclaration = stepDeclaration;
    }

    public boolean isAtomic()
    {
        // Requires the declaration to be an AbstractStepDeclaration: any other StepDeclaration
        // fails the cast with ClassCastException, and a null declaration gives
        // NullPointerException.
        return ((AbstractStepDeclaration) this.stepDeclaration).isAtomic();
    }

    public QName getType()
    {
        return this.type;
    }

    @Override
    public String toString()
    {
        return "TypeInfo[" + "type=" + this.type + ']';
    }
}
