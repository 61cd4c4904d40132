/*
 * Connects the processor to an XML database session and swaps database-backed services into the
 * XProc configuration. plugin() opens the session when no session was given, wraps it in one
 * XDBSessionManager shared by every piece it installs, replaces the DOM implementation and the
 * XQuery and XPath factories, and registers five steps, a built-in library and the xhive: resolver
 * and writer handlers. The replaced objects and handler registrations are kept in fields so
 * release() can undo them. release() then commits and ends a session the plugin opened itself.
 */
package com.emc.documentum.xml.xproc.plugin.xdb;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.plugin.GenericPlugin;
import com.emc.documentum.xml.xproc.plugin.PluginConfig;
import com.emc.documentum.xml.xproc.plugin.impl.PluginConfigUtil;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBResolverHandlerImpl;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBTemporaryDOMImplementationLS;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBWriterHandlerImpl;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.xpath.XDBXPathQueryFactory;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.xquery.XDBXQueryFactory;
import com.emc.documentum.xml.xproc.plugin.xdb.step.impl.CreateLibraryStep;
import com.emc.documentum.xml.xproc.plugin.xdb.step.impl.DeleteLibraryChildStep;
import com.emc.documentum.xml.xproc.plugin.xdb.step.impl.ExistsLibraryChildStep;
import com.emc.documentum.xml.xproc.plugin.xdb.step.impl.GetMetadataStep;
import com.emc.documentum.xml.xproc.plugin.xdb.step.impl.SetMetadataStep;
import com.emc.documentum.xml.xproc.plugin.xdb.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;
import com.xhive.XhiveDriverFactory;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.error.XhiveException;

import org.w3c.dom.DOMImplementation;

/**
 * Installs the XML database steps, the database's XQuery and XPath 2.0 engines, its DOM implementation and
 * the <code>xhive:</code> resolver and writer into the XProc configuration when the plugin is activated.
 */
public class XDBPlugin extends GenericPlugin {

	/** Plugin parameter: the database name. */
	public static final String PARAM_DATABASE = "database";
	/** Plugin parameter: the user name. */
	public static final String PARAM_USER = "user";
	/** Plugin parameter: the user's password. */
	public static final String PARAM_PASSWORD = "password";

	private static final String EXTENSION_LIBRARY_URI =
		"calumet.builtin:/resources/data/www.emc.com/documentum/xml/xproc/plugin/xdb/extension-library.xpl";

	/**
	 * Set by the session constructor, or by plugin() in autonomous mode; for the no-argument
	 * constructor it stays null until then.
	 */
	private XhiveSessionIf session;
	/**
	 * True only for the no-argument constructor: plugin() then opens its own session from the
	 * plugin parameters, and release() commits and terminates it. A session given to the
	 * constructor is left to its owner.
	 */
	private final boolean autonomous;
	/**
	 * Registration handles that release() releases; they stay null if plugin() failed before
	 * registering.
	 */
	private Registration<?> resolverRegistration;
	private Registration<?> writerRegistration;
	/**
	 * The objects plugin() replaced, saved so release() can put them back.
	 */
	private DOMImplementation replacedDOMImplementation;
	private XQueryFactory replacedXQueryFactory;
	private XPathQueryFactory replacedXPathQueryFactory;

	public XDBPlugin() {
		autonomous = true;
	}

	public XDBPlugin(XhiveSessionIf session) {
		this.session = session;
		autonomous = false;
	}

