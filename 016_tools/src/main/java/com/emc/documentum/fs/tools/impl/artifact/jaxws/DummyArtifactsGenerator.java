/*
 * Writes placeholder Java sources for every type a service model module refers to. It walks
 * services, methods, parameters and exceptions in the same order as ArtifactDeletingVisitor. For
 * each class name SignatureToClassListAdapter yields, it writes an empty public class, or an empty
 * subclass of Exception for exception types, under destinationDir at its package path. An existing
 * file is never overwritten, so the first kind written for a name stays.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;
import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.StringUtils;

class DummyArtifactsGenerator implements ModelEntryVisitor {

    private final File destinationDir;

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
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

    public void visitMethod(Method method) {
        if ( !"void".equals( method.getReturnType() ) ) {
            for (String className : new SignatureToClassListAdapter(method.getReturnType())) {
                createClass(className);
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
            createClass(className);
        }
    }

    @Override
    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {
        for (String className : new SignatureToClassListAdapter(exception.getType())) {
            createException(className);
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

    private void createException(String fullyQualifiedExceptionName) {
        // For "a.b.Fault" the body is "public class Fault extends Exception {} ".
        createJavaEntity(fullyQualifiedExceptionName, "public class " + getClassName(fullyQualifiedExceptionName) + " extends Exception {} ");
    }

    private void createClass(String fullyQualifiedClassName) {
        createJavaEntity(fullyQualifiedClassName, "public class " + getClassName(fullyQualifiedClassName) + " {} ");
    }

    /**
     * For "com.x.Foo" this writes destinationDir/com/x/Foo.java holding "package com.x;" and
     * "public class Foo {} " on separate lines. The existence check keeps the first version, so a
     * name seen first as a parameter and later as an exception stays a plain class.
     */
    private void createJavaEntity(String fullyQualifiedClassName, String content) {
        final File path = new File(destinationDir, getPackageName(fullyQualifiedClassName).replace(".", File.separator));
        File generatedClass = new File(path, getClassName(fullyQualifiedClassName) + ".java");
        if (generatedClass.exists()) {
            return;
        }
        try {
            // The mkdirs result is ignored; if the directory cannot be made, the FileWriter
            // constructor throws and the error is wrapped below.
            path.mkdirs();
            final Writer writer = new FileWriter(generatedClass);
            // The finally block closes the writer even when a write fails, before the exception is
            // wrapped.
            try {
                writer.write(getPackageStatement(fullyQualifiedClassName) + EOL);
                writer.write(content + EOL);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Any I/O failure becomes an unchecked ServiceFrameworkRuntimeException carrying an
            // error code and the target path.
            throw new ServiceFrameworkRuntimeException("E_CONTENT_IO_WRITE_ERROR", e,
                    new Object[]{generatedClass.getAbsolutePath()});
        }
    }

    private String getPackageStatement( String fullyQualifiedClassName ) {
        final String packageName = getPackageName(fullyQualifiedClassName);

        // A class without a package gets no package statement, though an empty line is still
        // written before the body.
        if(StringUtils.isBlank(packageName)){
            return "";
        }
        return "package " + packageName + ";";
    }

    private String getPackageName( String fullyQualifiedClassName ) {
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


    public DummyArtifactsGenerator(File destinationDir) {
        this.destinationDir = destinationDir;
    }

    /**
     * Platform line separator, so generated files use the host's line endings.
     */
    private static final String EOL = System.getProperty("line.separator");
}
