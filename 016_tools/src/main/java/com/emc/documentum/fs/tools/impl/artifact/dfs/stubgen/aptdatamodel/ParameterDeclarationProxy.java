package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

/**
 * A parameter declaration that reports what the wrapped one does, unless a subclass overrides
 * getType(), which is then also the parameter's asType().
 */
public class ParameterDeclarationProxy extends ElementProxy<VariableElement> implements VariableElement {

    public ParameterDeclarationProxy(VariableElement parameterDeclaration) {
        super(parameterDeclaration);
    }

    public TypeMirror getType() {
        return m_delegate.asType();
    }

    @Override
    public TypeMirror asType() {
        return getType();
    }

    public Object getConstantValue() {
        return m_delegate.getConstantValue();
    }

    public <R, P> R accept(ElementVisitor<R, P> v, P p) {
        return v.visitVariable(this, p);
    }
}
