/*
 * Forwards every method-specific ExecutableElement query to the wrapped method, on top of the ones
 * ElementProxy forwards. A subclass changes what is reported by overriding single getters.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import java.util.List;

import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

/**
 * A method declaration that reports what the wrapped one does, unless a subclass overrides its
 * return type or parameters.
 */
public class MethodDeclarationProxy extends ElementProxy<ExecutableElement> implements ExecutableElement {

    public MethodDeclarationProxy(ExecutableElement methodDeclaration) {
        super(methodDeclaration);
    }

    public List<? extends TypeParameterElement> getTypeParameters() {
        return m_delegate.getTypeParameters();
    }

    /**
     * Subclasses override this to report a substituted return type; nothing else in this class
     * calls it.
     */
    public TypeMirror getReturnType() {
        return m_delegate.getReturnType();
    }

    public List<? extends VariableElement> getParameters() {
        return m_delegate.getParameters();
    }

    public TypeMirror getReceiverType() {
        return m_delegate.getReceiverType();
    }

    public boolean isVarArgs() {
        return m_delegate.isVarArgs();
    }

    public boolean isDefault() {
        return m_delegate.isDefault();
    }

    public List<? extends TypeMirror> getThrownTypes() {
        return m_delegate.getThrownTypes();
    }

    /**
     * Only annotation type members have a default; for other methods the wrapped element reports
     * null.
     */
    public AnnotationValue getDefaultValue() {
        return m_delegate.getDefaultValue();
    }

    public <R, P> R accept(ElementVisitor<R, P> v, P p) {
        // Dispatches with this proxy rather than the wrapped method, so a visitor reads any
        // overridden return type or parameters through it.
        return v.visitExecutable(this, p);
    }
}
