/*
 * Generates one Java source file per visited type, named by the configured class name and placed
 * in a package derived from the target namespace rather than from the type's own package.
 * visitType drives the whole sequence: it skips types already recorded in m_handledClasses,
 * creates the package directory through visitPackage, and opens m_currentPrintWritter. It then
 * prints the package line, an import marker, annotations, the class header and the body. After the
 * writer is closed, the collected imports are inserted at the marker.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

public abstract class WsdlClassGeneratorVisitor extends ClassGeneratorVisitor
{


    /**
     * className sets both the emitted class name and the file name for every type this visitor
     * handles, and targetNamespace sets the package.
     */
    public WsdlClassGeneratorVisitor(String dstDir, String className, String targetNamespace, Set<String> m_handledClasses, ProcessingEnvironment env)
    {
        super(dstDir, m_handledClasses, env);
        this.m_className = className;
        this.m_targetNamespace = targetNamespace;
        this.m_env = env;
    }
    private String m_className;
    private String m_targetNamespace;
    private ProcessingEnvironment m_env;
    
    @Override
    public void visitTypeBody(TypeElement typeDeclaration, Object param)
    {
        // Both printed constructors call super(message) or super(message, cause), so the emitted
        // class needs a superclass with matching constructors; they are printed ahead of whatever
        // the parent body visit prints.
        m_currentPrintWritter.println("\tpublic " + m_className + "(String message)");
        m_currentPrintWritter.println("\t{");
        m_currentPrintWritter.println("\t\tsuper(message);");
        m_currentPrintWritter.println("\t}");
        m_currentPrintWritter.println();
        
        m_currentPrintWritter.println("\tpublic " + m_className + "(String message, Throwable cause)");
        m_currentPrintWritter.println("\t{");
        m_currentPrintWritter.println("\t\tsuper(message, cause);");
        m_currentPrintWritter.println("\t}");
        m_currentPrintWritter.println();
        super.visitTypeBody(typeDeclaration, param);
    }
    
    
    
    @Override
    public String getClassShortName(TypeElement typeDeclaration)
    {
        // The declaration is ignored, so the source type's own simple name never reaches the
        // output.
        return m_className;
    }
    
    @Override
    public String getFileShortName(TypeElement typeDeclaration)
    {
        return m_className + ".java";
    }
    
    @Override
    public Void visitPackage(PackageElement packageDeclaration, Object param)
    {
        // create this package under the destination directory
        
        String qname = null;
        try
        {
            // The visited package element is not used; only the namespace mapping decides the
            // directory, and a malformed namespace becomes a ServiceModelException.
            qname = PackageUtil.getPackageFromNameSpace(m_targetNamespace).replace('.', File.separatorChar);
        } catch (MalformedURLException e)
        {
            throw new ServiceModelException("E_CANNOT_CREATE_FILE");
        }
        // For example, destinationDir "out" with a namespace mapping to "a.b" gives "out/a/b"
        // where the separator is '/'.
        qname = destinationDir + File.separatorChar + qname;
        File file = new File(qname);
        if (!file.exists())
            file.mkdirs();
        // visitType builds the output file name from this path immediately after this call
        // returns.
        this.m_currentPackagePath = qname;
        return null;
    }
    
    @Override
    public Void visitType(TypeElement typeDeclaration, Object param)
    {
        // Deduplication by qualified name means each type is written at most once for the shared
        // set.
        if(m_handledClasses.contains(typeDeclaration.getQualifiedName()))
        {
            return null;
        }
        m_handledClasses.add(typeDeclaration.getQualifiedName());
        // Proxies supply their own package, because their enclosing element may not be known to
        // the element utilities.
        visitPackage(typeDeclaration instanceof TypeDeclarationProxy ? ((TypeDeclarationProxy) typeDeclaration).getPackage()
                : m_env.getElementUtils().getPackageOf(typeDeclaration), param);
        String fileName = m_currentPackagePath + File.separator + getFileShortName(typeDeclaration);
        
        try
        {
            // FileOutputStream truncates any existing file of the same name.
            m_currentPrintWritter = new PrintWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
        }
        catch (FileNotFoundException e)
        {
            throw new ServiceModelException("E_CANNOT_CREATE_FILE");
        }
        
        try
        {
        try
        {
            m_currentPrintWritter.println("package " + PackageUtil.getPackageFromNameSpace(m_targetNamespace) + ";\n\n");
        } catch (MalformedURLException e)
        {
            throw new ServiceModelException("E_CANNOT_CREATE_FILE");
        }
        
        // marker where the imports are inserted once the file is written
        m_currentPrintWritter.println("// -- Imports --");
        // add blank lines
        m_currentPrintWritter.println("\n\n");
        
        // Annotations to handle are passed to visitAnnotation before the annotation strings are
        // printed, so that visit can still affect the output that follows.
        handleAnnotations(typeDeclaration);
        
        // annotations
        printAnnotations(typeDeclaration);

        // start print type body

        m_currentPrintWritter.print("public class " + getClassShortName(typeDeclaration));
       
        visitExtends(typeDeclaration);

        visitImplements(typeDeclaration);

        m_currentPrintWritter.println("{");
        visitTypeBody(typeDeclaration, param);

        // end print type body

        m_currentPrintWritter.println("}\n\n");
        }
        finally
        {
        // Closing in finally releases the file even when printing throws; insertImports is then
        // skipped because the exception propagates.
        m_currentPrintWritter.close();
        }
        // This runs only after close, so the file on disk is complete and contains the marker it
        // rewrites.
        insertImports(fileName);
        return null;
    }
    
    
    private void printAnnotations(TypeElement typeDeclaration)
    {
        for(Object annotation : getAnnotationsToPrint(typeDeclaration))
        {
            m_currentPrintWritter.println( (String) annotation );
        }
    }
    
    private void handleAnnotations(Element declaration)
    {
        // Each annotation class is looked up on the declaration, and only those present reach
        // visitAnnotation.
        for(Object clazz : getAnnotationsToHandle())
        {
            Annotation annotation = declaration.getAnnotation((Class<? extends Annotation>) clazz);
            if(annotation != null)
            {
                visitAnnotation(annotation);
            }
        }
    }
}
