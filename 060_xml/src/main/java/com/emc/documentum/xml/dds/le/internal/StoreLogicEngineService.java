/*
 * Builds logic engines whose data modules and process state live in the application's stores.
 * newLogicEngine creates one SessionPool per engine and hands it to both the Resolver and the
 * States manager. The Resolver finds data modules by resolving their XLink href to a store
 * container. The States manager reads and writes a user's state documents in the main store. Every
 * store access in both first asks that pool for the store's session, so the sessions the engine
 * used are the ones DDSLogicEngine later reports as open.
 */
package com.emc.documentum.xml.dds.le.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.le.DDSLogicEngine;
import com.emc.documentum.xml.dds.le.LogicEngineService;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.InputStreamData;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.util.SessionPool;
import com.emc.documentum.xml.le.engine.LogicEngineFactory;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Logic engines over the application's stores. A data module reference's XLink href is a
 * dds:// URI or a path in the main store; the state of a user's process is kept in the main store
 * at /APPLICATIONS/&lt;application&gt;/le-state/&lt;user&gt;/&lt;href, escaped&gt;.xml.
 */
public class StoreLogicEngineService implements LogicEngineService {

    private final Application application;

    public StoreLogicEngineService(Application application) {
        this.application = application;
    }

    public DDSLogicEngine newLogicEngine(final User user) throws DDSException {
        // A fresh pool per engine keeps each request's sessions apart from those of other engines.
        final SessionPool pool = new SessionPool();
        try {
            return new DDSLogicEngine(LogicEngineFactory.newInstance().newLogicEngine(new Resolver(pool),
                new States(user, pool)), user, pool);
        } catch (ProcessException e) {
            // Engine start-up failures are rethrown as DDSException with the cause kept.
            throw new DDSException("Could not start a logic engine: " + e.getMessage(), e);
        }
    }

    private Container dataModule(DataModuleRef ref) throws Exception {
        if (!ref.isXLinkReference()) {
            throw new DDSException("Only data modules referenced by XLink href can be resolved");
        }
        String href = ref.getXLinkHref();
        URIResolver resolver = application.getDefaultURIResolver();
        // A relative href is made absolute before the scheme prefix is added: "dm/a.xml" and
        // "/dm/a.xml" both become the prefix followed by "/dm/a.xml", while an href already
        // starting with the prefix is parsed unchanged.
        Object target = resolver.resolveURI(href.startsWith(DDSURI.SCHEME_PREFIX) ? DDSURI.parseURI(href)
            : DDSURI.parseURI(DDSURI.SCHEME_PREFIX + (href.startsWith("/") ? href : "/" + href)), null).getStoreChild();
        // A location or other non-container target cannot hold a data module and fails here.
        if (!(target instanceof Container)) {
            throw new DDSException("Not a data module: " + href);
        }
        return (Container) target;
    }

    private static XmlInput read(Store store, Container container) throws DDSException {
        // The retrieved content becomes text through String.valueOf and is encoded again as UTF-8
        // bytes, because XmlInput is built from a stream.
        Object content = store.retrieve(container, new XMLContentDescriptor()).content();
        return new XmlInput(new ByteArrayInputStream(String.valueOf(content).getBytes(StandardCharsets.UTF_8)));
    }

    private final class Resolver implements DataModuleResolver {

        private final SessionPool pool;

        Resolver(SessionPool pool) {
            this.pool = pool;
        }

        public XmlInput resolveDataModule(DataModuleRef ref) throws Exception {
            Container container = dataModule(ref);
            // The session is requested only for its effect on the pool; the returned value is not
            // used.
            pool.getSession(container.getStore());
            return read(container.getStore(), container);
        }

        public boolean isProcessDataModule(DataModuleRef ref) throws Exception {
            Container container = dataModule(ref);
            pool.getSession(container.getStore());
            // A missing document is reported as not a process module rather than as an error.
            if (!container.getStore().exists(container)) {
                return false;
            }
            String xml = String.valueOf(container.getStore().retrieve(container, new XMLContentDescriptor()).content());
            // Classification is a plain text test: both "<process" and "<dmodule" must occur
            // somewhere in the document.
            return xml.contains("<process") && xml.contains("<dmodule");
        }
    }

    private final class States implements StateManager {

        private final User user;
        private final SessionPool pool;

        States(User user, SessionPool pool) {
            this.user = user;
            this.pool = pool;
        }

        private Container container(DataModuleRef ref) throws Exception {
            Store store = application.getMainStore();
            pool.getSession(store);
            // A null user shares one state folder, "anonymous", with every other request that has
            // no user.
            Location location = store.getLocation("/APPLICATIONS/" + application.getName() + "/le-state/"
                + (user == null ? "anonymous" : user.getId()));
            // Each character other than a letter, digit, dot, underscore or hyphen becomes an
            // underscore, and ".xml" is appended: href "dm/a b.xml" gives the state document
            // "dm_a_b.xml.xml".
            return location.getChildContainer(ref.getXLinkHref().replaceAll("[^A-Za-z0-9._-]", "_") + ".xml");
        }

        public XmlInput loadStateInformation(DataModuleRef ref, Object owner) throws Exception {
            Container container = container(ref);
            return read(container.getStore(), container);
        }

        public void storeStateInformation(DataModuleRef ref, Object owner, XmlInput state) throws Exception {
            Container container = container(ref);
            // The user's state location is created before persisting, so the first save for a user
            // has a parent location to write into.
            container.getStore().createLocation(container.getLocation(), null, true);
            // State held as a stream is stored as it is; state held as a DOM document is first
            // written to a string with an identity Transformer.
            if (state.getInputStream() != null) {
                container.getStore().persist(container, new XMLContentDescriptor(),
                    new InputStreamData(state.getInputStream()), true);
            } else {
                StringWriter out = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(state.getDocument()),
                    new StreamResult(out));
                container.getStore().persist(container, new XMLContentDescriptor(), new StringData(out.toString()), true);
            }
        }

        public void deleteStateInformation(DataModuleRef ref, Object owner) throws Exception {
            Container container = container(ref);
            // Checking first makes deleting absent state a no-op.
            if (container.getStore().exists(container)) {
                container.getStore().delete(container);
            }
        }

        public boolean existsStateInformation(DataModuleRef ref, Object owner) throws Exception {
            Container container = container(ref);
            return container.getStore().exists(container);
        }
    }
}
