/*
 * Gives XDB steps an open XDB session. The final run gets the session from the session manager
 * stored in the step context, then calls the subclass's run with it. Every subclass therefore
 * works in the session that manager returns.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.plugin.xdb.util.impl.SchemaDictionary;
import com.xhive.core.interfaces.XhiveSessionIf;

/**
 * Abstract base class that provides access to XDB session via the step context.
 */
public abstract class AbstractXDBStep extends AbstractAtomicStepBody {

	@Override
	public final void run(Environment environment) throws Exception {
		XhiveSessionIf session = getXDBSession();
		run(environment, session);
	}

	protected abstract void run(Environment environment, XhiveSessionIf session) throws Exception;

	/**
	 * The session manager must be stored under the plugin's context attribute. The assert checks
	 * its type only when assertions are on; otherwise a wrong type fails at the cast with a
	 * ClassCastException.
	 */
	private XhiveSessionIf getXDBSession() {
		StepContext context = getStepContext();
		Object attribute = context.getAttribute(SchemaDictionary.XDBPlugin.CONTEXT_ATTR_XDB_SESSION_MANAGER);
		assert attribute instanceof XDBSessionManager : new StringBuilder().append("Context attribute ")
				.append(SchemaDictionary.XDBPlugin.CONTEXT_ATTR_XDB_SESSION_MANAGER).append(" must hold an ")
				.append(XDBSessionManager.class).append(" object, got: ").append(attribute).toString();
		return ((XDBSessionManager) attribute).getOpenSession();
	}
}
