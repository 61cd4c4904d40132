/*
 * Builds the JAX-WS runtime descriptor sun-jaxws.xml from a service model by appending one
 * endpoint element per service to a string field and then writing that string to the destination
 * directory. visitModule handles one module and gives each service a root URL pattern.
 * visitAllModules handles several modules and prefixes each pattern with that module's context
 * root, name and optional version. Both entry points reset the buffer first, so the visitService
 * overloads only produce a complete file when called between that reset and the closing tag. The
 * method, parameter, exception and annotation callbacks add nothing.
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
import com.emc.documentum.fs.rt.services.impl.AgentService;
import com.emc.documentum.fs.rt.services.impl.ContextRegistryService;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;
import com.sun.xml.bind.api.JAXBRIContext;

import java.util.Collection;

public class SunJaxWsXmlGenerator implements ModelEntryVisitor {
    public SunJaxWsXmlGenerator(String destDir) {
        m_destDir = destDir;
    }

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        // Reassigning rather than appending discards output from any earlier run, so the same
        // generator can be reused.
        m_sunJaxWsXmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<endpoints version=\"2.0\" xmlns=\"http://java.sun.com/xml/ns/jax-ws/ri/runtime\">\n";

        for (Service service : module.getService()) {
            service.accept(this);
        }

        // The Search and Workflow endpoints are added only for a module named core with context
        // root services, both compared ignoring case, and they follow the module's own services.
        if ("services".equalsIgnoreCase(module.getContextRoot()) && "core".equalsIgnoreCase(module.getName())) {
            m_sunJaxWsXmlContent += "<endpoint implementation=\"com.emc.documentum.fs.services.search.SearchServiceWebService\" name=\"SearchService\" url-pattern=\"/SearchService\" " +
                    "wsdl=\"WEB-INF/wsdl/com.emc.documentum.fs.services.search/SearchService.wsdl\" enable-mtom=\"true\"/>\n";
            m_sunJaxWsXmlContent += "<endpoint implementation=\"com.emc.documentum.fs.services.bpm.WorkflowServiceWebService\" name=\"WorkflowService\" url-pattern=\"/WorkflowService\" " +
                    "wsdl=\"WEB-INF/wsdl/com.emc.documentum.fs.services.bpm/WorkflowService.wsdl\" enable-mtom=\"true\"/>\n";
        }

        // These two runtime endpoints are written exactly once per file, whatever the module.
        m_sunJaxWsXmlContent += "<endpoint implementation=\"" + AgentService.class.getName() + "\" name=\"AgentService\" " +
                "url-pattern=\"/runtime/AgentService\" wsdl=\"WEB-INF/wsdl/AgentService.wsdl\"/>\n";

        m_sunJaxWsXmlContent += "<endpoint implementation=\"" + ContextRegistryService.class.getName() + "\" name=\"ContextRegistryService\" " +
                "url-pattern=\"/runtime/ContextRegistryService\" wsdl=\"WEB-INF/wsdl/ContextRegistryService.wsdl\"/>\n";

        m_sunJaxWsXmlContent += "</endpoints>";

        ResourceWriter writer = new ResourceWriter(m_destDir, "sun-jaxws.xml", "", m_sunJaxWsXmlContent);
        writer.saveToFile();
    }


    public void visitService(Service service) {
        String endpointName = service.getEndpoint().getName();
        String endpointPackage = service.getEndpoint().getPackage();

        // For endpoint name Foo in package a.b this gives implementation a.b.FooWebService,
        // url-pattern /Foo and wsdl WEB-INF/wsdl/a.b/ followed by Foo in JAXB class-name form plus
        // .wsdl.
        m_sunJaxWsXmlContent += "<endpoint implementation=\"" + endpointPackage + "." + endpointName + s_classSuffix +
                "\" name=\"" + endpointName + "\" url-pattern=\"/" + endpointName + "\" " + "wsdl=\"WEB-INF/wsdl/" +
                endpointPackage + "/" + JAXBRIContext.mangleNameToClassName(endpointName) +
                ".wsdl\" enable-mtom=\"true\"/>\n";
    }



    // ============== MULTI MODULE SUPPORT ====================
    public void visitAllModules(Collection<com.emc.documentum.fs.rt.impl.servicemodel.Module> modules) {
        m_sunJaxWsXmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<endpoints version=\"2.0\" xmlns=\"http://java.sun.com/xml/ns/jax-ws/ri/runtime\">\n";

        for (com.emc.documentum.fs.rt.impl.servicemodel.Module module : modules) {
            // A null version adds nothing, so root services, name core and version v1 give
            // services/core/v1, while a null version gives services/core.
            String version = module.getVersion() == null ? "" : "/"+module.getVersion();
            String contextRoot = module.getContextRoot()+"/"+module.getName()+version;
            for (Service service : module.getService()) {
                visitService(service,contextRoot);
            }     

            // Unlike visitModule, each module gets its own AgentService and ContextRegistryService
            // entries under its prefix, so n modules produce 2n such endpoints.
            m_sunJaxWsXmlContent += "<endpoint implementation=\"" + AgentService.class.getName() + "\" name=\"AgentService\" " +
                    "url-pattern=\"/"+contextRoot+"/runtime/AgentService\" wsdl=\"WEB-INF/wsdl/AgentService.wsdl\"/>\n";
            m_sunJaxWsXmlContent += "<endpoint implementation=\"" + ContextRegistryService.class.getName() + "\" name=\"ContextRegistryService\" " +
                    "url-pattern=\"/"+contextRoot+"/runtime/ContextRegistryService\" wsdl=\"WEB-INF/wsdl/ContextRegistryService.wsdl\"/>\n";

        }
        // A separate pass places these entries after every module's endpoints. Here the name is
        // matched case-sensitively, the URL is fixed at /services/core with no version, and
        // enable-mtom is not set.
        for (com.emc.documentum.fs.rt.impl.servicemodel.Module module : modules) {
            if ("services".equalsIgnoreCase(module.getContextRoot()) && "core".equals(module.getName())) {
                m_sunJaxWsXmlContent += "<endpoint implementation=\"com.emc.documentum.fs.services.bpm.WorkflowServiceWebService\" name=\"WorkflowService\" " +
                        "url-pattern=\"/services/core/WorkflowService\" wsdl=\"WEB-INF/wsdl/com.emc.documentum.fs.services.bpm/WorkflowService.wsdl\"/>\n";
                m_sunJaxWsXmlContent += "<endpoint implementation=\"com.emc.documentum.fs.services.search.SearchServiceWebService\" name=\"SearchService\" " +
                        "url-pattern=\"/services/core/SearchService\" wsdl=\"WEB-INF/wsdl/com.emc.documentum.fs.services.search/SearchService.wsdl\"/>\n";

            }
        }

        // The closing tag must come last, after both loops, or later appends would land outside
        // the root element.
        m_sunJaxWsXmlContent += "</endpoints>";

        ResourceWriter writer = new ResourceWriter(m_destDir, "sun-jaxws.xml", "", m_sunJaxWsXmlContent);
        writer.saveToFile();                                                      
    }


    /**
     * Process service for multi-module applications
     *
     * @param service Service
     * @param contextRoot Context root
     */
    public void visitService(Service service,String contextRoot) {
        String endpointName = service.getEndpoint().getName();
        String endpointPackage = service.getEndpoint().getPackage();

        // Same as the single-module form except the url-pattern, so contextRoot services/core/v1
        // and endpoint Foo give /services/core/v1/Foo.
        m_sunJaxWsXmlContent += "<endpoint implementation=\"" + endpointPackage + "." + endpointName + s_classSuffix +
                "\" name=\"" + endpointName + "\" url-pattern=\"/"+contextRoot+"/" + endpointName + "\" " + "wsdl=\"WEB-INF/wsdl/" +
                endpointPackage + "/" + JAXBRIContext.mangleNameToClassName(endpointName) +
                ".wsdl\" enable-mtom=\"true\"/>\n";
    }


    /**
     * The descriptor lists only endpoints, so method, parameter, exception and annotation nodes
     * need no output.
     */
    public void visitMethod(Method method) {    }

    public void visitParam(Param param) {    }

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) {    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) {    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) {    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) {    }

    private String m_destDir;

    /**
     * Built up across the visit calls of one run and reset by each entry point.
     */
    private String m_sunJaxWsXmlContent;

    /**
     * Appended to the endpoint name to form the implementation class name.
     */
    private static final String s_classSuffix = "WebService";
}
