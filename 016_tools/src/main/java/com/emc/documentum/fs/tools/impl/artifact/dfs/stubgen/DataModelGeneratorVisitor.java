/*
 * Generates Java source for a data-model class by walking a compiled type's elements through the
 * ClassGeneratorVisitor base. A method is emitted only if its name starts with get, set or is and
 * the rest matches a declared field, tried first with a lowercase and then an uppercase initial.
 * Its body either returns that field or assigns it. Fields are printed with their annotations,
 * modifiers and type. Class annotations are rendered as strings. Every annotation type that is
 * printed has its qualified name added to the shared m_imports set.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import org.apache.commons.lang3.StringUtils;

public class DataModelGeneratorVisitor extends ClassGeneratorVisitor
{

	 public DataModelGeneratorVisitor(String dstDir, Set<String> m_handledClasses, ProcessingEnvironment env) {
		super(dstDir, m_handledClasses, env);
	}

    @Override
    public List<String> getAnnotationsToPrint(TypeElement classDeclaration)
    {
        // Every annotation on the class is kept, each rendered by getAnnotationMirror with only
        // its explicitly set elements.
        List<String> result = new ArrayList<String>();
        for (AnnotationMirror annotationDeclaration : classDeclaration.getAnnotationMirrors())
            result.add(getAnnotationMirror(annotationDeclaration));
        return result;
    }
    
    @Override
	public Void visitExecutable(ExecutableElement methodDeclaration, Object P) {
		// Methods without a matching field, such as toString or doWork, produce no output at all,
		// not even a signature.
		if (getFieldDeclaration(methodDeclaration) != null)
			super.visitExecutable(methodDeclaration, P);
		return null;		
    }
    
    private VariableElement getFieldDeclaration(ExecutableElement methodDeclaration) {
    	// For setMyValue the stripped name is MyValue, so the field myValue is looked up first and
    	// MyValue second. A method whose prefix is not recognised yields null here.
    	String name = getName(methodDeclaration);
    	if (name != null) {
	    	name = StringUtils.uncapitalize(name);
	    	VariableElement field = AptUtils.findField((TypeElement)methodDeclaration.getEnclosingElement(), name);
	    	return field != null ? field : AptUtils.findField((TypeElement)methodDeclaration.getEnclosingElement(), StringUtils.capitalize(name));
    	}
    	return null;
    }
    
    /**
     * Returns the name of the specified method for setters and getters.
     * @param methodDeclaration The method to get the name of.
     * @return The name of the specified method, or <tt>null</tt> if
     *         the specified method is not a getter or setter method.
     */
    private String getName(ExecutableElement methodDeclaration)
    {
        String mName = methodDeclaration.getSimpleName().toString();
        // The is check comes last, so any name starting with is gets offset 2. For example,
        // isActive becomes Active and issue becomes sue.
        int offset = -1;
        if (mName.startsWith("get"))
            offset = 3;
        if (mName.startsWith("set"))
            offset = 3;
        if (mName.startsWith("is"))
            offset = 2;
        if (offset > 0)
            return methodDeclaration.getSimpleName().toString().substring(offset);
        else
            return null;
    }
    
    @Override
    public void visitMethodCode(ExecutableElement methodDeclaration) 
    {
    	// field is not null-checked here; the get, is and set branches dereference it directly.
    	VariableElement field = getFieldDeclaration(methodDeclaration);
        if (methodDeclaration.getSimpleName().toString().startsWith("get") || 
        	methodDeclaration.getSimpleName().toString().startsWith("is"))
        {
            // For a getter such as getCount this prints a tab-indented line of the form "return
            // count;".
            m_currentPrintWritter.print("\t\t");
            m_currentPrintWritter.print("return\t");
            m_currentPrintWritter.print(field.getSimpleName());
            m_currentPrintWritter.println(';');
        } else if( methodDeclaration.getSimpleName().toString().startsWith("set") ) 
        {
            m_currentPrintWritter.print("\t\t");
            m_currentPrintWritter.print("this.");
            m_currentPrintWritter.print( field.getSimpleName() );
            m_currentPrintWritter.print(" = ");
            // Only the first parameter is read. Its type is printed to standard output rather than
            // into the generated file, and only the simple type name it records is used
            // afterwards.
            TypeMirror type = methodDeclaration.getParameters().iterator().next().asType();
            TypePrinterVisitor typePrinterVisitor = new TypePrinterVisitor( new PrintWriter(System.out), m_imports );
            type.accept(typePrinterVisitor, TypeKind.VOID);
            // The right-hand side name comes from the parameter type's simple name through
            // getParamName, not from the parameter's declared name.
            m_currentPrintWritter.print(this.getParamName(typePrinterVisitor.getHandledTypeSimpleName(), false));
            m_currentPrintWritter.println(';');
        }
    }
    

    @Override
    public Void visitVariable(VariableElement fieldDeclaration, Object P)
    {
        // The base visitVariable runs before the field declaration is printed here.
        super.visitVariable(fieldDeclaration, P);
        for (AnnotationMirror annotationDeclaration : fieldDeclaration.getAnnotationMirrors())
            printAnnotationMirror(annotationDeclaration);
        m_currentPrintWritter.print(FIELD_PARAGRAPH);
        for (Modifier m : fieldDeclaration.getModifiers())
        {
            m_currentPrintWritter.print(m);
            m_currentPrintWritter.print(' ');
        }
        // Printing the type through TypePrinterVisitor with m_imports lets the field's type names
        // be recorded as imports.
        fieldDeclaration.asType().accept(new TypePrinterVisitor(m_currentPrintWritter, m_imports), P);
        m_currentPrintWritter.print(' ');
        m_currentPrintWritter.print(fieldDeclaration.getSimpleName());
        m_currentPrintWritter.println(';');
        m_currentPrintWritter.println();
        m_currentPrintWritter.println();
        return null;
    }
    
    /**
     * Always uses the get prefix, even for boolean fields; a field named count gives getCount.
     */
    String getGetter(VariableElement fieldDeclaration)
    {
        return "get" + StringUtils.capitalize(fieldDeclaration.getSimpleName().toString());
    }

    /**
     * Prints an annotation on its own line. Only explicitly set elements appear, because
     * getElementValues holds no defaults. Values are printed as source text from getValue(Object).
     */
    private void printAnnotationMirror(AnnotationMirror annotationDeclaration)
    {
        // Registering the annotation's qualified name keeps the simple name printed next valid in
        // the generated source.
        TypeElement declaration = (TypeElement) annotationDeclaration.getAnnotationType().asElement();
        m_imports.add(declaration.getQualifiedName());
        m_currentPrintWritter.print(FIELD_PARAGRAPH);
        m_currentPrintWritter.print('@');
        m_currentPrintWritter.print(declaration.getSimpleName());
        m_currentPrintWritter.print('(');
        boolean first = true;
        // Elements are visited in the annotation type's declaration order, so the output follows
        // that order and not the order in which they were set.
        for (Element element : declaration.getEnclosedElements())
		{
			if (element.getKind().equals(ElementKind.METHOD))
			{
				AnnotationValue annotationValue = annotationDeclaration.getElementValues().get(element);
				if (annotationValue == null)
					continue;
				// Pairs are joined by a bare comma, as in name=x,required=true.
				if (!first)
					m_currentPrintWritter.print(',');
				else
					first = false;
				m_currentPrintWritter.print(element.getSimpleName());
				m_currentPrintWritter.print('=');
                m_currentPrintWritter.print(getValue(annotationValue.getValue()));
            }
                
        }
        m_currentPrintWritter.println(')');
    }
    
    
    /**
     * Builds the same text as printAnnotationMirror but returns it as a string, with no indent and
     * no line break, for use as a class-level annotation.
     */
    private String getAnnotationMirror(AnnotationMirror annotationDeclaration)
    {
    	String result = "";
        TypeElement declaration = (TypeElement) annotationDeclaration.getAnnotationType().asElement();
        m_imports.add(declaration.getQualifiedName());
        result += '@';
        result += declaration.getSimpleName();
        result += '(';
        boolean first = true;
        for (Element element : declaration.getEnclosedElements())
		{
			if (element.getKind().equals(ElementKind.METHOD))
			{
				AnnotationValue annotationValue = annotationDeclaration.getElementValues().get(element);
				if (annotationValue == null)
					continue;
                if (!first)
                    result +=',';
                else
                    first = false;
				result += element.getSimpleName();
				result += '=';
				result += getValue(annotationValue.getValue());
				System.out.println("annotationValue.getValue().getClass() = " + annotationValue.getValue().getClass());
                
            }
                
        }
        result += ')';
        return result;
    }
    
    /**
     * Turns an annotation value into source text. Enum constants become Type.CONSTANT, a string
     * value becomes a quoted literal, and every [ and ] in other text becomes { and }. For
     * example, a value printing as [a, b] becomes {a, b}.
     */
    public String getValue(Object value)
    {
        // String.valueOf is the fallback text for values that are neither enum constants nor
        // strings, such as numbers, booleans and lists of values.
        String strValue = String.valueOf(value);
		//handle enums
		if (value instanceof VariableElement && ((VariableElement)value).getKind().equals(ElementKind.ENUM_CONSTANT))
		{
			VariableElement enumConstantDeclaration = (VariableElement)value;
            // The type printer gets no writer; it is used only to obtain the enum type's simple
            // name and to record imports.
            TypePrinterVisitor visitor = new TypePrinterVisitor( null, m_imports);
            enumConstantDeclaration.asType().accept(visitor, TypeKind.VOID);
			// The enum constant's type simple name prefixes the constant, giving text such as
			// Kind.FIRST.
			strValue = (visitor).getHandledTypeSimpleName() + "." + value;
		}
        // handle strings
        if (value instanceof String)
        {
            // Backslashes are escaped before quotes, so the backslashes added for quotes are not
            // doubled; a"b becomes "a\"b". Returning early also keeps brackets inside strings
            // unchanged.
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        // handle arrays
        String result = strValue.replaceAll("\\[", "{");
        result = result.replaceAll("\\]", "}");
        return result;
    }
    



	/**
	 * Indent printed before each field declaration and field annotation; it is a package-private
	 * instance field, not a constant.
	 */
	String FIELD_PARAGRAPH = "\t"; 

}