	@Override
	public void plugin() throws Exception {
		PluginConfig config = getPluginConfig();
		XProcConfiguration xprocConfiguration = config.getXProcConfiguration();
		if (autonomous) {
			// Each read defaults to null when the parameter is absent, and the checks below turn
			// that into an IllegalArgumentException.
			String database = PluginConfigUtil.getString(config, PARAM_DATABASE, null);
			String user = PluginConfigUtil.getString(config, PARAM_USER, null);
			String password = PluginConfigUtil.getString(config, PARAM_PASSWORD, null);
			// All three are checked before anything is opened or registered.
			if (database == null)
				throw new IllegalArgumentException("Database not set");
			if (user == null)
				throw new IllegalArgumentException("User not set");
			if (password == null)
				throw new IllegalArgumentException("Password not set");
			// A new session from the database driver; it belongs to this plugin, and release()
			// commits and terminates it.
			session = XhiveDriverFactory.getDriver().createSession();
			try {
				session.connect(user, password, database);
				session.begin();
			} catch (XhiveException e) {
				// If connect or begin fails, the new session is ended before the exception goes
				// on, so nothing gets registered.
				session.terminate();
				throw e;
			}
		}
		// One manager wraps the session for the DOM implementation, the query factories and both
		// handlers. Each of them reaches the session through getOpenSession, which fails once the
		// session is closed.
		XDBSessionManager sessionManager = new XDBSessionManager(session);
		xprocConfiguration.setAttribute(SchemaDictionary.XDBPlugin.CONTEXT_ATTR_XDB_SESSION_MANAGER, sessionManager);
		// The processor's documents are database nodes, as the database's XQuery takes them;
		// release() puts the replaced DOM implementation and query engines back.
		replacedDOMImplementation = XProcConfigUtil.getDOMImplementation(xprocConfiguration);
		XProcConfigUtil.setDOMImplementation(xprocConfiguration, new XDBTemporaryDOMImplementationLS(sessionManager));

		StepRegistry stepRegistry = xprocConfiguration.getStepRegistry();
		stepRegistry.registerStepImplementation(SchemaDictionary.XDBPlugin.STEP_CREATE_LIBRARY, CreateLibraryStep.class);
		stepRegistry.registerStepImplementation(SchemaDictionary.XDBPlugin.STEP_DELETE_LIBRARY_CHILD, DeleteLibraryChildStep.class);
		stepRegistry.registerStepImplementation(SchemaDictionary.XDBPlugin.STEP_EXISTS_LIBRARY_CHILD, ExistsLibraryChildStep.class);
		stepRegistry.registerStepImplementation(SchemaDictionary.XDBPlugin.STEP_GET_METADATA, GetMetadataStep.class);
		stepRegistry.registerStepImplementation(SchemaDictionary.XDBPlugin.STEP_SET_METADATA, SetMetadataStep.class);
		xprocConfiguration.addBuiltInLibrary(new Source(EXTENSION_LIBRARY_URI));

		replacedXQueryFactory = XProcConfigUtil.getXQueryFactory(xprocConfiguration);
		// The previous XQuery factory is saved first. Then the database's factory, built on the
		// shared manager and this configuration, takes its place.
		XProcConfigUtil.setXQueryFactory(xprocConfiguration, new XDBXQueryFactory(sessionManager, xprocConfiguration));
		// XPath 1.0 stays with the processor's own engine; 2.0 goes to the database.
		replacedXPathQueryFactory = XProcConfigUtil.getXPathQueryFactory(xprocConfiguration);
		// The replaced XPath factory must be read before this call, since it is handed to the new
		// factory as well as saved for release().
		XProcConfigUtil.setXPathQueryFactory(xprocConfiguration, new XDBXPathQueryFactory(sessionManager,
				xprocConfiguration, replacedXPathQueryFactory));

		// The resolver handler answers only xhive: URIs and returns null for others, so other
		// schemes still reach the other handlers. The writer handler below works the same way.
		resolverRegistration = xprocConfiguration.getResolver().registerHandler(new XDBResolverHandlerImpl(sessionManager));
		writerRegistration = xprocConfiguration.getWriter().registerHandler(new XDBWriterHandlerImpl(sessionManager));
	}

	@Override
	public void release() throws Exception {
		// Each undo step checks its own field, so release() also works after a plugin() that
		// failed early or never ran.
		if (resolverRegistration != null)
			resolverRegistration.release();
		if (writerRegistration != null)
			writerRegistration.release();
		if (replacedDOMImplementation != null) {
			XProcConfiguration xprocConfiguration = getPluginConfig().getXProcConfiguration();
			XProcConfigUtil.setDOMImplementation(xprocConfiguration, replacedDOMImplementation);
			// The query factories are restored together with the DOM implementation, from the
			// values plugin() saved.
			XProcConfigUtil.setXQueryFactory(xprocConfiguration, replacedXQueryFactory);
			XProcConfigUtil.setXPathQueryFactory(xprocConfiguration, replacedXPathQueryFactory);
		}
		// A session given to the constructor is never touched here. An autonomous one is
		// committed, so its changes persist, and then terminated; the isOpen check skips a session
		// that is already closed.
		if (autonomous && session != null && session.isOpen()) {
			session.commit();
			session.terminate();
		}
	}
}
