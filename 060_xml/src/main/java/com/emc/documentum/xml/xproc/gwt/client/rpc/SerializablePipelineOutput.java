package com.emc.documentum.xml.xproc.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This holds the pipeline output for GWT RPC: sources per output port, an optional primary port
 * and a set of external output URIs. The getters return live collections.
 */
public class SerializablePipelineOutput implements IsSerializable {
    private String                                primaryOutput;

    private Map<String, List<SerializableSource>> outputs         = new HashMap<String, List<SerializableSource>>();

    private Set<String>                           externalOutputs = new HashSet<String>();

    /**
     * Adds an output port and the source for it.
     * 
     * @param port The name of the output port. Required.
     * @param source The source value for the specified port. If null, zero
     *            sources will be added, but the port will be defined, e.g. it
     *            will appear in the set returned by {@link #getOutputPorts()}.
     */
    public void addOutput(String port, SerializableSource source) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        List<SerializableSource> sources = outputs.get(port);
        if (sources == null) {
            sources = new ArrayList<SerializableSource>();
        }
        // This runs on every call. For an existing port it puts back the same list, so the sources
        // already there are kept.
        outputs.put(port, sources);
        if (source != null) {
            sources.add(source);
        }
    }

    /**
     * Adds an output port and the sources for it.
     * 
     * @param port The name of the output port. Required.
     * @param sources The source values for the specified port. If empty, this
     *            is treated the same as calling
     *            {@link #addOutput(String, SerializableSource)} with <i>null</i>
     *            value, that is, a port defined, but with no source value.
     */
    public void addOutput(String port, List<SerializableSource> sources) {
        // A null port is still rejected, by the single-source overload, whether the list is empty
        // or not.
        if (sources == null) {
            throw new IllegalArgumentException("<null> sources");
        } else if (sources.isEmpty()) {
            // An empty list passes a null source so the port is still defined.
            addOutput(port, (SerializableSource) null);
        } else {
            for (SerializableSource serializableSource : sources) {
                addOutput(port, serializableSource);
            }
        }
    }

    /**
     * Sets the primary output port.
     * 
     * @param port The name of the primary output port. Must be either null or
     *            one of the defined output ports.
     */
    public void setPrimaryOutputPort(String port) {
        // Outputs must be added before their port can be named primary. Passing null clears the
        // primary port.
        if (port != null && !outputs.containsKey(port)) {
            throw new IllegalArgumentException("Output port '" + port + "' unknown");
        }
        primaryOutput = port;
    }

    /**
     * Returns the name of the primary output port, if one has been identified.
     */
    public String getPrimaryOutputPort() {
        return primaryOutput;
    }

    /**
     * Returns the names of the defined output ports.
     */
    public Set<String> getOutputPorts() {
        return outputs.keySet();
    }

    public List<SerializableXMLSource> getXMLSources(String port) {
        List<SerializableSource> tmp = getSources(port);
        List<SerializableXMLSource> result = new ArrayList<SerializableXMLSource>();
        if (tmp != null) {
            for (SerializableSource src : tmp) {
                result.add(new SerializableXMLSource(
                        src.getData(), src.getPublicID(), src.getSystemID()));
            }
        }
        return result;
    }

    /**
     * Returns the source values for the specified output port.
     * 
     * @param port The name of the output port. Required, and should be one of
     *            the defined output ports.
     * @return The sources for the specified output port. Never null, but may be
     *         empty.
     */
    public List<SerializableSource> getSources(String port) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        List<SerializableSource> sources = outputs.get(port);
        if (sources == null) {
            throw new IllegalArgumentException("Unknown output port: " + port);
        }
        return sources;
    }

    /**
     * Adds the URI of an external output to this instance.
     * 
     * @param uri The URI of an external output.
     */
    public void addExternalOutput(String uri) {
        if (uri == null) {
            throw new IllegalArgumentException("<null> uri");
        }
        // The URIs are held in a set, so adding the same URI twice stores it once.
        externalOutputs.add(uri);
    }

    /**
     * Returns the set of external output URIs, if any.
     */
    public Set<String> getExternalOutputs() {
        return externalOutputs;
    }
}
