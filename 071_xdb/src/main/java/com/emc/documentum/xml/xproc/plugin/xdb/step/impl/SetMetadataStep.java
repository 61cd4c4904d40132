/*
 * Writes the parameters from the "parameters" input port into a library child's metadata and emits
 * those same entries as a parameter set document. The versionable option is passed to getMetadata
 * to choose which metadata map is written. Only the local part of each parameter name is used as
 * the metadata key.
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

public class SetMetadataStep extends AbstractLibraryChildStep {

	private static final QName OPT_VERSIONABLE = new QName("versionable");

	@Override
	public void runLibraryChild(Environment environment, XhiveLibraryChildIf libChild, String uri) throws Exception {

		// get parameters
		Map<QName, String> parameters = getParameterInputPortParameters("parameters", environment);

		boolean versionable = getOptionValueAsBoolean(OPT_VERSIONABLE, environment);
		// The versionable flag is passed straight to getMetadata, so it decides which metadata map
		// receives the writes.
		XhiveMetadataMapIf metadata = libChild.getMetadata(versionable);
		Map<QName, String> result = CollectionUtil.map();
		// With no parameters nothing is written, and the result is an empty parameter set.
		if (parameters != null) {
			for (Map.Entry<QName, String> entry : parameters.entrySet()) {
				QName name = entry.getKey();
				String value = entry.getValue();
				// The namespace is dropped, so QName("urn:a", "k") and QName("urn:b", "k") both
				// write key "k"; whichever comes later in the map's order wins.
				metadata.put(name.getLocalPart(), value);
				result.put(new QName(name.getLocalPart()), value);
			}
		}

		// return parameter set
		Document parameterSetDoc = StepVocabularyUtil.parameterSetDocument(result, getXMLBuilder());
		Source parameterSetSource = new Source(parameterSetDoc);
		setOutputPortBinding("result", new InlineBinding(parameterSetSource), environment);
	}
}
