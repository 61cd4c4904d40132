/*
 * Generic base that holds one wrapped javax.lang.model element and forwards the common Element
 * queries to it. The method, package, parameter and type proxies add their kind-specific members
 * and an accept that passes the proxy, rather than the wrapped element, to visitors.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.type.TypeMirror;

/**
 * Base of the element proxies: every member is handed on to the wrapped element, so a subclass
 * overrides only what it reports differently.
 */
abstract class ElementProxy<E extends Element> implements Element {
    /**
     * Final and set once in the constructor; subclasses read it directly to forward their own
     * members.
     */
    protected final E m_delegate;

    ElementProxy(E delegate) {
        m_delegate = delegate;
    }

    public TypeMirror asType() {
        return m_delegate.asType();
    }

    public ElementKind getKind() {
        return m_delegate.getKind();
    }

    public Set<Modifier> getModifiers() {
        return m_delegate.getModifiers();
    }

    public Name getSimpleName() {
        return m_delegate.getSimpleName();
    }

    public Element getEnclosingElement() {
        return m_delegate.getEnclosingElement();
    }

    public List<? extends Element> getEnclosedElements() {
        return m_delegate.getEnclosedElements();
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
        // Uses the wrapped element directly, so an overridden getSimpleName does not change this
        // text unless a subclass also overrides toString.
        return m_delegate.toString();
    }
}
