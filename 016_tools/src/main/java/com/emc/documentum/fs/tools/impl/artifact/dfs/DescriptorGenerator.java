/*
 * Generates one Java source file per service in a module: a class implementing ServiceDescriptor
 * that reports the module name and builds versioned service URLs. visitModule passes itself to
 * every service. visitService assembles the class text in m_serviceDescrContent and writes it
 * through ResourceWriter to the destination directory, under the host adapter's package. Method,
 * parameter, exception and annotation visits do nothing, so only the service-level data shapes the
 * output.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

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

public class DescriptorGenerator implements ModelEntryVisitor {
    /**
     * Rebuilt from scratch for each service before it is written out.
     */
    private String m_serviceDescrContent;
    /**
     * Platform line separator placed between generated lines.
     */
    private static final String EOL = System.getProperty("line.separator");
    public static final String s_descriptorSuffix="Descriptor";
    private String m_destDir;
    private String m_contextRoot;
    private String m_moduleName;
    
    public DescriptorGenerator(String destDir,String contextRoot,String moduleName) {
        m_destDir=destDir;
        m_contextRoot=contextRoot;
        m_moduleName=moduleName;
    }    
    
    public void visitService(Service service){
        // The class name drops the first character of the host adapter name and adds the suffix,
        // e.g. XOrder becomes OrderDescriptor. The file takes that name and goes into the
        // adapter's package.
        String descriptorName=service.getServiceHostAdapter().getName().substring(1)+s_descriptorSuffix;
        String descriptorPackage=service.getServiceHostAdapter().getPackage();
        
        m_serviceDescrContent = "package " + 
                      descriptorPackage + 
                      ";" + EOL + EOL;
        m_serviceDescrContent += "import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;" + EOL;
        m_serviceDescrContent += "import java.net.MalformedURLException;" + EOL;
        m_serviceDescrContent += "import java.net.URL;" + EOL + EOL;
        m_serviceDescrContent += "public class " + descriptorName + " implements ServiceDescriptor" + EOL;               
        m_serviceDescrContent += "{" + EOL;
        m_serviceDescrContent += "\tpublic String getModuleName()" + EOL;
        m_serviceDescrContent += "\t{" + EOL;
        // The generated getModuleName returns the context root and the module name joined by a
        // hyphen, e.g. "services" and "core" give "services-core".
        m_serviceDescrContent += "\t\treturn \""+m_contextRoot+"-"+m_moduleName+"\";" + EOL;
        m_serviceDescrContent += "\t}" + EOL;        
        m_serviceDescrContent += getVersionedUrlMethod();
        m_serviceDescrContent += "}" + EOL;        
        ResourceWriter resourceWriter = new ResourceWriter(m_destDir,
                                                           descriptorName + ".java",
                                                           descriptorPackage,
                                                           m_serviceDescrContent);
        resourceWriter.saveToFile();
    }
    
    private String getVersionedUrlMethod(){
        return "\tpublic URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException" + EOL +
                "\t{\n\t\tString retval = unversionedUrl.toString();" + EOL +
                "\t\tif(version == null || version.length() == 0)" + EOL +
                "\t\t\treturn retval.endsWith(\"/\") ? unversionedUrl : new URL(retval+'/');\n\t\tretval += retval.endsWith(\"/\") ? version : \"/\" + version;" + EOL +
                "\t\treturn new URL(retval+'/');" + EOL +
                "\t}" + EOL;
    }
    
    
    public void visitMethod(Method method){
    }
    
    public void visitParam(Param param){
    }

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
