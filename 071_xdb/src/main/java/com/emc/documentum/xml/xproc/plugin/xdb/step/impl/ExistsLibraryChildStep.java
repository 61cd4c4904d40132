/*
 * Reports whether a library child exists at the resolved URI as a single result document holding
 * "true" or "false". The fail-if-not-found option decides whether a missing node is an error
 * instead.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class ExistsLibraryChildStep extends AbstractLibraryChildStep {

	private static final QName OPT_FAIL_IF_NOT_FOUND = new QName("fail-if-not-found");

	@Override
	public void runLibraryChild(Environment environment, XhiveLibraryChildIf libChild, String uri) throws Exception {
		// false arises only when the node was missing and failIfNotFound let it through as null.
		boolean exists = libChild != null;

		Document resultDoc = StepVocabularyUtil.singleResult(Boolean.toString(exists), getXMLBuilder());
		Source resultSource = new Source(resultDoc);
		setOutputPortBinding("result", new InlineBinding(resultSource), environment);
	}

	@Override
	protected boolean failIfNotFound(Environment environment) {
		return getOptionValueAsBoolean(OPT_FAIL_IF_NOT_FOUND, environment);
	}
}
