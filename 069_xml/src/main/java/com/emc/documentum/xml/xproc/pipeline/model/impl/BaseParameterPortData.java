/*
 * Collects parameter sources for a parameter port. Single name/value pairs are turned into a
 * Source by the subclass's getParameterSource() and then appended just like whole parameter
 * sources. The list is created lazily on the first add, and callers read it back through an
 * immutable view.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

import javax.xml.namespace.QName;

abstract class BaseParameterPortData {
	private List<Source> parameters;

	public BaseParameterPortData() {
		// do nothing
	}

	public void addParameter(QName name, String value) {
		Source parameterSource = getParameterSource(name, value);
		addParameters(parameterSource);
	}

	abstract Source getParameterSource(QName name, String value);

	/**
	 * Sources are kept in the order they were added, and duplicates are kept.
	 */
	public void addParameters(Source parametersSource) {
		if (parameters == null) {
			parameters = CollectionUtil.list();
		}
		parameters.add(parametersSource);
	}

	public List<Source> getParameters() {
		return CollectionUtil.immutableList(parameters);
	}
}
