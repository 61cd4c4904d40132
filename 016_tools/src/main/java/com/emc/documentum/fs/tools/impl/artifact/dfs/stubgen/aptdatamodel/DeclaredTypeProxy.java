/*
 * Wraps a javax.lang.model declared type and forwards each query to it, except asElement and
 * toString. Those two go through getDeclaration, so a subclass can substitute the type element
 * that visitors and printing see. accept dispatches to visitDeclared with the proxy itself, so
 * visitors keep working on the wrapper.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import java.lang.annotation.Annotation;
import java.util.List;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVisitor;

/**
 * A declared type that reports what the wrapped one does, unless a subclass overrides
 * getDeclaration(), which is then also the type's asElement().
 */
public class DeclaredTypeProxy implements DeclaredType {
    protected final DeclaredType m_delegate;

    public DeclaredTypeProxy(DeclaredType declaredType) {
        m_delegate = declaredType;
    }

    public TypeElement getDeclaration() {
        // The cast needs the wrapped type's element to be a TypeElement, as it is for class and
        // interface types; any other element causes a ClassCastException.
        return (TypeElement) m_delegate.asElement();
    }

    public Element asElement() {
        return getDeclaration();
    }

    public TypeMirror getEnclosingType() {
        return m_delegate.getEnclosingType();
    }

    public List<? extends TypeMirror> getTypeArguments() {
        return m_delegate.getTypeArguments();
    }

    public TypeKind getKind() {
        return m_delegate.getKind();
    }

    public <R, P> R accept(TypeVisitor<R, P> v, P p) {
        return v.visitDeclared(this, p);
    }

    public List<? extends AnnotationMirror> getAnnotationMirrors() {
        return m_delegate.getAnnotationMirrors();
    }

    public <A extends Annotation> A getAnnotation(Class<A> annotationType) {
        return m_delegate.getAnnotation(annotationType);
    }

    public <A extends Annotation> A[] getAnnotationsByType(Class<A> annotationType) {
        return m_delegate.getAnnotationsByType(annotationType);
    }

    @Override
    public String toString() {
        // Prints the qualified name from getDeclaration, so the name of a substituted declaration
        // is printed, without type arguments.
        return getDeclaration().getQualifiedName().toString();
    }
}
