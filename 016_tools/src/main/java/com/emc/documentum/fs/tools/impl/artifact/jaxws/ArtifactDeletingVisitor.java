/*
 * Deletes generated .class and .java files under a destination directory for every type a service
 * model module refers to. The constructor scans the given source trees for Java files that declare
 * an XmlType-annotated class and records their dotted names. Visiting a module deletes those
 * first, then walks services, methods, parameters and exceptions, deleting each class name that
 * SignatureToClassListAdapter yields for a return, parameter or exception type. Annotation visits
 * do nothing. Names map to paths with the same package-to-directory layout as
 * DummyArtifactsGenerator.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.tools.ant.BuildException;

class ArtifactDeletingVisitor implements ModelEntryVisitor {

    private final File m_destDir;

    @Override
    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        // Recorded data-model types are deleted once per module visit, before the types reached
        // through its services.
        for(String type : m_datamodel) {
            delete(type);
        }
        for (Service service : module.getService()) {
            service.accept(this);
        }
    }

    @Override
    public void visitService(Service service) {
        for( Method method : service.getMethod() ){
            method.accept( this );
        }
    }

    @Override
    public void visitMethod(Method method) {
        // A "void" return names no class, so it is skipped.
        if ( !"void".equals( method.getReturnType() ) ) {
            for (String className : new SignatureToClassListAdapter(method.getReturnType())) {
                delete(className);
            }
        }
        for(Param param : method.getParam()){
            param.accept(this);
        }
        for(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception : method.getException()){
            exception.accept(this);
        }
    }

    @Override
    public void visitParam(Param param) {
        for (String className : new SignatureToClassListAdapter(param.getType())) {
            delete(className);
        }
    }

    @Override
    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {
        for (String className : new SignatureToClassListAdapter(exception.getType())) {
            delete(className);
        }
    }

    @Override
    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) { }

    @Override
    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) { }

    @Override
    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) { }

    @Override
    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) { }

    /**
     * For "com.x.Foo" this removes destDir/com/x/Foo.class and Foo.java if present, ignoring the
     * delete results. It then removes com/x only when its listing is empty; parent directories
     * stay even if they become empty.
     */
    private void delete(String fullyQualifiedClassName) {
        final File path = new File(m_destDir, getPackageName(fullyQualifiedClassName).replace(".", File.separator));
        File generatedClass = new File(path, getClassName(fullyQualifiedClassName) + ".class");
        if (generatedClass.exists()) {
            generatedClass.delete();
        }

        File generatedSrc = new File(path, getClassName(fullyQualifiedClassName) + ".java");
        if(generatedSrc.exists()){
           generatedSrc.delete();
        }

        // listFiles returns null when the path is not a directory, so a missing package directory
        // is skipped.
        if(path.listFiles() != null && path.listFiles().length == 0){
            path.delete();
        }
    }

    private String getPackageName( String fullyQualifiedClassName ) {
        // A name without a dot has no package, which gives an empty relative path.
        if ( fullyQualifiedClassName.indexOf( '.' ) == -1 ) {
            return "";
        }
        return fullyQualifiedClassName.substring( 0, fullyQualifiedClassName.lastIndexOf( "." ) );
    }

    private String getClassName( String fullyQualifiedClassName ) {
        if (fullyQualifiedClassName.indexOf( '.' ) == -1) {
            return fullyQualifiedClassName;
        }
        return fullyQualifiedClassName.substring( fullyQualifiedClassName.lastIndexOf( "." ) + 1, fullyQualifiedClassName.length() );
    }

    /**
     * m_datamodel is initialised by its field initializer before this body runs, even though it is
     * declared at the end. A null source collection records nothing.
     */
    public ArtifactDeletingVisitor(File destDir, Collection<File> sources) {
        this.m_destDir = destDir;
        if (sources != null) {
            for (File srcDir : sources) {
                addDataModelTypes(srcDir);
            }
        }
    }

    private void addDataModelTypes(File srcDir){
        Collection col = FileUtils.listFiles(srcDir, new IOFileFilter(){

            // Matches an @XmlType annotation, plain or package-qualified, followed somewhere later
            // by "class" preceded by whitespace; DOTALL lets the gap span lines.
            Pattern pattern = Pattern.compile("@(javax\\.xml\\.bind\\.annotation\\.)?XmlType(.)+(?<=\\s)class(.)+",
                    Pattern.DOTALL);

            // Without DOTALL the dot stops at a line end, so each match runs from "//" to the end
            // of its line.
            Pattern comment = Pattern.compile("//(.)*");

            @Override
            public boolean accept(File file) {
                if (!file.getPath().endsWith(".java")) {
                    return false;
                }
                try {
                    String data = FileUtils.readFileToString(file, "UTF-8");
                    // Block comments are removed before line comments, so commented-out
                    // annotations do not count. Read failures abort the build as a BuildException.
                    data = removeComments(data);
                    // remove comments that prevent correct check.
                    data = comment.matcher(data).replaceAll("");
                    return pattern.matcher(data).find();
                } catch (IOException e) {
                    throw new BuildException(e);
                }
            }

            @Override
            public boolean accept(File file, String string) {
                return accept(new File(file, string));
            }
        }, FileFilterUtils.directoryFileFilter());

        for (Object aCol : col) {
            File file = (File) aCol;
            // Turns the path relative to srcDir into a dotted name. With srcDir /src and file
            // /src/com/x/Foo.java, this gives "/com/x/Foo.java", then ".com.x.Foo.java", then
            // "com.x.Foo".
            String type = file.getAbsolutePath().replace(srcDir.getAbsolutePath(), "");
            type = type.replaceAll("[\\//]", ".");
            type = type.replaceAll("^\\.|\\.java$", "");
            m_datamodel.add(type);
        }
    }


    @SuppressWarnings({"ConstantConditions"})
    static String removeComments(String s) {
        int beginCommentPos;
        while ((beginCommentPos = s.indexOf("/*")) >= 0){
            int endCommentPos = s.indexOf("*/", beginCommentPos + 2);
            s = s.substring(0, beginCommentPos) + (endCommentPos >= 0 ? s.substring(endCommentPos + 2) : "");
        }
        return s;
    }

    /**
     * Dotted names of XmlType classes found in the sources. A name held by two source trees
     * appears twice, and its second deletion finds nothing.
     */
    private List<String> m_datamodel = new ArrayList<String>();
}
