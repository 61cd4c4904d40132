/*
 * Generates a JAX-WS fault class: a public class extending java.lang.Exception, annotated with
 * @WebFault and @XmlType under the configured name and namespace. visitType first wraps a source
 * type that lacks @XmlType in a proxy that reports the fault name, the namespace package and no
 * methods or fields. It registers the imports the generated code needs and forces regeneration,
 * then delegates to the parent's file-writing sequence. visitTypeBody is empty, so printing stops
 * at the class braces. The member visitors still define how fields, accessors and the
 * exceptionBean holder of List<DfsExceptionHolder> would be emitted. The once-only flags keep the
 * holder field, getter and setter from being printed twice.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.PackageDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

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
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.org.eclipse.jdt.internal.compiler.apt.model.NameImpl;

public class WsdlExceptionGeneratorVisitor extends WsdlClassGeneratorVisitor {

	/**
	 * Prefix strings from the shared Paragraphs instance, printed before field, code and method
	 * lines respectively.
	 */
	public final String FIELD_PARAGRAPH = Paragraphs.getInstance().getFieldParagrap();
	public final String CODE_PARAGRAPH = Paragraphs.getInstance().getCodeParagraph();
	public final String METHOD_PARAGRAPH = Paragraphs.getInstance().getMethodParagraph();

	/**
	 * Duplicates of values the parent keeps in private fields, needed here for annotations and
	 * proxies.
	 */
	String m_targetNamespace;
	String m_name;

	/**
	 * Set on first emission and never cleared in this class, so each holder member appears at most
	 * once per visitor.
	 */
	boolean addedField;
	boolean addedGetter;
	boolean addedSetter;

	/**
	 * All holder names derive from this, e.g. "get" + capitalize("exceptionBean") gives
	 * "getExceptionBean".
	 */
	public static final String BEANFIELDNAME = "exceptionBean";
	private ProcessingEnvironment m_env;

	public WsdlExceptionGeneratorVisitor(String dstDir, Set<String> m_handledClasses, String name, String targetNamespace, ProcessingEnvironment env) {
		super(dstDir, name, targetNamespace, m_handledClasses, env);
		this.m_targetNamespace = targetNamespace;
		this.m_name = name;
		this.m_env = env;
	}

	@Override
	public List<String> getAnnotationsToPrint(TypeElement typeDeclaration) {
		List<String> result = super.getAnnotationsToPrint(typeDeclaration);
		// Copying first means the appended strings never modify the list the parent returned.
		result = new ArrayList<String>(result);
		String s1 = "@" + WebFault.class.getSimpleName() + "( name = \"%s\", targetNamespace = \"%s\" )";
		// With name "Fault" and namespace "ns", this yields @WebFault( name = "Fault",
		// targetNamespace = "ns" ).
		s1 = String.format(s1, m_name, m_targetNamespace);

		String s2 = "@XmlType( name = \"%s\", namespace = \"%s\" )";
		s2 = String.format(s2, m_name, m_targetNamespace);

		result.add(s1);
		result.add(s2);
		return result;

	}

	@Override
	public Void visitType(TypeElement typeDeclaration, Object param) {
		// Wrapping comes first so the name removed below is the one the parent's visitType checks.
		typeDeclaration = handleTypeDeclaration(typeDeclaration);
		// Removing the name stops the parent from skipping this type when an earlier visit already
		// recorded it.
		m_handledClasses.remove(typeDeclaration.getQualifiedName());
		addImports();
		super.visitType(typeDeclaration, param);
		return null;
	}

	// Types without @XmlType are presented under the target namespace package with the fault name, without methods or fields.
	TypeElement handleTypeDeclaration(TypeElement typeDeclaration) {
		// Types already carrying @XmlType are used as they stand, with their real names and
		// members.
		if (typeDeclaration.getAnnotation(XmlType.class) != null) {
			return typeDeclaration;
		}
		String packageName;
		try {
			packageName = PackageUtil.getPackageFromNameSpace(m_targetNamespace);
		} catch (MalformedURLException e) {
			throw new ServiceModelException(e, "E_CANNOT_GET_PACKAGE");
		}
		// E.g. a namespace mapping to "a.b" with name "Fault" gives the qualified name
		// "a.b.Fault".
		String className = packageName + "." + m_name;
		// This package proxy reports the namespace package as its qualified name and the fault
		// name as its simple name.
		final PackageDeclarationProxy _package = new PackageDeclarationProxy(m_env.getElementUtils().getPackageOf(typeDeclaration)) {
			@Override
			public Name getQualifiedName() {
				return new NameImpl(packageName);
			}

			public javax.lang.model.element.Name getSimpleName() {
				return new NameImpl(WsdlExceptionGeneratorVisitor.this.m_name);
			}
		};
		typeDeclaration = new TypeDeclarationProxy(typeDeclaration)
		{
			public Name getSimpleName() {
				return new NameImpl(WsdlExceptionGeneratorVisitor.this.m_name);
			}
			public Name getQualifiedName() {
				return new NameImpl(className);
			}
			public Element getEnclosingElement()
			{
				Element enclosedElement = super.getEnclosingElement();
				// Only a package parent is replaced; a type nested in another type keeps its real
				// enclosing element.
				if(enclosedElement.getKind().equals(ElementKind.PACKAGE)){
					return _package;
				} else {
					return enclosedElement;
				}
			};

			public List<? extends Element> getEnclosedElements(){
				List<Element> enclosedElementsList = (List<Element>) super.getEnclosedElements();
				int index = 0;
				// Package entries are swapped for the proxy package at the same index, so the list
				// keeps its order and size.
				for(Element element : enclosedElementsList){
					if(element.getKind().equals(ElementKind.PACKAGE)){
						enclosedElementsList.remove(index);
						enclosedElementsList.add(index, _package);
					}
					index++;
				}
				return enclosedElementsList;
			};

			@Override
			public Collection<? extends ExecutableElement> getMethods() {
				// With empty methods and fields, the proxied type contributes no members of its
				// own.
				return Collections.emptyList();
			}
			@Override
			public Collection<VariableElement> getFields() {
				return Collections.emptyList();
			}
		};

		return typeDeclaration;
	}

	@Override
	public void visitTypeBody(TypeElement typeDeclaration, Object param) {}

	@Override
	public Void visitExecutable(ExecutableElement methodDeclaration, Object param) {
		// The holder accessors are printed by addHolderGetter and addHolderSetter, so a source
		// getExceptionBean() without parameters is skipped.
		if(methodDeclaration.getSimpleName().contentEquals("get" + StringUtils.capitalize(BEANFIELDNAME)) && methodDeclaration.getParameters().isEmpty()){
			return null;
		}
		if(methodDeclaration.getSimpleName().contentEquals("set" + StringUtils.capitalize(BEANFIELDNAME)) && methodDeclaration.getReturnType().toString().equals("void")
				&& methodDeclaration.getParameters().size() == 1 && methodDeclaration.getParameters().iterator().next().asType() instanceof DeclaredType)
		{
			TypeElement type = (TypeElement) ((DeclaredType) methodDeclaration.getParameters().iterator().next().asType()).asElement();
			// Only a setExceptionBean whose single parameter is java.util.List is skipped; other
			// parameter types fall through and are printed.
			if(type.getQualifiedName().contentEquals(List.class.getCanonicalName())){
					return null;
			}
		}
		// The holder getter and setter are printed just before the first other method that gets
		// this far.
		addHolderGetter();
		addHolderSetter();
		for (AnnotationMirror annotation : methodDeclaration.getAnnotationMirrors()) {

			printAnnotationMirror(annotation);
		}
		super.visitExecutable(methodDeclaration, param);
		return null;
	}

	private void addHolderGetter() {
		if (addedGetter)
			return;
		addedGetter = true;
		// The emitted getter creates an empty ArrayList on first call when the field is null, so
		// callers never receive null.
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + String.format("public List< %s > get%s()", DfsExceptionHolder.class.getSimpleName(),
				StringUtils.capitalize(BEANFIELDNAME)));
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + "{");
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + String.format("if (%s == null)", BEANFIELDNAME));
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + "{");
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + String.format("\t%s = new ArrayList< %s >();", BEANFIELDNAME,
				DfsExceptionHolder.class.getSimpleName()));
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + "}");
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + "return " + BEANFIELDNAME + ";");
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + "}");

		this.m_currentPrintWritter.println();
	}

	private void addHolderSetter() {
		if (addedSetter)
			return;
		addedSetter = true;
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + String.format("public void set%s(List< %s > %s)",
				StringUtils.capitalize(BEANFIELDNAME), DfsExceptionHolder.class.getSimpleName(), BEANFIELDNAME));
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + "{");
		this.m_currentPrintWritter.println(CODE_PARAGRAPH + "this." + BEANFIELDNAME + " = " + BEANFIELDNAME + ";");
		this.m_currentPrintWritter.println(METHOD_PARAGRAPH + "}");
		this.m_currentPrintWritter.println();
	}

	private void addImports() {
		// These cover every type the holder members and class annotations name, so the import
		// block at the marker resolves them.
		m_imports.add(List.class.getCanonicalName());
		m_imports.add(ArrayList.class.getCanonicalName());
		m_imports.add(XmlElement.class.getCanonicalName());
		m_imports.add(XmlType.class.getCanonicalName());
		m_imports.add(DfsExceptionHolder.class.getCanonicalName());
		m_imports.add(WebFault.class.getCanonicalName());

	}

	private void addHolderField() {
		if (addedField)
			return;
		else
			addedField = true;
		// nillable=true lets the bound field appear as nil in XML when it is null.
		this.m_currentPrintWritter.println(FIELD_PARAGRAPH + "@XmlElement(nillable=true)");
		this.m_currentPrintWritter.println(FIELD_PARAGRAPH + String.format("protected  List< %s > %s;", DfsExceptionHolder.class.getSimpleName(),
				BEANFIELDNAME));
		this.m_currentPrintWritter.println();

	}


	@Override
	public void visitMethodCode(ExecutableElement methodDeclaration) {
		// A method with a return type gets a body only for get/is names without parameters, and a
		// void method only for a set name with one parameter; other methods get no body line.
		if (!(methodDeclaration.getReturnType() instanceof NoType)) {
			if (methodDeclaration.getSimpleName().toString().startsWith("get") && methodDeclaration.getParameters().isEmpty()) {
				String fieldName = methodDeclaration.getSimpleName().toString().substring(3);
				// E.g. "getErrorCode" becomes "ErrorCode", then "errorCode", printed as
				// "return\terrorCode;".
				fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
				this.m_currentPrintWritter.print(CODE_PARAGRAPH);
				this.m_currentPrintWritter.print("return\t");
				this.m_currentPrintWritter.print(fieldName);
				this.m_currentPrintWritter.println(';');
			} else if (methodDeclaration.getSimpleName().toString().startsWith("is") && methodDeclaration.getParameters().isEmpty()) {
				String fieldName = methodDeclaration.getSimpleName().toString().substring(2);
				fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
				this.m_currentPrintWritter.print(CODE_PARAGRAPH);
				this.m_currentPrintWritter.print("return\t");
				this.m_currentPrintWritter.print(fieldName);
				this.m_currentPrintWritter.println(';');
			}
		} else {
			if (methodDeclaration.getSimpleName().toString().startsWith("set") && methodDeclaration.getParameters().size() == 1) {
				String fieldName = methodDeclaration.getSimpleName().toString().substring(3);
				fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
				this.m_currentPrintWritter.print(CODE_PARAGRAPH);

				this.m_currentPrintWritter.print("this.");
				this.m_currentPrintWritter.print(fieldName);
				this.m_currentPrintWritter.print(" = ");

				TypeMirror type = methodDeclaration.getParameters().iterator().next().asType();

				// With a null writer, this visitor is used here only to obtain the parameter
				// type's simple name.
				TypePrinterVisitor typePrinterVisitor = new TypePrinterVisitor(null, m_imports);

				type.accept(typePrinterVisitor, TypeKind.VOID);

				// The right-hand side is derived from the parameter type's simple name through
				// getParamName, not from the declared parameter name.
				this.m_currentPrintWritter.print(getParamName(typePrinterVisitor.getHandledTypeSimpleName(), false));

				this.m_currentPrintWritter.println(';');
			}
		}
	}

	@Override
	public void visitExtends(TypeElement classDeclaration) {
		// The declared superclass is ignored, so every generated fault extends Exception.
		m_currentPrintWritter.print(" extends java.lang.Exception");
	}

	@Override
	public Void visitVariable(VariableElement fieldDeclaration, Object param) {
		super.visitVariable(fieldDeclaration, param);
		// The holder field itself is skipped because addHolderField prints its own version.
		if (fieldDeclaration.getSimpleName().contentEquals(BEANFIELDNAME)) {
			return null;
		}
		// The holder field is printed just before the first other field.
		addHolderField();
		for (AnnotationMirror annotation : fieldDeclaration.getAnnotationMirrors()) {

			printAnnotationMirror(annotation);
		}
		this.m_currentPrintWritter.print(FIELD_PARAGRAPH);
		for (Modifier m : fieldDeclaration.getModifiers()) {
			this.m_currentPrintWritter.print(m);
			this.m_currentPrintWritter.print(' ');
		}

		// Unlike the setter case, this type printer writes directly into the open file.
		fieldDeclaration.asType().accept(new TypePrinterVisitor(this.m_currentPrintWritter, m_imports), param);

		this.m_currentPrintWritter.print(' ');
		this.m_currentPrintWritter.print(fieldDeclaration.getSimpleName());
		this.m_currentPrintWritter.println(';');
		this.m_currentPrintWritter.println();
		return null;
	}

	private void printAnnotationMirror(AnnotationMirror annotation) {
		TypeElement declaration = (TypeElement) annotation.getAnnotationType().asElement();
		// Each printed annotation's type is queued for import so its simple name resolves.
		m_imports.add(declaration.getQualifiedName());
		this.m_currentPrintWritter.print(FIELD_PARAGRAPH);
		this.m_currentPrintWritter.print('@');
		this.m_currentPrintWritter.print(declaration.getSimpleName());
		this.m_currentPrintWritter.print('(');

		boolean first = true;
		for (Element element : declaration.getEnclosedElements()) {
			if (element.getKind().equals(ElementKind.METHOD)) {
				//types affected-> String class, enum print
				AnnotationValue annotationValue = annotation.getElementValues().get(element);
				if(annotationValue == null){
					continue;
				}
				if (!first) {
					this.m_currentPrintWritter.print(", ");
				}
				first = false;
				this.m_currentPrintWritter.print(element.getSimpleName());
				this.m_currentPrintWritter.print('=');
				// AnnotationValue.toString gives a source form, e.g. a string value keeps its
				// quotes, as in name="x".
				this.m_currentPrintWritter.print(annotationValue.toString());
			}
		}

		this.m_currentPrintWritter.println(')');
	}



}
