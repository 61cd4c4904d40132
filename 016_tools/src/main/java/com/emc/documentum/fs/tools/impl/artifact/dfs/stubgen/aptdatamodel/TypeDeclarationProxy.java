package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

/**
 * A class or interface declaration that reports what the wrapped one does, unless a subclass
 * overrides a member (name, package, enclosing element, annotations).
 */
public class TypeDeclarationProxy extends ElementProxy<TypeElement> implements TypeElement {

    public TypeDeclarationProxy(TypeElement typeDeclaration) {
        super(typeDeclaration);
    }

    /** The package the type is declared in (the outermost of its enclosing elements). */
    public PackageElement getPackage() {
        Element element = getEnclosingElement();
        while (element != null && element.getKind() != ElementKind.PACKAGE) {
            element = element.getEnclosingElement();
        }
        return (PackageElement) element;
    }

    /** The javadoc to print for the type; a proxied type has none unless a subclass gives it. */
    public String getDocComment() {
        return m_delegate instanceof TypeDeclarationProxy ? ((TypeDeclarationProxy) m_delegate).getDocComment() : "";
    }

    /** The methods among the enclosed elements. */
    public Collection<? extends ExecutableElement> getMethods() {
        List<ExecutableElement> methods = new ArrayList<ExecutableElement>();
        for (Element element : getEnclosedElements()) {
            if (element.getKind() == ElementKind.METHOD) {
                methods.add((ExecutableElement) element);
            }
        }
        return methods;
    }

    /** The fields among the enclosed elements. */
    public Collection<VariableElement> getFields() {
        List<VariableElement> fields = new ArrayList<VariableElement>();
        for (Element element : getEnclosedElements()) {
            if (element.getKind() == ElementKind.FIELD) {
                fields.add((VariableElement) element);
            }
        }
        return fields;
    }

    public NestingKind getNestingKind() {
        return m_delegate.getNestingKind();
    }

    public Name getQualifiedName() {
        return m_delegate.getQualifiedName();
    }

    public TypeMirror getSuperclass() {
        return m_delegate.getSuperclass();
    }

    public List<? extends TypeMirror> getInterfaces() {
        return m_delegate.getInterfaces();
    }

    public List<? extends TypeParameterElement> getTypeParameters() {
        return m_delegate.getTypeParameters();
    }

    public <R, P> R accept(ElementVisitor<R, P> v, P p) {
        return v.visitType(this, p);
    }
}
