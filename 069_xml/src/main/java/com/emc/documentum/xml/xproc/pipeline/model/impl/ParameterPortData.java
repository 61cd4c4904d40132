package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;

import java.io.InputStream;

import javax.xml.namespace.QName;

/**
 * Parameter port data that supplies each parameter as a parameter XML
 * document.
 */
public class ParameterPortData extends BaseParameterPortData {

	/**
	 * Each call builds a new Source over a fresh parameter document stream for one name/value
	 * pair.
	 */
	@Override
	Source getParameterSource(final QName name, final String value) {
		InputStream parameterXML = StepVocabularyUtil.parameterXMLStream(name,
				value);
		return new Source(parameterXML);
	}

}
