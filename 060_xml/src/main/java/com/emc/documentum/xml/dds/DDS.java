/*
 * Holds the one Application of this JVM in a static field and builds it on first use from the
 * bootstrap resource on the context class loader. getApplication calls bootstrap, which parses the
 * resource and hands its root element to create. create builds the main store through store,
 * registers the logic engine and XProc services, adds the user and token services and the default
 * data set only when their elements are present, and bootstrap then calls fullStartup.
 * createApplication builds an application from a string without starting it, and setApplication
 * replaces the held one.
 */
package com.emc.documentum.xml.dds;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.application.exception.InitializationException;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.le.internal.StoreLogicEngineService;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.user.internal.SimpleTokenService;
import com.emc.documentum.xml.dds.user.impl.UserServiceImpl;
import com.emc.documentum.xml.dds.xproc.internal.DefaultXProcService;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The running application of this JVM. Unless one was set, it is started on first use from the
 * bootstrap file "application-bootstrap.xml" on the class path:
 * <pre>
 * &lt;application name="dds"&gt;
 *   &lt;mainStore class="XDBStore"&gt;
 *     &lt;alias&gt;main&lt;/alias&gt;&lt;databaseName&gt;dds&lt;/databaseName&gt;
 *     &lt;defaultStoreUser&gt;&lt;id&gt;Administrator&lt;/id&gt;&lt;password&gt;secret&lt;/password&gt;&lt;/defaultStoreUser&gt;
 *   &lt;/mainStore&gt;
 *   &lt;defaultDataSet&gt;books&lt;/defaultDataSet&gt;  (optional)
 *   &lt;userService/&gt;  (optional: users log in, and requests run as the logged-in user)
 * &lt;/application&gt;
 * </pre>
 */
public final class DDS {

    public static final String BOOTSTRAP_RESOURCE = "application-bootstrap.xml";

    private static Application application;

    private DDS() {
    }

    public static synchronized Application getApplication() {
        // A null result from bootstrap leaves the field null, so every later call tries the
        // bootstrap again.
        if (application == null) {
            application = bootstrap();
        }
        return application;
    }

    public static synchronized void setApplication(Application newApplication) {
        // Passing null makes the next getApplication bootstrap again.
        application = newApplication;
    }

    private static Application bootstrap() {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(BOOTSTRAP_RESOURCE);
        // A missing resource is only logged; callers get null, not an exception.
        if (in == null) {
            LogCenter.error(DDS.class, BOOTSTRAP_RESOURCE + " not found: no application is running");
            return null;
        }
        try {
            Application started = create(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
            // A partial startup is only logged, so the application is still returned and held.
            if (!started.fullStartup()) {
                LogCenter.error(DDS.class, "The application " + started.getName() + " did not start fully");
            }
            return started;
        } catch (Exception e) {
            LogCenter.exception(DDS.class, "Could not start the application from " + BOOTSTRAP_RESOURCE, e);
            return null;
        } finally {
            // The stream is closed on both the success and the failure path, and a failure to
            // close is only logged.
            try {
                in.close();
            } catch (java.io.IOException e) {
                LogCenter.exception(DDS.class, e);
            }
        }
    }

    /** A new application from a bootstrap configuration (the form above), not yet started. */
    public static Application createApplication(String bootstrap) throws InitializationException {
        try {
            return create(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(bootstrap))).getDocumentElement());
        } catch (Exception e) {
            // Unlike bootstrap, this path reports failure to the caller as a checked exception
            // carrying the cause's message.
            throw new InitializationException("Could not create the application: " + e.getMessage(), e);
        }
    }

    private static Application create(Element root) {
        // child looks only at direct children, so a mainStore nested deeper is not found.
        Element main = child(root, "mainStore");
        if (main == null) {
            throw new IllegalArgumentException("No mainStore in " + BOOTSTRAP_RESOURCE);
        }
        Application started = new Application(root.getAttribute("name"), store(main));
        started.getServiceManager().registerService(DDSServiceType.LOGICENGINE,
            new StoreLogicEngineService(started));
        started.getServiceManager().registerService(DDSServiceType.XPROC, new DefaultXProcService());
        // The user and token services are registered together, and only when a userService element
        // exists; its content is not read.
        if (child(root, "userService") != null) {
            started.getServiceManager().registerService(DDSServiceType.USER, new UserServiceImpl(started));
            started.getServiceManager().registerService(DDSServiceType.TOKEN, new SimpleTokenService());
        }
        if (child(root, "defaultDataSet") != null) {
            // text trims the value, so surrounding whitespace in the element does not end up in
            // the alias.
            started.setDefaultDataSet(text(root, "defaultDataSet"));
        }
        return started;
    }

    private static Store store(Element element) {
        String type = element.getAttribute("class");
        // Only the class "XDBStore" is accepted; any other value, or a missing attribute, throws.
        if (!"XDBStore".equals(type)) {
            throw new IllegalArgumentException("Unsupported store class \"" + type + "\"");
        }
        Element user = child(element, "defaultStoreUser");
        // Without defaultStoreUser the id and password are passed as null; a missing alias or
        // databaseName is also passed as null.
        return new XDBStore(text(element, "alias"), text(element, "databaseName"),
            user == null ? null : text(user, "id"), user == null ? null : text(user, "password"));
    }

    private static Element child(Element parent, String name) {
        // Walks the direct children in document order and returns the first whose node name
        // matches exactly, prefix included.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }
}
