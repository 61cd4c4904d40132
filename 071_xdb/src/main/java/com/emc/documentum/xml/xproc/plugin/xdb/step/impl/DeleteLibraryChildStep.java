/*
 * Removes a library child from its owner library and emits a single result document with the URI.
 * The fail-if-not-found option decides whether a missing node is an error; when it is not, the
 * step still emits the URI without deleting anything.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class DeleteLibraryChildStep extends AbstractLibraryChildStep {

	private static final QName OPT_FAIL_IF_NOT_FOUND = new QName("fail-if-not-found");

	@Override
	public void runLibraryChild(Environment environment, XhiveLibraryChildIf libChild, String uri) throws Exception {
		// null means no node was found and fail-if-not-found was false, so there is nothing to
		// remove.
		if (libChild != null) {
			XhiveLibraryIf ownerLibrary = libChild.getOwnerLibrary();
			ownerLibrary.removeChild(libChild);
		}

		Document resultDoc = StepVocabularyUtil.singleResult(uri, getXMLBuilder());
		Source resultSource = new Source(resultDoc);
		setOutputPortBinding("result", new InlineBinding(resultSource), environment);
	}

	/**
	 * Replaces the base class's default of always failing with the step's fail-if-not-found
	 * option.
	 */
	@Override
	protected boolean failIfNotFound(Environment environment) {
		return getOptionValueAsBoolean(OPT_FAIL_IF_NOT_FOUND, environment);
	}
}
