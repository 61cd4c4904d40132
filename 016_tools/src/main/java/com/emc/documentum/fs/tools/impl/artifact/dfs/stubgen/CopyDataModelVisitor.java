/*
 * Copies existing source files of data-model types from a source tree into a destination tree,
 * following each class's superclass chain first so that ancestors are copied too. Types are
 * skipped when they are java.lang.Object, already in the shared handled set, loadable on the
 * classpath while that check is on, or rejected by the include/exclude mask filter. The copied
 * text is patched along the way. An XmlType lacking a namespace gets the one AptUtils computes,
 * and an empty XmlType name on a root element is rewritten. Nested XmlType classes are passed to a
 * DataModelGeneratorVisitor subclass. XmlRegistry types are collected in a set that callers read
 * through getRemoveFromGenerated.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.rt.impl.walker.MaskBasedFilter;
import com.emc.documentum.fs.tools.impl.Url;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.XmlTypeProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.util.AptDataModelProxy;
import com.emc.documentum.fs.tools.impl.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.SimpleElementVisitor6;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

public class CopyDataModelVisitor extends SimpleElementVisitor6
{
	List<String> m_rename = new ArrayList<String>();
	boolean m_checkClasspath;
	String m_srcDir;
	String m_destDir;
	/**
	 * Shared with the caller; a name is added before its file is copied, so each type is processed
	 * once.
	 */
	Set<String> m_handledClasses;
	private MaskBasedFilter m_maskFilter;
	List<Url> m_originalNamespaces = new ArrayList<Url>();
	/**
	 * Qualified names of XmlRegistry types copied here; handleXmlElementsRef takes a package's
	 * ObjectFactory back out when a field needs it.
	 */
	Set<String> m_removeFromGenerated = new HashSet<String>();


	private ProcessingEnvironment m_env;


	public CopyDataModelVisitor(
			String destDir, 
			String srcDir, 
			Set<String> handledClasses, 
			List<Url> namespaces, 
			List<String> includes, 
			List<String> excludes,
			ProcessingEnvironment env
						)
	{
		m_destDir = destDir;
		m_srcDir = srcDir;
		m_handledClasses = handledClasses;
		m_env = env;
		m_originalNamespaces = namespaces;
		m_maskFilter = MaskBasedFilter.createFilter();
		// Types for which this filter returns true are skipped by doNotHandle.
		m_maskFilter.initFilter(true, includes, excludes);
	}


	@Override
	public Void visitType(TypeElement classDeclaration, Object P) {
		if(classDeclaration.getKind().isClass()){
			if(LOG.isDebugEnabled())
				LOG.debug("visitClassDeclaration: classDeclaration->" + classDeclaration);
	
			// Interfaces and java.lang.Object report a superclass of kind NONE, so the recursion
			// stops there; the ancestor is visited before this class, so its file is copied first.
			if(classDeclaration.getSuperclass() != null && !classDeclaration.getSuperclass().getKind().equals(TypeKind.NONE) && ((DeclaredType)classDeclaration.getSuperclass()).asElement() != null){
				if(LOG.isDebugEnabled())
					LOG.debug("visitClassDeclaration: found super class -> " + ((DeclaredType)classDeclaration.getSuperclass()).asElement().toString());
				((DeclaredType)classDeclaration.getSuperclass()).asElement().accept(this, P);
			}
		}
		
		visitTypeDeclaration(classDeclaration, P);
		
		return null;
	}
	

	public Void visitTypeDeclaration(TypeElement typeDeclaration, Object P)
	{

		if(doNotHandle(typeDeclaration))
			return null;
		
		// Marking before copying stops superclass recursion and repeat visits from copying the
		// same type twice.
		m_handledClasses.add(typeDeclaration.getQualifiedName().toString());
		
		try
		{
			// Only top-level types are copied, since a nested type lives in its enclosing type's
			// file; a missing source file ends the visit here.
			if (typeDeclaration.getEnclosingElement().getKind().equals( ElementKind.PACKAGE) &&
				!copyType(typeDeclaration) )
			{
				return null;
			}
		}
		catch (IOException e)
		{
			throw new ServiceModelException("E_CANNOT_COPY_SOURCE_FILE", e);
		}

		super.visitType(typeDeclaration, P);

		return null;
	}


	boolean doNotHandle( TypeElement type)
	{
		return
			(Object.class.getName().equals(type.getQualifiedName().toString()) ||
				m_handledClasses.contains(type.getQualifiedName().toString()) ||
				filterClasspath(type) ||
				m_maskFilter.filter(type.getQualifiedName().toString())
			 );
	}
	

	

	boolean filterClasspath(TypeElement typeDeclaration)
	{
		// The flag defaults to false, and while it is off nothing is filtered here.
		if(!m_checkClasspath)
			return false;

		String className = (typeDeclaration).getQualifiedName().toString();
		Class<?> clazz = null;
		try
		{
			// A class that loads through Class.forName is treated as available and is not copied;
			// ClassNotFoundException means it must be copied.
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		if(clazz != null)
			return true;
		
		return false;
	}


	File createPath( TypeElement type)
	{
		File file = new File(FileUtil.getFilePath(m_destDir, m_env.getElementUtils().getPackageOf(type).getQualifiedName().toString()));
		if(!file.exists())
			file.mkdirs();

		return file;
	}

	
	/**
	 * Statically add namespace for the given class which should be annotated with {@link XmlType}
	 * @param text
	 * @param namespace
	 * @return
	 */
	String addXmlTypeNamespace( String text, String namespace)
	{
		// Tries the simple form first, then the fully qualified one; copyType calls this only for
		// types carrying XmlType, so one form is expected in the text.
		String search = "@" + XmlType.class.getSimpleName();
		int pos = text.indexOf( search);
		if(pos == -1)
		{
			search = "@" + XmlType.class.getCanonicalName();
			pos = text.indexOf( search);
		}
		pos += search.length();

		// Skips whitespace after the annotation name; pos ends one past the first non-blank
		// character.
		int ch;
		do
		{
			ch = text.charAt(pos++);
		}
		while(Character.isWhitespace(ch) && pos < text.length());

		// Example: @XmlType(name = "A") with namespace urn:x becomes @XmlType(namespace = "urn:x",
		// then a line break, the parameter paragraph and name = "A"); for @XmlType() no comma is
		// added, because the next non-blank character is the closing parenthesis.
		if(ch == '(')
		{
			String head = text.substring(0, pos);
			String tail = text.substring(pos);
			String namespaceAttr = "namespace = \"" + namespace + "\"";
			do
			{
				ch = text.charAt(pos++);
			}
			while(Character.isWhitespace(ch) && pos < text.length());
			
			if(ch != ')')
			{
				namespaceAttr += ",";
			}
			text = head + namespaceAttr + "\n" + 
						Paragraphs.getInstance().getAnnotationParamParagraph() + tail;
			return text;
		}
		// With no parentheses, the attribute is inserted before the first non-blank character;
		// e.g. @XmlType, a newline and public class becomes @XmlType, a newline, (namespace =
		// "urn:x"), a newline and public class.
		text = text.substring(0, pos - 1) + "(namespace = \"" + namespace + "\")\n" +
			text.substring(pos);
		return text;
	}


	void handleXmlElementsRef( TypeElement typeDeclaration)
	{
		for(Element field: typeDeclaration.getEnclosedElements())
		{
			if(field.getKind().isField() && field.getAnnotation(XmlElementRefs.class) != null)
			{
				// A field with XmlElementRefs means the package's ObjectFactory is needed: it
				// leaves the removal set and is marked handled so this visitor will not copy it;
				// the scan stops at the first such field.
				String objectFactory = m_env.getElementUtils().getPackageOf(typeDeclaration).getQualifiedName() + ".ObjectFactory";
				m_removeFromGenerated.remove(objectFactory);
				m_handledClasses.add(objectFactory);
				break;
			}
		}
	}

	boolean copyType( TypeElement type) throws IOException
	{
		File src = new File(FileUtil.getFilePath(m_srcDir, type.getQualifiedName().toString()) + ".java");
		// Types with no source file under the source root are not copied, and the caller then ends
		// their visit.
		if(!src.exists())
			return false;
		
		createPath(type);

		byte[] data = new byte[(int)src.length()];
		InputStream is = new FileInputStream(src);
		// The whole file is read in one call into a buffer sized to the file; an empty file writes
		// nothing yet still counts as copied.
		if ( is.read(data) >  0 )
		{
			
			data = checkNestedTypes( type, data);
			this.handleXmlElementsRef( type);
	
			XmlType xmltype = type.getAnnotation(XmlType.class);
			String className = type.getSimpleName().toString();
			if(xmltype != null)
			{
				// A blank namespace or the JAXB ##default marker means none was set, so the target
				// namespace is written into the annotation text.
				if(StringUtils.isBlank(xmltype.namespace()) || "##default".equals(xmltype.namespace()))
				{
					String withNamespace = 
						addXmlTypeNamespace(new String(data), AptUtils.getTargetNamespace( type, m_originalNamespaces, m_env));
					data = withNamespace.getBytes();
				}
			} else
			{
				if(type.getAnnotation(XmlRegistry.class) != null)
				{
					// XmlRegistry classes without XmlType are still copied but are recorded in
					// m_removeFromGenerated.
					m_removeFromGenerated.add(type.getQualifiedName().toString());
				}
			}

			File dst = new File(FileUtil.getFilePath(m_destDir, m_env.getElementUtils().getPackageOf(type).getQualifiedName().toString() + "." + className) + ".java");
			OutputStream os = new FileOutputStream(dst);
			os.write(data);
			os.close();
		}
		is.close();

		return true;
	}


	private byte[] checkNestedTypes( TypeElement declaration, byte[] file)
	{
		XmlType xmlType = declaration.getAnnotation(XmlType.class);

		// check if we need to correct empty XmlType
		if ( xmlType != null && 
			 (xmlType.name() == null || xmlType.name().length() == 0) &&
			 declaration.getAnnotation( XmlRootElement.class) != null )
		{
			
			// (?s) lets the match span lines; the pattern covers a simple or qualified @XmlType
			// whose parentheses hold name = "" with no other opening parenthesis. Only the first
			// match is replaced, by the text of an XmlTypeProxy built from the root element's
			// name, the namespace and propOrder.
			String regex = 
				"(?s)@[\\p{Alnum}\\.]*XmlType(\\s)*\\(([^\\(])*name = \"\"([^\\(])*\\)";
			
			String strData = new String(file);
				
			strData = strData.replaceFirst(regex, 
					String.valueOf(
							new XmlTypeProxy(
								declaration.getAnnotation( XmlRootElement.class).name(), 
								xmlType.namespace(), 
								xmlType.propOrder())));
			file = strData.getBytes();
		}

		for ( Element typeDeclaration: declaration.getEnclosedElements())
		{
			// Only nested classes and interfaces are considered, and of those only ones annotated
			// with XmlType.
			if(!typeDeclaration.getKind().isClass() && !typeDeclaration.getKind().isInterface())
				continue;
			
			typeDeclaration = AptDataModelProxy.createTypeDeclarationToHandleInnerClass((TypeElement) typeDeclaration);
			String className = typeDeclaration.getSimpleName().toString();
			xmlType = typeDeclaration.getAnnotation(XmlType.class);
			if ( xmlType == null )
				continue;

			String newNamespace = null;
			try
			{
				// The namespace comes from the enclosing type, with no original namespaces given;
				// on MalformedURLException it stays null and is passed on as null.
				newNamespace = AptUtils.getTargetNamespace( declaration, Collections.<Url>emptyList(), m_env);
			}
			catch (MalformedURLException e)
			{
				// namespace is wrong, we should never reach this code
				e.printStackTrace();
			}
			
			final XmlType newXmlType = 
				AptDataModelProxy.createXmlTypeToHandleEmptyNameAndNamespace( xmlType, newNamespace, className);
			typeDeclaration = AptDataModelProxy.createTypeDeclarationToHandleXmlType((TypeElement) typeDeclaration, newXmlType);

			// A fresh handled set keeps nested-type generation apart from this visitor's shared
			// set.
			ClassGeneratorVisitor stubGeneratorVisitor = 
				new DataModelGeneratorVisitor(m_destDir, new HashSet<String>(), m_env)
			{
				@Override
				public List<String> getAnnotationsToPrint( TypeElement type)
				{
					// The list is copied because the base hook can return an unmodifiable empty
					// list; every annotation text containing XmlType is replaced by the single new
					// one.
					List<String> annotations = new ArrayList<String>(super.getAnnotationsToPrint(type));
					for(Iterator<String> iterator = annotations.iterator(); iterator.hasNext();)
					{
						String annotation = iterator.next();
						if(annotation.contains("XmlType"))
						{
							iterator.remove();
						}
					}
					annotations.add( newXmlType.toString());
					return annotations;
				}
			};
			
			typeDeclaration.accept(stubGeneratorVisitor, TypeKind.VOID);
		}
		
		return file;
	}


	public Set<String> getRemoveFromGenerated()
	{
		// Returns the set itself, so later visits still change what callers see.
		return m_removeFromGenerated ;
	}
	
	
	private static IDfsLogger LOG = DfsLogger.getLogger(CopyDataModelVisitor.class);
}
