/*
 * Builds web.xml text by visiting the service model. visitModule or visitAllModules first resets
 * the shared mapping buffer. Each service's accept then calls back visitService, which appends a
 * servlet-mapping for its endpoint, and the two runtime endpoints are added after the services.
 * save then wraps the buffer with the listener and the single servlet declaration and writes it
 * through ResourceWriter. m_contextRoot is shared state read by visitService, so it must be set
 * before services accept this visitor. Visits of methods, params, exceptions and annotations do
 * nothing.
 */
package com.emc.documentum.fs.tools.impl.artifact.container;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

import java.util.Collection;

/**
 * Visitor that writes the web.xml of a services web application: the JAX-WS RI context listener and
 * one JAX-WS servlet mapped to every endpoint url-pattern that sun-jaxws.xml declares (the services
 * and the runtime AgentService and ContextRegistryService).
 */
public class WebXmlGenerator implements ModelEntryVisitor {
    public WebXmlGenerator(String destDir) {
        m_destDir = destDir;
    }

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        // Resetting here keeps a second visit on the same generator from repeating earlier
        // mappings, and the empty context root makes each endpoint map to /name.
        m_mappings = new StringBuilder();
        m_contextRoot = "";
        for (Service service : module.getService()) {
            service.accept(this);
        }
        // Added after the loop, so the runtime endpoints always come after the service mappings in
        // the file.
        addMapping("/runtime/AgentService");
        addMapping("/runtime/ContextRegistryService");
        save(module.getName());
    }

    public void visitService(Service service) {
        // Example: with context root /services/core/2 and endpoint name SearchService, the pattern
        // is /services/core/2/SearchService.
        addMapping(m_contextRoot + "/" + service.getEndpoint().getName());
    }

    // ============== MULTI MODULE SUPPORT ====================
    public void visitAllModules(Collection<com.emc.documentum.fs.rt.impl.servicemodel.Module> modules) {
        m_mappings = new StringBuilder();
        String displayName = null;
        for (com.emc.documentum.fs.rt.impl.servicemodel.Module module : modules) {
            // A null version adds no segment; otherwise context root services, module core and
            // version 2 give /services/core/2.
            String version = module.getVersion() == null ? "" : "/" + module.getVersion();
            m_contextRoot = "/" + module.getContextRoot() + "/" + module.getName() + version;
            for (Service service : module.getService()) {
                service.accept(this);
            }
            addMapping(m_contextRoot + "/runtime/AgentService");
            addMapping(m_contextRoot + "/runtime/ContextRegistryService");
            // Only the first module's name is kept; with an empty collection it stays null, and
            // save's string concatenation then writes the text null.
            displayName = displayName == null ? module.getName() : displayName;
        }
        save(displayName);
    }

    private void addMapping(String urlPattern) {
        // Every mapping names the one servlet that save declares, since both use s_servletName;
        // the pattern is appended as given.
        m_mappings.append("  <servlet-mapping>\n    <servlet-name>").append(s_servletName)
                .append("</servlet-name>\n    <url-pattern>").append(urlPattern).append("</url-pattern>\n  </servlet-mapping>\n");
    }

    /**
     * The buffered mappings are appended last, so they follow the servlet element they refer to.
     */
    private void save(String displayName) {
        String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n"
                + "  <display-name>" + displayName + "</display-name>\n"
                + "  <listener>\n    <listener-class>com.sun.xml.ws.transport.http.servlet.WSServletContextListener</listener-class>\n  </listener>\n"
                + "  <servlet>\n    <servlet-name>" + s_servletName + "</servlet-name>\n"
                + "    <servlet-class>com.sun.xml.ws.transport.http.servlet.WSServlet</servlet-class>\n"
                + "    <load-on-startup>1</load-on-startup>\n  </servlet>\n"
                + m_mappings
                + "</web-app>\n";
        new ResourceWriter(m_destDir, "web.xml", "", content).saveToFile();
    }

    public void visitMethod(Method method) {    }

    public void visitParam(Param param) {    }

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) {    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) {    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) {    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) {    }

    private String m_destDir;
    private String m_contextRoot = "";
    private StringBuilder m_mappings = new StringBuilder();

    private static final String s_servletName = "JAXWSServlet";
}
