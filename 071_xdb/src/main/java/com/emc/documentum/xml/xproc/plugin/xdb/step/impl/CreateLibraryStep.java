/*
 * Creates an XDB library at the path given by the href option and emits a single result document
 * carrying the resolved URI. The href is resolved like the library-child steps do it. Its scheme
 * prefix is stripped to give the library path, and the create-path, concurrent-library and
 * lock-with-parent options decide how XDBUtil creates the library.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBResolverHandlerImpl;
import com.emc.documentum.xml.xproc.plugin.xdb.util.impl.XDBUtil;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.xhive.core.interfaces.XhiveSessionIf;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class CreateLibraryStep extends AbstractXDBStep {

	private static final QName OPT_HREF = new QName("href");
	private static final QName OPT_CREATE_PATH = new QName("create-path");
	private static final QName OPT_LOCK_WITH_PARENT = new QName("lock-with-parent");
	private static final QName OPT_CONCURRENT_LIBRARY = new QName("concurrent-library");

	@Override
	protected void run(Environment environment, XhiveSessionIf session) throws Exception {
		Option hrefOption = getOption(OPT_HREF);
		String href = getOptionValue(hrefOption, environment);
		// An explicitly set href uses the option's base URI; otherwise the step's base URI is
		// used.
		String baseURI = hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI();
		String uri = URIUtil.resolve(href, baseURI);

		if (!XDBResolverHandlerImpl.isXhiveURI(uri)) {
			dynamicError(XProcException.ERR_XD0012, "Unsupported URI: " + uri);
		}

		boolean createPath = getOptionValueAsBoolean(OPT_CREATE_PATH, environment);
		// Drops the scheme prefix, so a URI of XHIVE_SCHEME_COLON followed by "/a/b" gives the
		// path "/a/b"; this relies on the isXhiveURI check above.
		String path = uri.substring(XDBResolverHandlerImpl.XHIVE_SCHEME_COLON.length());
		int libraryOptions = getLibraryOptions(environment);
		XDBUtil.createLibrary(session, path, libraryOptions, createPath);

		// The output is the resolved URI, not the bare path.
		Document resultDoc = StepVocabularyUtil.singleResult(uri, getXMLBuilder());
		Source resultSource = new Source(resultDoc);
		setOutputPortBinding("result", new InlineBinding(resultSource), environment);
	}

	/**
	 * Options are combined with bitwise OR: both options true gives 0x80 | 1 = 0x81, and neither
	 * gives 0.
	 */
	private int getLibraryOptions(Environment environment) {
		int options = 0;
		if (getOptionValueAsBoolean(OPT_CONCURRENT_LIBRARY, environment)) {
			// concurrent library flag
			options |= 0x80;
		}
		if (getOptionValueAsBoolean(OPT_LOCK_WITH_PARENT, environment)) {
			// lock-with-parent flag
			options |= 1;
		}
		return options;
	}
}
