/*
 * Writes one Java source file per type element into a package directory tree under a destination
 * root. Subclasses supply annotations, extends and implements clauses, exceptions and method
 * bodies through hook methods whose defaults here only log. visitType drives the run: it claims
 * the type in the shared handled set and creates the package directory through visitPackage. It
 * then prints the package line, an import placeholder, the Javadoc, annotations, the class header,
 * the public methods and their parameters. Return and parameter types are printed by
 * TypePrinterVisitor instances that receive the shared m_imports set. After the writer is closed,
 * insertImports swaps the placeholder for the sorted imports, and the set is cleared for the next
 * type.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.SimpleElementVisitor6;

import org.apache.commons.lang3.StringUtils;

public abstract class ClassGeneratorVisitor<R, P>
		extends SimpleElementVisitor6<R,P>
{
	/**
	 * TreeSet keeps imports sorted and de-duplicated. visitType clears it after each file is
	 * written, so each file gets only the imports gathered for its own type.
	 */
	Set<String> m_imports		= new TreeSet<String>();
	/**
	 * Counts parameters per derived base name within the current method; visitExecutable clears
	 * it, getParamName fills it, and visitVariable treats a non-empty map as the signal that a
	 * comma is needed before the next parameter.
	 */
	Map<String, Integer> m_paramCnt = new HashMap<String, Integer>();

	/**
	 * Qualified names of types already generated; the caller supplies the set, and visitType fills
	 * it before any output so a type seen again is skipped.
	 */
	Set<String>	m_handledClasses;
	
	
	/**
	 * Writer for the file being generated; it is opened and closed within visitType, so the print
	 * helpers may only run during that call.
	 */
	PrintWriter m_currentPrintWritter;
	
	
	String		destinationDir;
	/**
	 * Directory of the current type's package, set by visitPackage and used by visitType to build
	 * the output file name.
	 */
	String 		m_currentPackagePath;

	ProcessingEnvironment env;

	public ClassGeneratorVisitor(String dstDir, Set<String> m_handledClasses,ProcessingEnvironment env)
	{
		this.destinationDir		= dstDir;
		this.m_handledClasses	= m_handledClasses;
		this.env = env;
	}
		

	/**
	 * print the exceptions specification for this method
	 * @param methodDeclaration
	 */
	public void printExceptions( ExecutableElement methodDeclaration)
	{
		// Hook for subclasses; by default nothing is printed after the parameter list.
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.printExceptions");
	}


	/**
	 * Return the short name of the class
	 * @return
	 */
	public String getClassShortName(TypeElement typeDeclaration)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.getClassShortName");
		
		return typeDeclaration.getSimpleName().toString();
	}


	/**
	 * Return the file short name of the class
	 * @return
	 */
	public String getFileShortName(TypeElement typeDeclaration)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.getFileShortName");
		
		return typeDeclaration.getSimpleName() + ".java";
	}
	
	
	public List<String>	getAnnotationsToPrint( TypeElement type)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.getAnnotationsToPrint");

		// Default hook: no annotation lines are printed above the class.
		return Collections.<String>emptyList();
	}
	

	public List<Class<? extends Annotation>>	getAnnotationsToHandle()
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.getAnnotationsToHandle");
		
		return Collections.<Class<? extends Annotation>>emptyList();
	}


	public void visitAnnotation( Annotation annotation)
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("ClassGeneratorVisitor.visitAnnotation");
			LOG.debug("annotation = " + annotation);
		}
	}


	public void	visitMethodCode( ExecutableElement methodDeclaration)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.visitMethodCode");
	}


	@Override
	public Void visitPackage(PackageElement packageDeclaration, Object P)
	{
		// Example: destination root out and package a.b give out/a/b with the platform separator;
		// missing directories are created, and the path is kept for the file name.
		String qname = packageDeclaration.getQualifiedName().toString().replace('.', File.separatorChar);
		qname = destinationDir + File.separatorChar + qname;
		
		File file = new File(qname);
		if(!file.exists())
			file.mkdirs();
		
		m_currentPackagePath = qname;
		
		return null;
	}

	@Override
	public Void visitType(TypeElement typeDeclaration, Object P) 
	{
		// A type already in the shared set produces no file; adding it before generation also
		// blocks re-entry while its own file is being written.
		if (m_handledClasses.contains(typeDeclaration.getQualifiedName().toString()))
			return null;

		
		m_handledClasses.add(typeDeclaration.getQualifiedName().toString());
		
		PackageElement packageElement = null;
		// Proxy types carry their own package, so only real elements are resolved through the
		// processing environment's element utilities.
		if(typeDeclaration instanceof TypeDeclarationProxy){
			packageElement = ((TypeDeclarationProxy)typeDeclaration).getPackage();
		} else{
			packageElement = env.getElementUtils().getPackageOf(typeDeclaration);
		}
		
		visitPackage(packageElement, P);

		String fileName = m_currentPackagePath + File.separator + this.getFileShortName(typeDeclaration);

		try
		{
			// FileOutputStream replaces any existing file of that name.
			m_currentPrintWritter = new PrintWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
		}
		catch (FileNotFoundException e)
		{
			throw new ServiceModelException("E_CANNOT_CREATE_FILE");
		}

		m_currentPrintWritter.println("package " + packageElement.getQualifiedName() + ";\n\n");

		// Placeholder later replaced by insertImports; it must sit on a line of its own, because
		// insertImports compares whole lines against it exactly.
		m_currentPrintWritter.println(IMPORT_SECTION);
		m_currentPrintWritter.println("\n\n");

		visitDeclaration(typeDeclaration);

		handleAnnotations(typeDeclaration);
		printAnnotations(typeDeclaration);

		// The header is printed without a line end; the default visitImplements ends it, so the
		// opening brace starts a new line.
		m_currentPrintWritter.print("public class " + this.getClassShortName(typeDeclaration));

		visitExtends(typeDeclaration);
		visitImplements(typeDeclaration);

		m_currentPrintWritter.println("{");

		this.visitTypeBody(typeDeclaration, P);

		m_currentPrintWritter.println("}\n\n");

		// Closing flushes the buffered output, which must happen before insertImports reads the
		// file back.
		m_currentPrintWritter.close();
		
		insertImports(fileName);
		// Clearing keeps this type's imports out of the next file.
		m_imports.clear();

		
		return null;
	}



	private void visitDeclaration( Element declaration)
	{
		String javaDoc = null;
		if(declaration instanceof TypeDeclarationProxy){
			javaDoc = ((TypeDeclarationProxy)declaration).getDocComment();
		} else{
			javaDoc = env.getElementUtils().getDocComment(declaration);
		}
		
		// getJavaDoc needs a non-null doc comment, so elements without one print nothing.
		if ( javaDoc == null)
			return;
		
		m_currentPrintWritter.println( getJavaDoc( declaration));
	}


	protected String getJavaDoc( Element declaration)
	{
		String []lines = null;
		if(declaration instanceof TypeDeclarationProxy){
			// The pattern takes \n\r, \r\n, \n or \r as one break, so a two-character break yields
			// one line rather than an extra empty one.
			lines = ((TypeDeclarationProxy)declaration).getDocComment().split("(\n\r)|(\r\n)|[\n\r]");
		} else{
			lines = env.getElementUtils().getDocComment(declaration).split("(\n\r)|(\r\n)|[\n\r]");
		}

		String para = Paragraphs.getInstance().getParagraph( declaration);
		
		String result = para + "/**" + Paragraphs.EOL;
		
		for ( String line: lines)
		{
			result += para + "* " + validateExceptionName( line) + Paragraphs.EOL;
		}

		result += para + "*/";
		
		return result;
	}


	private String validateExceptionName(String line)
	{
		// strip the "_Exception" suffix from @throws tags
		if ( line.trim().startsWith("@throws"))
		{
			// Only lines that start with @throws after trimming are changed, and every occurrence
			// of _Exception in such a line is removed, not just a trailing one.
			return line.replace("_Exception", "");
		}
		return line;
	}


	/**
	 * Prints the methods and then the fields of the type.
	 * @param typeDeclaration
	 */
	public void	visitTypeBody( TypeElement typeDeclaration, Object P)
	{
		this.handleMethods(typeDeclaration, P);
		this.handleFields(typeDeclaration, P);
	}
	
	

	public void visitImplements( TypeElement typeDeclaration)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.visitImplements");
		
		// The default ends the class header line.
		m_currentPrintWritter.println();
	}

	
	public void visitExtends( TypeElement classDeclaration)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("ClassGeneratorVisitor.visitExtends");
	}


	private void handleFields( TypeElement typeDeclaration, Object P)
	{
		// Fields named message are skipped, matching the getMessage and setMessage methods left
		// out in handleMethods.
		for (Element fieldDeclaration : typeDeclaration.getEnclosedElements())
		{
			// do not process messages
			if (fieldDeclaration.getKind().equals(ElementKind.FIELD) && !fieldDeclaration.getSimpleName().contentEquals("message"))
				visitVariable((VariableElement)fieldDeclaration, null);
		}
	}
	
	

	private void handleMethods( TypeElement typeDeclaration, Object P)
	{
		for (Element method : typeDeclaration.getEnclosedElements())
		{
			// Only METHOD elements qualify, so constructors and nested types are left out, as are
			// the message accessors.
			if(method.getKind().equals( ElementKind.METHOD) && !method.getSimpleName().contentEquals("getMessage") && !method.getSimpleName().contentEquals("setMessage"))
			{
				this.visitExecutable((ExecutableElement)method, P);
			}
			
		}
	}


	void insertImports(String fileName) {
		String currentString;
		List<String> result = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			
			// Every line is kept except exact copies of IMPORT_SECTION, each replaced by one
			// import line per entry in sorted order; with no imports the placeholder line simply
			// disappears.
			while ((currentString = reader.readLine()) != null) { 
				if(currentString.equals(IMPORT_SECTION)){
					for(String imp: m_imports){
						result.add("import " + imp + ";");
					}
					continue;
				}
				result.add(currentString);
			}
			reader.close();
			// The whole file is held in memory and rewritten in place; I/O failures surface as an
			// unchecked RuntimeException.
			PrintWriter writer = new PrintWriter(fileName);
			for(String line: result){
				writer.println(line);
			}
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static final String IMPORT_SECTION = "// -- Imports --";


	@Override
	public Void visitExecutable(ExecutableElement methodDeclaration, Object P)
	{
		super.visitExecutable(methodDeclaration, null);
		
		// Parameter numbering and comma tracking restart for each method.
		m_paramCnt.clear();
		
		boolean isPublic = false;
		for (Modifier modifier : methodDeclaration.getModifiers())
		{
			if(Modifier.PUBLIC == modifier){
				isPublic = true; 
				break;
			}
		}
		
		// Non-public methods print nothing and skip annotation handling.
		if(!isPublic)
			return null;
		
		this.handleAnnotations(methodDeclaration);
		

		m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());

		m_currentPrintWritter.print("public");
		

		TypePrinterVisitor valueTypePrinterVisitor = new TypePrinterVisitor(m_currentPrintWritter, m_imports);
		// The return type printer gets the shared import set, as do the parameter printers in
		// visitVariable.
		methodDeclaration.getReturnType().accept(valueTypePrinterVisitor, P);
		
		m_currentPrintWritter.print(" " + methodDeclaration.getSimpleName() + "(");

		
		// Each parameter goes through visitVariable, which adds the separating comma itself.
		for(Iterator it = methodDeclaration.getParameters().iterator(); it.hasNext();)
		{
			VariableElement param = (VariableElement)it.next();
			visitVariable(param, P);
		}

		m_currentPrintWritter.println(" )");
		this.printExceptions( methodDeclaration);
		m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());

		m_currentPrintWritter.println("{");

		this.visitMethodCode(methodDeclaration);

		m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());
		
		m_currentPrintWritter.println("}\n");

		return null;
	}
	
	@Override
	public Void visitVariable(VariableElement parameterDeclaration, Object P)
	{
		// Only parameters are printed; any other variable element returns here without output.
		if(!parameterDeclaration.getKind().equals(ElementKind.PARAMETER))
			return null;

		TypePrinterVisitor valueTypePrinterVisitor = new TypePrinterVisitor(m_currentPrintWritter, m_imports);
		
		// The map gets its first entry only once the first parameter's name is taken, so a comma
		// precedes every parameter except the first.
		if(!m_paramCnt.isEmpty())
			m_currentPrintWritter.print(",");

		visitParameterAnnotations(parameterDeclaration);

		parameterDeclaration.asType().accept(valueTypePrinterVisitor, P);

		// The name comes from the simple type name the printer reports; e.g. two String parameters
		// become string0 and string1.
		m_currentPrintWritter.print(" " +
				this.getParamName(valueTypePrinterVisitor.getHandledTypeSimpleName(), true));

		return null;
	}
	

	public void visitParameterAnnotations(VariableElement parameterDeclaration)
	{
	}


	/**
	 * Creates a unique parameter name from the type name and the parameter number. 
	 * Increases the parameter number if add is true.
	 * @param type
	 * @param add
	 * @return
	 */
	protected String getParamName(String type, boolean add)
	{
		// A blank type name falls back to arg, and the first letter is lowercased.
		String typeName = StringUtils.isNotBlank(type) ? type : "arg";
		typeName = typeName.substring(0, 1).toLowerCase() + typeName.substring(1);
		Integer cnt = m_paramCnt.get(typeName);
		// With add true, the first String gives cnt 0, name string0 and stores 1; the next gives
		// string1 and stores 2. With add false, an existing entry is reduced by one, giving the
		// last name issued, and an absent one gives string0 without storing anything.
		if(cnt == null)
			cnt = 0;
		else if(!add)
			cnt = cnt - 1;

		String paramName = typeName + cnt;
		if(add)
			m_paramCnt.put(typeName, ++cnt);

		return paramName;
	}
	
	private void printAnnotations(TypeElement typeDeclaration)
	{
		for(String annotation: this.getAnnotationsToPrint(typeDeclaration))
		{
			m_currentPrintWritter.println(annotation);
		}

	}


	private void handleAnnotations( Element declaration)
	{
		// Each annotation class from getAnnotationsToHandle that is present on the element is
		// passed to visitAnnotation; the default list is empty.
		for ( Class<? extends Annotation> clazz: this.getAnnotationsToHandle())
		{
			Annotation annotation = declaration.getAnnotation(clazz);
			if (annotation != null)
			{
				this.visitAnnotation( annotation);
			}
		}
	}

	
	private static final IDfsLogger LOG = DfsLogger.getLogger(StubGeneratorVisitor.class);

}
