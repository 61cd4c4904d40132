/*
 * Generates a Java exception class that acts as a web service fault. The class extends
 * java.lang.Exception and carries a @WebFault annotation built from the fault name and target
 * namespace. Unless the source type already has @XmlType, visitType swaps it for a proxy: the
 * proxy is named m_className, sits in a package derived from m_targetNamespace, and reports no
 * fields or methods. The body then gets a protected List of DfsExceptionHolder named exceptionBean
 * with a lazily initialising getter and a setter. Each of these three is printed at most once per
 * visitor instance, guarded by its own flag. Other getters, is-methods and setters map to fields
 * by dropping the prefix and lowercasing the next letter.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.PackageDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.NoType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.org.eclipse.jdt.internal.compiler.apt.model.NameImpl;

public class ExceptionGeneratorVisitor extends ClassGeneratorVisitor
{
    /**
     * Indents come from the shared Paragraphs instance: one tab for fields and methods, two tabs
     * for statements inside method bodies.
     */
    public final String FIELD_PARAGRAPH =  Paragraphs.getInstance().getFieldParagrap();
    public final String CODE_PARAGRAPH =  Paragraphs.getInstance().getCodeParagraph();
    public final String METHOD_PARAGRAPH =  Paragraphs.getInstance().getMethodParagraph();

    String m_targetNamespace;
    String m_className;
    String m_faultName;

    /**
     * Set once the holder field, getter or setter has been printed. The shown code never clears
     * them, so each is printed at most once per instance.
     */
    boolean addedField;
    boolean addedGetter;
    boolean addedSetter;

    /**
     * The holder accessors derived from this name are getExceptionBean and setExceptionBean.
     */
    public static final String BEANFIELDNAME = "exceptionBean";

    /**
     * Kept for its element and type utilities, used to find a type's package and to resolve
     * parameter types.
     */
    private ProcessingEnvironment m_env;
    
    
	

    public ExceptionGeneratorVisitor(String dstDir, Set<String> m_handledClasses, String className, String faultName,
            String targetNamespace, ProcessingEnvironment env)
    {
        super(dstDir, m_handledClasses, env);
        m_targetNamespace = targetNamespace;
        m_className = className;
        m_faultName = faultName;
        m_env = env;

    }

    @Override
    public List<String> getAnnotationsToPrint(TypeElement classDeclaration)
    {
        // The base list is copied into a fresh ArrayList before the fault annotation is appended,
        // so the list the base class returned is not changed.
        List<String> result = super.getAnnotationsToPrint(classDeclaration);
        result = new ArrayList<String>(result);
        // With fault name MyFault and namespace urn:ns this yields @WebFault( name = "MyFault",
        // targetNamespace = "urn:ns" ).
        String annotationStr = "@" + WebFault.class.getSimpleName() + "( name = \"%s\", targetNamespace = \"%s\" )";
        annotationStr = String.format(annotationStr, m_faultName, m_targetNamespace);
        result.add(annotationStr);

        return result;
    }

	@Override
	public Void visitType(TypeElement classDeclaration, Object p) {
		// The declaration is replaced before its name is removed from m_handledClasses. For a
		// proxied type, the removed name is therefore the generated package plus m_className, not
		// the source type's name.
		classDeclaration = handleTypeDeclaration(classDeclaration);
        m_handledClasses.remove(classDeclaration.getQualifiedName().toString());
        // The holder and fault support imports are registered before the base visit prints the
        // class.
        addImports();
        super.visitType(classDeclaration, p);
        return null;
	}
	
    TypeElement handleTypeDeclaration(TypeElement classDeclaration) {
        // types already bound with @XmlType are used as they are
        if (classDeclaration.getAnnotation(XmlType.class) != null) 
        {
        	return classDeclaration;
        }
        String packageName;
		try {
			// A malformed namespace is rethrown as a ServiceModelException with key
			// E_CANNOT_GET_PACKAGE, which stops generation for this type.
			packageName = PackageUtil.getPackageFromNameSpace(m_targetNamespace);
		} catch (MalformedURLException e) {
			throw new ServiceModelException(e, "E_CANNOT_GET_PACKAGE");
		}
        // If the namespace maps to com.acme and m_className is MyException, the generated class is
        // com.acme.MyException.
        final String className = packageName + "." + m_className;
        // Wraps the source type's real package but reports the derived package name as its
        // qualified name and m_className as its simple name.
        final PackageDeclarationProxy _package = new PackageDeclarationProxy(m_env.getElementUtils().getPackageOf(classDeclaration))
        {
            @Override
			public Name getQualifiedName()
            {
                return new NameImpl(packageName);
            }

            @Override
			public Name getSimpleName()
            {
                return new NameImpl(ExceptionGeneratorVisitor.this.m_className);
            }

        };
        classDeclaration = new TypeDeclarationProxy(classDeclaration)
        {
            @Override
			public Name getSimpleName()
            {
                return new NameImpl(ExceptionGeneratorVisitor.this.m_className);
            }

            /**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getQualifiedName()
             */
            @Override
			public Name getQualifiedName()
            {
                return new NameImpl(className);
            }

            /**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getPackage()
             */
            @Override
			public PackageElement getPackage()
            {
                return _package;
            }

			/**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getEnclosingElement()
             */
            @Override
			public Element getEnclosingElement()
            {
            	// Only a package parent is replaced by the renamed package; an enclosing type is
            	// returned unchanged.
            	Element enclosedElement = super.getEnclosingElement();
            	if (enclosedElement.getKind().equals(ElementKind.PACKAGE)) {
            		return _package;
            	}
                return enclosedElement;
            }

            /**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getEnclosedElements()
             */
            @Override
			public List< ? extends Element> getEnclosedElements()
            {

				// Each package element in the base list is put back as _package at the same index,
				// so the list size stays the same.
				List<Element> enclosedElementsList = (List<Element>) super.getEnclosedElements();
				int index = 0;
				for (Element element : enclosedElementsList) 
				{
					if (element.getKind().equals(ElementKind.PACKAGE))
					{
						enclosedElementsList.remove(index);
						enclosedElementsList.add(index, _package);
					}
					index++;
				}
                return enclosedElementsList;
            }

            /**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getFields()
             */
            @Override
			public Collection<VariableElement> getFields()
            {
                // Reporting no fields makes visitTypeBody print the holder field for every proxied
                // type.
                return Collections.emptyList();
            }

            /**
             * @see com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy#getMethods()
             */
            @Override
			public Collection< ? extends ExecutableElement> getMethods()
            {
                // Reporting no methods makes visitTypeBody print the holder getter and setter
                // first for every proxied type.
                return Collections.emptyList();
            }

        };

        return classDeclaration;
	}

    @Override
	public void visitTypeBody(TypeElement classDeclaration, Object p)
    {
        // For a proxy this check is always true, so the holder accessors come before the base body
        // output.
        if (classDeclaration instanceof TypeDeclarationProxy && ((TypeDeclarationProxy)classDeclaration).getMethods().isEmpty())
        {
            addHolderGetter();
            addHolderSetter();
        }
        // do not add holder field if there's at least on persistent field
        if (classDeclaration instanceof TypeDeclarationProxy && ((TypeDeclarationProxy)classDeclaration).getFields().isEmpty())
            addHolderField();
        // TypeKind.VOID is passed on instead of p.
        super.visitTypeBody(classDeclaration, TypeKind.VOID);
    }

    @Override
	public Void visitExecutable(ExecutableElement methodDeclaration, Object p)
    {
        // A source getExceptionBean with no parameters is skipped, because the holder getter
        // replaces it.
        if (methodDeclaration.getSimpleName().contentEquals("get" + StringUtils.capitalize(BEANFIELDNAME))
        		&& methodDeclaration.getParameters().isEmpty())
            return null; 
        // A source setExceptionBean is skipped only when it returns void and takes a single
        // java.util.List parameter. Any other overload still falls through and is emitted.
        if (methodDeclaration.getSimpleName().contentEquals("set" + StringUtils.capitalize(BEANFIELDNAME))
        		&& methodDeclaration.getReturnType().toString().equals("void")
        		&& methodDeclaration.getParameters().size() == 1
        		&& methodDeclaration.getParameters().iterator().next().asType().getKind() == TypeKind.DECLARED)
        {
            // asElement of a parameterised List type gives the List type element, so its qualified
            // name is java.util.List.
            TypeElement type = (TypeElement)m_env.getTypeUtils().asElement(methodDeclaration.getParameters().iterator().next().asType());
            if (type.getQualifiedName().contentEquals(List.class.getCanonicalName()))
            {
                return null;	
            }
        }
        // Guarantees the holder accessors come before the first emitted method, even for a type
        // that was not proxied.
        addHolderGetter();
        addHolderSetter();
        for (AnnotationMirror annotationDeclaration : methodDeclaration.getAnnotationMirrors())
        {
            printAnnotationMirror(annotationDeclaration);
        }
        super.visitExecutable(methodDeclaration, p);
        return null;
    }

    /**
     * Prints a getter that creates an empty ArrayList of DfsExceptionHolder when exceptionBean is
     * null, so callers of the generated class never receive null.
     */
    private void addHolderGetter()
    {
        if (addedGetter)
            return;
        addedGetter = true;
        m_currentPrintWritter.println(METHOD_PARAGRAPH + String.format("public List< %s > get%s()", DfsExceptionHolder.class.getSimpleName(),
                StringUtils.capitalize(BEANFIELDNAME)));
        m_currentPrintWritter.println(METHOD_PARAGRAPH + "{");
        m_currentPrintWritter.println(CODE_PARAGRAPH + String.format("if (%s == null)", BEANFIELDNAME));
        m_currentPrintWritter.println(CODE_PARAGRAPH + "{");
        m_currentPrintWritter.println(CODE_PARAGRAPH + String.format("\t%s = new ArrayList< %s >();", BEANFIELDNAME,
                DfsExceptionHolder.class.getSimpleName()));
        m_currentPrintWritter.println(CODE_PARAGRAPH + "}");
        m_currentPrintWritter.println(CODE_PARAGRAPH + "return " + BEANFIELDNAME + ";");
        m_currentPrintWritter.println(METHOD_PARAGRAPH + "}");
        m_currentPrintWritter.println();
    }

    /**
     * Prints a setter that stores the given list without copying or checking it.
     */
    private void addHolderSetter()
    {
        if (addedSetter)
            return;
        addedSetter = true;
        m_currentPrintWritter.println(METHOD_PARAGRAPH + String.format("public void set%s(List< %s > %s)", StringUtils.capitalize(BEANFIELDNAME),
                DfsExceptionHolder.class.getSimpleName(), BEANFIELDNAME));
        m_currentPrintWritter.println(METHOD_PARAGRAPH + "{");
        m_currentPrintWritter.println(CODE_PARAGRAPH + "this." + BEANFIELDNAME + " = " + BEANFIELDNAME + ";");
        m_currentPrintWritter.println(METHOD_PARAGRAPH + "}");
        m_currentPrintWritter.println();
    }


    /**
     * Registers the imports the generated holder code and annotations rely on: List, ArrayList,
     * XmlElement, XmlType, DfsExceptionHolder and WebFault.
     */
    private void addImports()
    {
        m_imports.add(List.class.getCanonicalName());
        m_imports.add(ArrayList.class.getCanonicalName());
        m_imports.add(XmlElement.class.getCanonicalName());
        m_imports.add(XmlType.class.getCanonicalName());
        m_imports.add(DfsExceptionHolder.class.getCanonicalName());
        m_imports.add(WebFault.class.getCanonicalName());
    }

    private void addHolderField()
    {
        if (!addedField)
        {
            addedField = true;
            m_currentPrintWritter.println(FIELD_PARAGRAPH + "@XmlElement(nillable=true)");
            m_currentPrintWritter.println(FIELD_PARAGRAPH + String.format("protected  List< %s > %s;", DfsExceptionHolder.class.getSimpleName(),
                    BEANFIELDNAME));
            m_currentPrintWritter.println();
        }
    }

    @Override
    public void visitMethodCode(ExecutableElement methodDeclaration) 
    {
    	// NoType return means void. Non-void methods get a body only if they are a no-argument get
    	// or is method; void methods only if they are a one-argument set method. Anything else
    	// gets no body from here.
    	if (!(methodDeclaration.getReturnType() instanceof NoType))
    	{
	        if (methodDeclaration.getSimpleName().toString().startsWith("get") && 
	        		methodDeclaration.getParameters().isEmpty())
	        {
	            // getErrorCode gives errorCode, because the first letter after the prefix is
	            // lowercased.
	            String fieldName = methodDeclaration.getSimpleName().toString().substring(3); 
	            fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);;
	            m_currentPrintWritter.print(CODE_PARAGRAPH);
	            m_currentPrintWritter.print("return\t");
	            m_currentPrintWritter.print(fieldName);
	            m_currentPrintWritter.println(';');
	        }
	        else if (methodDeclaration.getSimpleName().toString().startsWith("is") 
	        			&& methodDeclaration.getParameters().isEmpty())
	        {
	            // isFatal gives fatal.
	            String fieldName = methodDeclaration.getSimpleName().toString().substring(2);
	            fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
	            m_currentPrintWritter.print(CODE_PARAGRAPH);
	            m_currentPrintWritter.print("return\t");
	            m_currentPrintWritter.print(fieldName);
	            m_currentPrintWritter.println(';');
	        }
    	}
        else if (methodDeclaration.getSimpleName().toString().startsWith("set") &&  methodDeclaration.getParameters().size() == 1) 
		{
            String fieldName = methodDeclaration.getSimpleName().toString().substring(3);
            fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
		    m_currentPrintWritter.print(CODE_PARAGRAPH);
		    m_currentPrintWritter.print("this.");
		    m_currentPrintWritter.print(fieldName);
		    m_currentPrintWritter.print(" = ");
		    // As in the getter path, the parameter type is printed to standard output. Only its
		    // simple name is used, to form the assigned value through getParamName.
		    TypeMirror type = methodDeclaration.getParameters().iterator().next().asType();
		    TypePrinterVisitor typePrinterVisitor = new TypePrinterVisitor( new PrintWriter(System.out), m_imports );
            type.accept(typePrinterVisitor, TypeKind.VOID);
            m_currentPrintWritter.print(this.getParamName(typePrinterVisitor.getHandledTypeSimpleName(), false));
		    m_currentPrintWritter.println(';');
		}
    }
    
	

    @Override
    public void visitExtends(TypeElement classDeclaration)
    {
        // The source type's own superclass is ignored; the generated class always extends
        // java.lang.Exception.
        m_currentPrintWritter.print(" extends " + java.lang.Exception.class.getCanonicalName());
    }

    @Override
    public Void visitVariable(VariableElement fieldDeclaration, Object p)
    {
    	// Non-field variables, such as parameters or enum constants, are passed to the base
    	// visitor only and are not printed here.
    	if (!fieldDeclaration.getKind().equals(ElementKind.FIELD)) 
    	{
    		super.visitVariable(fieldDeclaration, p);
    		return null;
    	}
        super.visitVariable(fieldDeclaration, p);
        // an existing holder field is not printed again
        if (fieldDeclaration.getSimpleName().contentEquals(BEANFIELDNAME))
            return null;
        // Guarantees the holder field is printed before the first ordinary field.
        addHolderField();

        for (AnnotationMirror annotationDeclaration : fieldDeclaration.getAnnotationMirrors())
            printAnnotationMirror(annotationDeclaration);
        m_currentPrintWritter.print(FIELD_PARAGRAPH);
        for (Modifier m : fieldDeclaration.getModifiers())
        {
            m_currentPrintWritter.print(m);
            m_currentPrintWritter.print(' ');
        }
        fieldDeclaration.asType().accept(new TypePrinterVisitor(m_currentPrintWritter, m_imports), p);
        m_currentPrintWritter.print(' ');
        m_currentPrintWritter.print(fieldDeclaration.getSimpleName());
        m_currentPrintWritter.println(';');
        m_currentPrintWritter.println();
        return null;
    }


    /**
     * Unlike the data-model printer, values come straight from AnnotationValue.toString, which
     * gives source-like text, and pairs are separated by a comma and a space.
     */
    private void printAnnotationMirror(AnnotationMirror annotationDeclaration)
    {
        TypeElement declaration = (TypeElement)annotationDeclaration.getAnnotationType().asElement();
        m_imports.add(declaration.getQualifiedName());
        m_currentPrintWritter.print(FIELD_PARAGRAPH);
        m_currentPrintWritter.print('@');
        m_currentPrintWritter.print(declaration.getSimpleName());
        m_currentPrintWritter.print('(');
        String separator = "";
        for (Element element : declaration.getEnclosedElements())
		{
			if (element.getKind().equals(ElementKind.METHOD))
			{
				AnnotationValue annotationValue = annotationDeclaration.getElementValues().get(element);
				if (annotationValue == null)
					continue;
				m_currentPrintWritter.print(separator);
				separator = ", ";
				m_currentPrintWritter.print(element.getSimpleName());
				m_currentPrintWritter.print('=');
                m_currentPrintWritter.print(annotationValue.toString());
            }
                
        }
        m_currentPrintWritter.println(')');
    }

}
