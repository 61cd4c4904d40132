/*
 * Generates the Java service interface for each service of a module and writes it to the
 * destination directory. visitService starts the text with the package, javadoc and interface
 * header, then passes itself to each method. visitMethod appends a signature line and passes
 * itself to each parameter, and visitParam appends "type name" into the same m_interfaceContent
 * buffer. The shared buffer and m_serviceExceptionPackage are set by visitService, so method and
 * parameter visits depend on running inside it.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

import java.util.List;

public class InterfaceGenerator implements ModelEntryVisitor {
    private String m_interfaceContent;
    /**
     * Endpoint package of the current service; a ServiceException type in that package is left out
     * of throws clauses.
     */
    private String m_serviceExceptionPackage;
    private static final String EOL = System.getProperty("line.separator");
    private String m_destDir;
    
    public InterfaceGenerator(String destDir) {
        m_destDir=destDir;
    }
    
    public void visitService(Service service){
        m_serviceExceptionPackage=service.getEndpoint().getPackage();
        String servicePackage=service.getServiceHostAdapter().getPackage();
        String serviceName=service.getServiceHostAdapter().getName();
        
        m_interfaceContent = ("package " + 
                      servicePackage + 
                      ";" + EOL + EOL);        
        String jDoc=service.getJavaDoc();
        if (jDoc!=null&&!jDoc.equals(""))
        {
            // Each "##" in the model javadoc starts a new comment line, so "Finds docs##@param q
            // the query" becomes "* Finds docs" and "* @param q the query"; trim then removes
            // surrounding whitespace.
            jDoc="* "+jDoc.replace("##","\n* ");
            m_interfaceContent += ("/**" + EOL + jDoc.trim() + EOL + "*/" +EOL);            
        }        
        m_interfaceContent += ("public interface " + serviceName +" extends com.emc.documentum.fs.rt.context.IContextHolder " + EOL + "{" + EOL);
        List<Method> methods=service.getMethod();
        for(Method method:methods)
             method.accept(this);
        m_interfaceContent += ("}");
        ResourceWriter resourceWriter = new ResourceWriter(m_destDir,
                                                           serviceName + ".java",
                                                           servicePackage,
                                                           m_interfaceContent);
        resourceWriter.saveToFile();
        
    }
    
    public void visitMethod(Method method){
        String jDoc=method.getJavaDoc();
        if (jDoc!=null&&!jDoc.equals(""))
        {
            jDoc="* "+jDoc.replace("##","\n* ");
            m_interfaceContent += ("/**" + EOL + jDoc.trim() + EOL + "*/" +EOL);            
        }         
        m_interfaceContent += ("\t" + method.getReturnType() +
                                   " " + method.getName() + "(");
        // Empty before the first parameter and ", " after it, giving e.g. (String id, int count).
        String prefix="";
        for(Param param:method.getParam()){
            m_interfaceContent += prefix;
            param.accept(this);
            prefix=", ";
        }
        m_interfaceContent += (")");
        // The first exception written is preceded by " throws " and later ones by ", ".
        prefix=" throws ";
        isSFException=false;
        for(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception:method.getException()){
            if (exception.getType().equals(ServiceException.class.getCanonicalName()))
                isSFException= true;
            if (!(m_serviceExceptionPackage + "." + ServiceException.class.getSimpleName()).equals(exception.getType())) {                
                m_interfaceContent += prefix+ exception.getType();
                prefix=", ";
            }                
        }
        // Each signature ends up declaring the runtime ServiceException. With exception a.B
        // declared and ServiceException not listed, the clause is " throws a.B,
        // com.emc.documentum.fs.rt.ServiceException"; with no exceptions it names that type alone.
        if (!isSFException)
             m_interfaceContent += prefix+ ServiceException.class.getCanonicalName();
        else{
            // When a type has already been written, prefix is ", ", so appending it and cutting
            // two characters leaves the clause as it was.
            m_interfaceContent += prefix;
            m_interfaceContent=m_interfaceContent.substring(0,m_interfaceContent.length()-2);
        }
        
        m_interfaceContent += (";" + EOL);
    }
    
    public void visitParam(Param param){
        m_interfaceContent += (param.getType() + " " + param.getName());
    }
    /**
     * Reset for each method; it becomes true when the runtime ServiceException is among that
     * method's declared exceptions.
     */
    public boolean isSFException=false;

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception){
    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation){
    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation){
    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation){
    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation){
    }

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module){
        List<Service>services=module.getService();
        for(Service s:services)
            s.accept(this);
    }
}
