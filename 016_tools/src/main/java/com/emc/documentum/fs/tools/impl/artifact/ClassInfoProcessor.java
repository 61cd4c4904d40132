/*
 * Finds every class reachable from one or more root classes through the types a JAXB model can
 * refer to. These are superclasses, superclasses of nested classes, array element types, generic
 * type arguments, field types, XmlElement and XmlElements type attributes, and method parameter
 * and return types. One instance keeps its visited set across setVisitedClasses calls, so several
 * roots share one walk and no class is processed twice. Along the way it records "namespace.name"
 * for each @XmlType-annotated nested class. The getters return the live sets, which later calls
 * keep growing.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

class ClassInfoProcessor {
    private void process(Class param) {
        // Null ends a branch, such as the superclass of Object or of an interface, or the
        // component type of a non-array. Marking a class visited before recursing is what stops
        // cycles, such as a class with a field of its own type.
        if ((param == null) || m_visitedClasses.contains(param)) {
            return;
        } 
        else {
            m_visitedClasses.add(param);
        }
        process(param.getSuperclass());
        process(param.getComponentType());

        // Nested classes are not walked themselves here, only their superclasses; a nested class
        // is reached only if some field, method or argument refers to it.
        for (Class c: param.getDeclaredClasses()) {
            process(c.getSuperclass());
        }

        for (Class visitedClass: param.getDeclaredClasses()) {
            for (Annotation annotation : visitedClass.getAnnotations()) {
                if (annotation.annotationType().equals(XmlType.class)) {
                    XmlType xe = (XmlType)annotation;
                    
                    String namespace = xe.namespace();
                    // The default namespace is replaced by the nested class's package, as
                    // Converter.getObjectPackage gives it.
                    if (xe.namespace().equals("##default")) {
                        namespace = Converter.getObjectPackage(visitedClass.getName());
                    }
                    String annotatedSubclass = namespace + "." + xe.name();                    
                    if (!m_visitedAnnotatedSubclasses.contains(annotatedSubclass)) {
                        m_visitedAnnotatedSubclasses.add(annotatedSubclass);
                    }
                }
            }
        }

        Type mtype = param.getGenericSuperclass();
        if (mtype instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) mtype;
            for (Type actual : ptype.getActualTypeArguments() ) {
                if (actual instanceof Class) {
                    this.process((Class)actual);
                }
            }
        }
        for (Field field : param.getDeclaredFields() ) {
            for (Annotation annotation : field.getAnnotations()) {
                if (annotation.annotationType().equals(XmlElements.class)) {
                    XmlElements xe = (XmlElements)annotation;
                    for (XmlElement x : xe.value()) {
                        // When an XmlElement leaves type unset, JAXB's default XmlElement.DEFAULT
                        // class is the one that gets visited.
                        this.process(x.type());
                    }
                } else if (annotation.annotationType().equals(XmlElement.class)) {
                    XmlElement x = (XmlElement)annotation;
                    this.process(x.type());
                }
            }        
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) type;
                // Only plain class arguments are followed. For a List<Map<String,Item>> field the
                // argument is itself parameterized and is skipped, so Item is not reached through
                // it; wildcards and type variables are skipped too.
                for (Type actual : ptype.getActualTypeArguments() ) {
                    if (actual instanceof Class) {
                        this.process((Class)actual);
                    }
                }
            }
            // The raw field type is visited as well, e.g. List for a List<Item> field.
            this.process(field.getType());
        }
        // Declared methods include private ones, and primitive parameter and return types such as
        // int and void are added to the visited set too.
        for (Method method : param.getDeclaredMethods()) {
            for (Class paramClass : method.getParameterTypes() ) {
                this.process(paramClass);
            }
            this.process(method.getReturnType()); 
        }
    }

    public void setVisitedClasses(Class className) {
        this.process(className);
    }
    public Set<Class> getVisitedClasses() {
        return m_visitedClasses;
    }
    /**
     * Turns each visited name into a separator path, e.g. "com.acme.Item" into "com/acme/Item" on
     * '/' platforms; nested classes keep their '$'.
     */
    public Set<String> getVisitedClassesPath() {
        Set<String> keySet = new HashSet<String>();
        for (Class cl : m_visitedClasses) {
            String path = cl.getName().replace(SEPARATOR, File.separator);
            keySet.add(path);
        }
        return keySet;
    }    
    public Set<String> getVisitedAnnotatedSubclasses() {
        return m_visitedAnnotatedSubclasses;
    }

    private final Set<String> m_visitedAnnotatedSubclasses = new HashSet<String>();
    private final Set<Class> m_visitedClasses = new HashSet<Class>();

    private static final String SEPARATOR = ".";
}
