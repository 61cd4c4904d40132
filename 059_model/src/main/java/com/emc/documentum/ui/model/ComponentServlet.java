package com.emc.documentum.ui.model;

import com.emc.documentum.ui.model.json.CustomXmlSerializer;
import com.emc.documentum.ui.model.schema.ModuleType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Servlet implementation class ComponentServlet
 */
public class ComponentServlet extends HttpServlet {
    /**
     * Empty constructor.
     */
    public ComponentServlet() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        // Must call super so the config is stored; GenericServlet.init(config) then calls init(),
        // which needs getServletConfig().
        super.init(config);
    }

    /**
     * 
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException {
        super.init();
        ServletContext context = getServletContext();

        // store singleton ComponentManager in ServletContext.
        context.setAttribute(COMPONENT_MANAGER_FACTORY_KEY, ComponentManagerFactoryMaker.getComponentManagerFactory(getServletConfig()));

        // store minifier in the ServletContext.
        context.setAttribute(MINIFIER_KEY, new Minifier());

        // initialize JSON mapper
        m_jsonMapper = new ObjectMapper();
        // Installs custom serialization on this mapper before sendDefinitions first uses it.
        CustomXmlSerializer.installMapping(m_jsonMapper);

        // initialize mime-types mapping
        m_mimeTypes = new MimetypesFileTypeMap();
        // Registers js, css, swf and png. Other extensions get the map's default type,
        // application/octet-stream.
        m_mimeTypes.addMimeTypes(MIME_TYPES);
    }

    /**
     * Get ComponentManager.
     * 
     * @return
     */
    protected ComponentManager getComponentManager() {

        IComponentManagerFactory cmpMgrFactory = (IComponentManagerFactory) getServletContext().getAttribute(COMPONENT_MANAGER_FACTORY_KEY);

        if (cmpMgrFactory == null) {
            logger.error("Could not find ComponentManagerFactory in ServletContext");
        }
        
        return cmpMgrFactory.getComponentManager();
    }

    /**
     * Get Minifier.
     * 
     * @return
     */
    protected Minifier getMinifier() {
        return (Minifier) getServletContext().getAttribute(MINIFIER_KEY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected long getLastModified(HttpServletRequest httpServletRequest) 
    {
        // HttpServlet compares this with If-Modified-Since and answers 304 without calling doGet,
        // so every URL is treated as unchanged until the manager's cache timestamp moves.
        return getComponentManager().getCacheTimestamp().getTime();
    }

    /**
     * GET request handler.
     * 
     * @param request the HTTP request.
     * @param response the HTTP response.
     * @throws ServletException exception (see {@link Servlet#service(ServletRequest, ServletResponse)}).
     * @throws IOException exception (see {@link Servlet#service(ServletRequest, ServletResponse)}).
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // PathInfo looks like: /components/contents or /components/definitions.json
    	String[] pathElems = request.getRequestURI().split("/");

        if (pathElems.length < 4) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        String resolveDependencyParam = request.getParameter(RESOLVE_DEPENDENCY);
        boolean resolveDependency = true;
        if (resolveDependencyParam != null)
            resolveDependency = Boolean.valueOf(resolveDependencyParam);
        Locale locale = getRequestLocale(request);
        String lastPathElem = pathElems[pathElems.length - 1];
        // "definitions.json"
        if (pathElems[3].equals(COMPONENT_DEFINITIONS)) {
            // cache control applied in sendDefinitions
            sendDefinitions(response, locale);
        }
        // "contents"
        else if (lastPathElem.startsWith(COMPONENT_CONTENTS)) {
            sendContents(request, response, pathElems, locale, resolveDependency);
        }
        // /rt/icons/<iconfile>
        else if (pathElems[3].startsWith(COMPONENT_ICONS)) {
            // Keeps everything from "icons/" on, e.g. "/ctx/rt/icons/a/b.png" gives
            // "icons/a/b.png", so nested icon folders are preserved.
            String iconFile = request.getRequestURI().substring(request.getRequestURI().indexOf("/icons/") + 1);
            String contentType = getRequestContentType(pathElems[pathElems.length - 1]);
            sendIcon(response, null, iconFile, contentType);
        }
        else if (pathElems.length > 4) {
            String bundle;
            // "/<bundle>/icons/<iconfile>"
            if (pathElems[4].equals(COMPONENT_ICONS)) {
                bundle = pathElems[3];
                String iconFile = request.getRequestURI().substring(request.getRequestURI().indexOf("/icons/") +1);
                String contentType = getRequestContentType(pathElems[pathElems.length - 1]);
                sendIcon(response, bundle, iconFile, contentType);
            }
            // "/<bundle>/<component>?arg0=val0&arg1val1[&contents=...&type=partial|full]"
            else {
                sendContent(response, pathElems, locale);
            }
        }
        else {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, lastPathElem);
        }
    }

    /**
     * Send definitions.json response.
     * @param response the HTTP response.
     * @param locale the locale to use
     * @throws IOException exception (see {@link Servlet#service(ServletRequest, ServletResponse)}).
     */
    private void sendDefinitions(HttpServletResponse response, Locale locale) throws IOException {
        addResponseHeaders(response, "application/json; charset=UTF-8");
        DefinitionsResponse defs = new DefinitionsResponse();
        defs.setDefinitions(getComponentManager().listComponents(locale));
        m_jsonMapper.writeValue(response.getOutputStream(), defs);
        response.getOutputStream().flush();
        response.getOutputStream().close();
    }

    /**
     * Streams content according to the requested URL.
     * 
     * @param contentRequest contains request parameters needed to stream the content.
     * @param pathElems URL path elements.
     * @throws IOException If there is a problem 
     */
    void sendContents(ContentRequest contentRequest, String pathElems[]) 
    throws IOException
    {
        // Six elements, e.g. "/ctx/rt/bundle/comp/contents": one component, pathElems[4]. Five,
        // "/ctx/rt/bundle/contents": one bundle, pathElems[3]. Four, "/ctx/rt/contents": all
        // components.
        if (pathElems.length > 5) {
            // single component contents:
            ModuleType component = getComponentManager().getComponent(pathElems[4]);
            getComponentManager().renderComponentContent(component, contentRequest);
        }
        else if (pathElems.length > 4) {
            // bundle content:
            String bundleName = pathElems[3];
            getComponentManager().renderBundleContent(bundleName, contentRequest);
        }
        else {
            // contents for all components:
            getComponentManager().renderComponentContent(contentRequest);
        }
    }
    
    /**
     * Streams content according to the requested URL.
     * 
     * @param request HTTP request.
     * @param response HTTP response.
     * @param pathElems URL path elements.
     * @param locale Locale
     * @param resolveDependency whether dependency components should be loaded.
     * @throws IOException If there is a problem 
     */
    private void sendContents(
        HttpServletRequest request, 
        HttpServletResponse response, 
        String pathElems[], 
        Locale locale, 
        boolean resolveDependency) 
    throws IOException
    {
        String lastPathElem = pathElems[pathElems.length - 1];
        String contentType = getRequestContentType(lastPathElem);
        addResponseHeaders(response, contentType);
        OutputStream out = response.getOutputStream();
        // try to send minifed javascript or css content
        File file = getMinifier().getContentFile(request, pathElems, locale, resolveDependency, this);
        if (file != null) {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            ComponentManager.copyStream(out, in);
        } else {
            ContentRequest contentRequest = new ContentRequest(contentType, 
                locale, out, resolveDependency);
    
            sendContents(contentRequest, pathElems);
        }
        response.getOutputStream().flush();
        response.getOutputStream().close();
    }

    /**
     * Streams component icon.
     * 
     * @param response HTTP response.
     * @param bundle bundle name, may be <code>null</code> to render an icon from all component bundles.
     * @param iconFile the icon path.
     * @param contentType the requested content type.
     * @throws IOException If there is a problem 
     */
    private void sendIcon(HttpServletResponse response, String bundle, String iconFile, String contentType)
            throws IOException {
        addResponseHeaders(response, contentType);
        try {
            if (bundle == null) {
                getComponentManager().renderComponentIconFromAllBundles(iconFile, response.getOutputStream());
            } else {
                getComponentManager().renderComponentIcon(bundle, iconFile, response.getOutputStream());
            }
        } catch (FileNotFoundException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
        }
    }

    /**
     * Streams component content (JavaScript, CSS, ...).
     * 
     * @param response HTTP response.
     * @param pathElems URL path elements.
     * @param locale Locale.
     * @throws IOException If there is a problem.
     */
    private void sendContent(HttpServletResponse response, String[] pathElems, Locale locale)
            throws IOException {
        String contentType = getRequestContentType(pathElems[pathElems.length - 1]);
        addResponseHeaders(response, contentType);
        StringBuilder contentSrc = new StringBuilder();
        ModuleType component = getComponentManager().getComponent(pathElems[4]);
        // Joins the segments after the component, e.g. "/ctx/rt/b/c/lib/x/a.js" gives
        // "lib/x/a.js", so the "lib" prefix stays in the source path.
        for (int i = 5; i < pathElems.length; i++) {
            if (contentSrc.length() > 0) {
                contentSrc.append('/');
            }
            contentSrc.append(pathElems[i]);
        }
        try {
            // "/<bundle>/<component>/lib/<path>"
            ContentRequest contentRequest = new ContentRequest(contentType, locale, response.getOutputStream());
            if (pathElems.length > 5 && pathElems[5].equals(COMPONENT_LIB)) {
                getComponentManager().renderLibraryContent(component, contentSrc.toString(), contentRequest);
            }
            // "/<bundle>/<component>/<path>"
            else {
                getComponentManager().renderComponentContent(component, contentSrc.toString(), contentRequest);
            }
        } catch (FileNotFoundException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
        }
    }

    /**
     * Extract request locale from "locale" parameter or from "Accept-Language" header.
     * 
     * @param request
     * @return
     */
    private Locale getRequestLocale(HttpServletRequest request) {
        Locale locale;
        String localeStr = request.getParameter("locale");
        if (localeStr == null || localeStr.length() == 0) {
            locale = request.getLocale();
        } else {
            // "en_us" becomes en_US. A value with one part or more than two parts keeps only the
            // lower-cased language, e.g. "de_DE_x" becomes "de".
            String localeParts[] = localeStr.split("_");
            if (localeParts.length == 2) {
                locale = new Locale(localeParts[0].toLowerCase(), localeParts[1].toUpperCase());
            } else {
                locale = new Locale(localeParts[0].toLowerCase());
            }
        }
        return locale;
    }

    /**
     * Get the content type from the last part of the path.
     * 
     * @param pathElem last part of the URL path.
     * 
     * @return the content type to set.
     */
    String getRequestContentType(String pathElem) {
        // Extensionless names such as "contents" are served as JavaScript.
        if (pathElem.indexOf('.') == -1) { // no extension
            return "text/javascript";
        }
        return m_mimeTypes.getContentType(pathElem);
    }

    /**
     * {@inheritDoc} Remove component manager factory and minifier from the servlet context.
     */
    @Override
    public void destroy() {
    	// cleanup factory
    	ComponentManagerFactoryMaker.setComponentManagerFactory(null);

        ServletContext context = getServletContext();
        Object factory = context.getAttribute(COMPONENT_MANAGER_FACTORY_KEY);
        if (factory != null) {
        	context.removeAttribute(COMPONENT_MANAGER_FACTORY_KEY);
        }

        Object minifier = context.getAttribute(MINIFIER_KEY);
        if (minifier != null) {
        	context.removeAttribute(MINIFIER_KEY);
        }

        super.destroy();
    }

    /**
     * Adds response headers.
     * 
     * @param response HTTP response.
     * @param contentType Content-Type header must be set explicitly (cannot be null).
     */
    private void addResponseHeaders(HttpServletResponse response, String contentType){
    	
    	response.setContentType(contentType);

        // Uses the same timestamp as getLastModified so conditional GETs match. With "max-age=0"
        // clients revalidate on every use instead of reusing a stale copy.
        response.setDateHeader(HTTP_LAST_MODIFIED, getComponentManager().getCacheTimestamp().getTime());
        // A Cache-Control value already set on the response takes precedence.
        if(!response.containsHeader(HTTP_CACHE_CONTROL)) {
        	response.setHeader(HTTP_CACHE_CONTROL, "public, max-age=0");
        }
    }

    private static Logger logger = Logger.getLogger(ComponentServlet.class);

    static final String COMPONENT_MANAGER_FACTORY_KEY = "COMPONENT_MANAGER_FACTORY";

    static final String MINIFIER_KEY = "CONTENT_MINIFIER";

    static final String COMPONENT_DEFINITIONS = "definitions.json";

    static final String COMPONENT_CONTENTS = "contents";

    static final String COMPONENT_ICONS = "icons";

    static final String COMPONENT_LIB = "lib";

    static final String HTTP_LAST_MODIFIED = "Last-Modified";

    static final String HTTP_CACHE_CONTROL = "Cache-Control";

    static final String MIME_TYPES = "text/javascript js\n" + "text/css css\n"
            + "application/x-shockwave-flash swf\n" + "image/png png";

    static final String RESOLVE_DEPENDENCY = "resolveDependency";
    
    public static final String INCLUDE_DESIGN_MODE_CONTENT = "include-design-mode-content";

    /**
     * Used to convert Java XML objects to JSON.
     */
    private ObjectMapper m_jsonMapper;

    /**
     * Mime types mapping.
     */
    private MimetypesFileTypeMap m_mimeTypes;
}
