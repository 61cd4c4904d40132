/*
 * Reads all metadata entries of a library child and emits them as a parameter set document. Each
 * string key becomes a QName with no namespace. This step keeps the base class rule that a missing
 * node is an error.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveMetadataMapIf;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

public class GetMetadataStep extends AbstractLibraryChildStep {

	@Override
	public void runLibraryChild(Environment environment, XhiveLibraryChildIf libChild, String uri) throws Exception {

		// libChild is used without a null check; this step relies on the base class default of
		// treating a missing node as an error.
		XhiveMetadataMapIf metadata = libChild.getMetadata();
		Map<QName, String> result = CollectionUtil.map();
		for (Map.Entry<String, String> entry : metadata.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();
			// Metadata keys are plain strings, so each becomes a QName with no namespace.
			result.put(new QName(name), value);
		}

		// return parameter set
		Document parameterSetDoc = StepVocabularyUtil.parameterSetDocument(result, getXMLBuilder());
		Source parameterSetSource = new Source(parameterSetDoc);
		setOutputPortBinding("result", new InlineBinding(parameterSetSource), environment);
	}
}
