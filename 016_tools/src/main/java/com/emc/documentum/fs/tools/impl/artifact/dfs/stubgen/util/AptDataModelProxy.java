/*
 * Wraps annotation-processing model elements in proxy subclasses that override a few accessors and
 * leave the rest to the wrapped element. For inner classes, a method is rebuilt so that its return
 * type and each declared-type parameter report a type declaration whose qualified name drops the
 * enclosing class segment. With that name, a nested class reads as a member of its package. For
 * XML binding, a type declaration can be given a substitute XmlType, and an XmlType can be given
 * fallback namespace and name values. Replacement objects are computed when each proxy is created
 * and captured by its anonymous subclass.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.util;

import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.DeclaredTypeProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.MethodDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.ParameterDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.XmlTypeProxy;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.org.eclipse.jdt.internal.compiler.apt.model.NameImpl;

public class AptDataModelProxy {

    /**
     * Return types that are not declared types, such as primitives, void or arrays, pass through
     * unchanged. The parameter list keeps the original order, and the same list instance is
     * returned on every call.
     */
    public static ExecutableElement createMethodDeclarationToHandleInnerClasses(
            ExecutableElement methodDeclaration) {

        final TypeMirror newDeclaredType = methodDeclaration.getReturnType() instanceof DeclaredType ? createDeclaredTypeToHandleInnerClass((DeclaredType) methodDeclaration.getReturnType())
                : methodDeclaration.getReturnType();
        final List<VariableElement> parameters = new ArrayList<VariableElement>();
        for (VariableElement parameterDeclaration : methodDeclaration.getParameters()) {
            parameters.add(createParameterDeclaration(parameterDeclaration));
        }

        return new MethodDeclarationProxy(methodDeclaration) {
            @Override
            public List<? extends VariableElement> getParameters() {
                return parameters;
            }

            @Override
            public TypeMirror getReturnType() {
                return newDeclaredType;
            }
        };
    }

    public static DeclaredType createDeclaredTypeToHandleInnerClass(DeclaredType declaredType) {
        // The element is cast to TypeElement, so any other element kind throws ClassCastException
        // here. The wrapper is built once and shared by every getDeclaration call.
        final TypeElement typeDeclaration = createTypeDeclarationToHandleInnerClass((TypeElement) declaredType.asElement());
        return new DeclaredTypeProxy(declaredType) {
            public TypeElement getDeclaration() {
                return typeDeclaration;
            }
        };
    }

    public static TypeElement createTypeDeclarationToHandleInnerClass(TypeElement typeDeclaration) {
        return new TypeDeclarationProxy(typeDeclaration) {
            @Override
            public Name getQualifiedName() {
                // Top-level types keep their real name; only types enclosed by something other
                // than a package are renamed.
                if (super.getEnclosingElement().getKind().equals(ElementKind.PACKAGE)){
                    return super.getQualifiedName();
                }
                // Drops the last two dotted segments and re-appends the simple name, so one
                // enclosing level disappears: "a.b.Outer.Inner" becomes "a.b.Outer", then "a.b",
                // then "a.b.Inner". In the unnamed package, "Outer.Inner" becomes "Inner", and
                // "a.Outer.Mid.Inner" becomes "a.Outer.Inner".
                String result = super.getQualifiedName().toString();
                int index = result.lastIndexOf('.');
                result = result.substring(0, index);
                index = result.lastIndexOf('.');
                result = index >=0 ? result.substring(0, index) : ""; //delete enclosing class name
                result = result.length() == 0 ? getSimpleName().toString() : result + "." + getSimpleName(); //append simple name
                return new NameImpl(result);
            }
        };
    }

    public static VariableElement createParameterDeclaration(VariableElement parameterDeclaration) {
        // Only declared-type parameters are wrapped, with getType overridden; primitive or array
        // parameters are returned as the same object.
        if (parameterDeclaration.asType() instanceof DeclaredType) {
            final DeclaredType declaredType = createDeclaredTypeToHandleInnerClass((DeclaredType) parameterDeclaration.asType());
            return new ParameterDeclarationProxy(parameterDeclaration) {
                public TypeMirror getType() {
                    return declaredType;
                }
            };
        } else {
            return parameterDeclaration;
        }
    }

    public static TypeElement createTypeDeclarationToHandleXmlType(
            TypeElement typeDeclaration, final XmlType newXmlType) {

        return new TypeDeclarationProxy(typeDeclaration) {
            @Override
            public <A extends Annotation> A getAnnotation(Class<A> aClass) {
                // Only requests for XmlType get the substitute; the unchecked cast holds because
                // the requested class is XmlType itself.
                if (aClass == XmlType.class) {
                    return (A) newXmlType;
                } else {
                    return super.getAnnotation(aClass);
                }
            }
            @Override
            public List<? extends AnnotationMirror> getAnnotationMirrors() {
                // Works on a copy so the wrapped element's list is left unchanged, and drops every
                // XmlType mirror so that mirror-based readers do not see the original values while
                // getAnnotation returns the substitute. A mirror whose check throws is logged and
                // kept.
                List<AnnotationMirror> result = new ArrayList<AnnotationMirror>(super.getAnnotationMirrors());
                for (Iterator<AnnotationMirror> iterator = result.iterator(); iterator.hasNext(); ) {
                    AnnotationMirror annotationMirror = iterator.next();
                    try {
                        if (XmlType.class.getCanonicalName().equals(
                                ((TypeElement) annotationMirror.getAnnotationType().asElement()).getQualifiedName().toString())) {
                            iterator.remove();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return result;
            }
        };
    }


    public static XmlType createXmlTypeToHandleEmptyNameAndNamespace(
            XmlType xmlType, final String newNamespace, final String className) {

        XmlType newXmlType = new XmlTypeProxy(xmlType) {

		        @Override
		        public String namespace() {
                    String namespace = super.namespace();
                    // "##default" is JAXB's marker for an unset namespace, so it is treated like
                    // null or empty and replaced by the given namespace.
                    if (namespace != null && namespace.length() > 0 && !"##default".equals(namespace)) {
                        return namespace;
                    } else {
                        return newNamespace;
                    }
		        }
            @Override
		        public String name() {
                    // Prints each raw name to standard output on every call; a null or empty name
                    // falls back to the given class name.
                    String name = super.name();
                    System.out.println("name = " + name);
                    return (name != null && name.length() != 0) ? name : className;
		        }

        };
        return newXmlType;
    }
}
