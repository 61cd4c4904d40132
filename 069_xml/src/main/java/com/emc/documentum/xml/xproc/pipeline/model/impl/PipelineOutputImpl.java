/*
 * Collects the result of a pipeline run: an ordered list of documents for each output port name,
 * an optional primary port, and a set of external output URIs. A port must be registered through
 * addOutput before it can be made primary.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PipelineOutputImpl implements PipelineOutput {

	private String primaryOutput;
	private final Map<String, OutputPortSources> outputs;
	private final Set<String> externalOutputs;

	public PipelineOutputImpl() {
		this.outputs = CollectionUtil.map();
		this.externalOutputs = CollectionUtil.set();
	}

	public void addOutput(final String port, final Source source) {
		if (port == null) {
			// A null port name is rejected at once, before any port is registered.
			throw new NullPointerException("<null> port");
		}
		OutputPortSources sources = outputs.get(port);
		if (sources == null) {
			sources = new OutputPortSources();
			outputs.put(port, sources);
		}
		// The port is registered even for a null source, so a port can exist with no documents.
		if (source != null) {
			sources.addSource(source);
		}
	}

	public void addOutput(final String port, final List<Source> sources) {
		if (sources == null) {
			throw new NullPointerException("<null> sources");
		}
		// An empty list still registers the port through the null-source path, so getOutputPorts
		// includes it and setPrimaryOutputPort accepts it.
		if (sources.isEmpty()) {
			addOutput(port, (Source) null);
		} else {
			for (Source source : sources) {
				addOutput(port, source);
			}
		}
	}

	public void setPrimaryOutputPort(final String port) {
		// Null clears the primary port; any other name must already have been added, or an
		// IllegalArgumentException is thrown.
		if (port != null && !outputs.containsKey(port)) {
			throw new IllegalArgumentException("Output port '" + port
					+ "' unknown");
		}
		primaryOutput = port;
	}

	public String getPrimaryOutputPort() {
		return primaryOutput;
	}

	public Set<String> getOutputPorts() {
		return CollectionUtil.immutableSet(outputs.keySet());
	}

	public List<Source> getSources(final String port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}
		final OutputPortSources sources = outputs.get(port);
		if (sources == null) {
			// Null here means the port was never added, while a port added with no documents gets
			// an empty list.
			return null;
		}
		return CollectionUtil.immutableList(sources.getSources());
	}

	public void addExternalOutput(final String uri) {
		if (uri == null) {
			throw new NullPointerException("<null> uri");
		}
		// The URIs go into a set, so adding the same URI twice keeps it once.
		externalOutputs.add(uri);
	}

	public Set<String> getExternalOutputs() {
		return CollectionUtil.immutableSet(externalOutputs);
	}

	private static final class OutputPortSources {
		private final List<Source> sources = CollectionUtil.list();

		private void addSource(final Source source) {
			sources.add(source);
		}

		private List<Source> getSources() {
			return CollectionUtil.immutableList(sources);
		}
	}
}
