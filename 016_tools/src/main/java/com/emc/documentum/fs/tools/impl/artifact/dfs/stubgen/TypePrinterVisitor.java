/*
 * Writes Java source text for a TypeMirror through visitor callbacks. Each visit prints the type,
 * with a leading space, to the wrapped PrintWriter and records the last handled type's simple name
 * for getHandledTypeSimpleName. A declared type is printed by its simple name, and its qualified
 * name is added to the shared import set, unless another qualified name already holds that simple
 * name in this visitor. Type arguments are visited recursively, and type variables and wildcards
 * print as Object.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.SimpleTypeVisitor6;

public class TypePrinterVisitor extends SimpleTypeVisitor6 {

    public TypePrinterVisitor(PrintWriter printWriter, Set<String> imports) {
        m_printWriter = new CustomWriter(printWriter);
        m_imports = imports;
    }

    @Override
    public Void visitPrimitive(PrimitiveType primitiveType, Object param) {
        m_printWriter.print(" " + primitiveType);
        m_handledTypeName = String.valueOf(primitiveType);
        super.visitPrimitive(primitiveType, param);
        return null;
    }

    @Override
    public Void visitNoType(NoType voidType, Object param) {
        m_printWriter.print(" void");
        m_handledTypeName = "void";
        super.visitNoType(voidType, param);
        return null;
    }

    @Override
    public Void visitDeclared(DeclaredType declaredType, Object param) {
        Element typeElement = declaredType.asElement();
        // The branch runs only when asElement gives null; it prints Object with a line break and
        // logs warnings.
        if (typeElement == null && !(typeElement instanceof TypeElement)) {
            m_printWriter.println(" Object");
            LOG.warn("can't determine type-> " + declaredType);
            LOG.warn("The java.lang.Object will be used");
            return null;
        }
        m_printWriter.print(" " + getClassName((TypeElement) typeElement));
        // Trace for Map<String,Integer>: " Map", "<", " String", ",", " Integer", " >" gives "
        // Map< String, Integer >".
        if (declaredType.getTypeArguments().size() > 0) {
            m_printWriter.print("<");
        }
        for (Iterator it = declaredType.getTypeArguments().iterator(); it.hasNext();) {
            TypeMirror t = (TypeMirror) it.next();
            t.accept(this, param);
            m_printWriter.print(it.hasNext() ? "," : " >");
        }
        // Set after the type arguments are visited, so the outer type's name replaces the names
        // they recorded.
        m_handledTypeName = typeElement.getSimpleName().toString();
        super.visitDeclared(declaredType, param);
        return null;
    }

    @Override
    public Void visitArray(ArrayType arrayType, Object param) {
        // The component is printed first, so int[] gives " int[]", and the handled name stays the
        // component's.
        arrayType.getComponentType().accept(this, param);
        m_printWriter.print("[]");
        return null;
    }

    @Override
    public Void visitTypeVariable(TypeVariable typeVariable, Object param) {
        m_printWriter.print(" Object");// fixme: typevariable ?
        return null;
    }

    @Override
    public Void visitWildcard(WildcardType wildcardType, Object param) {
        m_printWriter.print(" Object");// fixme: Wildcard type ?
        return null;
    }

    public String getHandledTypeSimpleName() {
        return m_handledTypeName;
    }

    String getClassName(TypeElement type) {
        // Example: com.a.Item prints as Item and is imported; a later com.b.Item prints fully
        // qualified and is not imported; com.a.Item again still prints as Item.
        String importString = m_simpleNames.get(type.getSimpleName().toString());
        if (importString == null || importString.equals(type.getQualifiedName().toString()) == true) {
            m_imports.add(type.getQualifiedName().toString());
            m_simpleNames.put(type.getSimpleName().toString(), type.getQualifiedName().toString());
            return type.getSimpleName().toString();
        } else
            return type.getQualifiedName().toString();
    }

    /**
     * Printing wrapper that does nothing when the PrintWriter is null, so types can still be
     * visited to collect imports and names.
     */
    class CustomWriter {
        CustomWriter(PrintWriter printWriter) {
            m_writter = printWriter;
        }

        void print(Object str) {
            if (m_writter != null)
                m_writter.print(str);
        }

        void println(Object str) {
            if (m_writter != null)
                m_writter.println(str);
        }

        PrintWriter m_writter;
    }

    // fields
    CustomWriter m_printWriter;
    /**
     * Simple name to the qualified name that first claimed it in this visitor.
     */
    Map<String, String> m_simpleNames = new HashMap<String, String>();
    String m_handledTypeName;
    Set<String> m_imports;
    private static IDfsLogger LOG = DfsLogger.getLogger(TypePrinterVisitor.class);
}
