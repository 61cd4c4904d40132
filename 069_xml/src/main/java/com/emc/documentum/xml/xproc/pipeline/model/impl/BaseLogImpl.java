/*
 * A log declaration for one port that sends the sources it is given to a target. The constructor
 * records the port and href and derives its own extension context. The public log() call hands
 * straight to the subclass's doLog(). Subclasses read the log style through getLogStyle(). The
 * superclass keeps the caller's context as given, while getExtensionContext() here returns the
 * derived one.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;

import java.util.List;

abstract class BaseLogImpl extends AbstractXProcObjectImpl implements Log {

	private final String port;
	private final String href;
	/**
	 * Derived once in the constructor from the caller's context and returned in place of the
	 * superclass's stored context.
	 */
	private final ExtensionContext logExtensionContext;

	public BaseLogImpl(String port, String href, String id, String base,
			ExtensionContext extensionContext,
			ExtendedNamespaceContext namespaceContext, Location location) {
		super(id, base, extensionContext, namespaceContext, location);
		this.port = port;
		this.href = href;
		this.logExtensionContext = createLogExtensionContext(extensionContext);
	}

	public String getPort() {
		return port;
	}

	public String getHref() {
		return href;
	}
	
	public ExtensionContext getExtensionContext() {
		return logExtensionContext;
	}

	/**
	 * If the register-external-output attribute is already set anywhere in the context chain, the
	 * given context is reused unchanged. Otherwise it is wrapped in a child context that sets it
	 * to FALSE while still inheriting every other attribute from the given context. A null context
	 * fails here with NullPointerException, because isAttributeSet is called on it.
	 */
	private ExtensionContext createLogExtensionContext(
			ExtensionContext extensionContext) {
		if (extensionContext
				.isAttributeSet(SchemaDictionary.EMCExtension.ATTR_REGISTER_EXTERNAL_OUTPUT)) {
			return extensionContext;
		}
		return new ExtensionContextImpl(CollectionUtil.immutableMap(
				SchemaDictionary.EMCExtension.ATTR_REGISTER_EXTERNAL_OUTPUT, Boolean.FALSE),
				extensionContext);
	}

	abstract void doLog(List<Source> sources, Target target,
			Environment environment, StepContext stepContext);

	public void log(List<Source> sources, Target target,
			Environment environment, StepContext stepContext) {
		doLog(sources, target, environment, stepContext);
	}

	/**
	 * A null style from the step context falls back to WRAPPED, so subclasses always get a
	 * non-null style.
	 */
	LogStyle getLogStyle(StepContext stepContext) {
		LogStyle logStyle = StepContextUtil.getLogStyle(stepContext);
		return logStyle == null ? LogStyle.WRAPPED : logStyle;
	}

}
