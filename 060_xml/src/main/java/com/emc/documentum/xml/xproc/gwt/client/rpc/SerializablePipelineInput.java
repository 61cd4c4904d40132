package com.emc.documentum.xml.xproc.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This holds the pipeline input for GWT RPC: sources per input port, name/value pairs per
 * parameter port, and option values. The getters hand back the live maps' key sets and lists, not
 * copies.
 */
public class SerializablePipelineInput implements IsSerializable {
    private Map<String, List<SerializableSource>> inputs          = new HashMap<String, List<SerializableSource>>();

    private Map<String, ParameterPortData>        parameterPorts  = new HashMap<String, ParameterPortData>();

    private Map<SerializableQName, String>                     options         = new HashMap<SerializableQName, String>();

    /**
     * Adds an input port or a source value for an input port.
     * 
     * @param port The name of the input port. Required.
     * @param source A source for the specified port. If null, zero sources will
     *            be added, but the port will be defined, e.g. it will appear in
     *            the set returned by {@link #getInputPorts()}.
     */
    public void addInput(String port, SerializableSource source) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        List<SerializableSource> sources = inputs.get(port);
        // An entry for the port is created on the first call even when source is null, so the port
        // appears in getInputPorts with no sources.
        if (sources == null) {
            sources = new ArrayList<SerializableSource>();
            inputs.put(port, sources);
        }
        if (source != null) {
            sources.add(source);
        }
    }

    /**
     * Adds an input port and the source values for it.
     * 
     * @param port The name of the input port. Required.
     * @param sources The source values for the specified port. If empty, zero
     *            sources will be added, but the port will be defined, e.g. it
     *            will appear in the set returned by {@link #getInputPorts()}.
     */
    public void addInput(String port, List<SerializableSource> sources) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        if (sources == null) {
            throw new IllegalArgumentException("<null> sources");
        }
        // Each element goes through the single-source overload, so null elements are skipped
        // without error.
        for (SerializableSource serializableSource : sources) {
            addInput(port, serializableSource);
        }
    }

    /**
     * Returns the names of the defined input ports.
     */
    public Set<String> getInputPorts() {
        // This is the map's live key-set view, so removing a name from it also drops that port's
        // sources.
        return inputs.keySet();
    }

    /**
     * A new list is built on each call. Each source is copied into a SerializableXMLSource with
     * the same data, public ID and system ID; for example, two stored sources give two new
     * objects. An unknown port throws through getSources.
     */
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
     * Returns the source values for the specified input port.
     * 
     * @param port The name of the input port. Required, and must be defined.
     * @return The source values for the specified input port. Never null, but
     *         may be empty.
     */
    public List<SerializableSource> getSources(String port) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        // A port defined with no sources returns an empty list, while a port that was never added
        // throws; callers can rely on that difference.
        List<SerializableSource> sources = inputs.get(port);
        if (sources == null) {
            throw new IllegalArgumentException("Unknown input port: " + port);
        }
        // This is the stored list itself, so adding to it adds sources to the port.
        return sources;
    }

    /**
     * Adds a parameter value for a parameter input port.
     * 
     * @param port The name of the parameter input port. Required.
     * @param name The name of the parameter. Required.
     * @param value The parameter value. Required.
     */
    public void addParameter(String port, SerializableQName name, String value) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        } else if (name == null) {
            throw new IllegalArgumentException("<null> name");
        } else if (value == null) {
            throw new IllegalArgumentException("<null> value");
        }
        // A parameter port is created only here, so it exists only once at least one parameter has
        // been added; there is no way to define an empty one.
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            parameters = new ParameterPortData();
            parameterPorts.put(port, parameters);
        }
        // Adding a name that already exists replaces its value in place and keeps its position.
        parameters.addParameter(name, value);
    }

    /**
     * Returns the names of the defined parameter input ports.
     */
    public Set<String> getParameterPorts() {
        return parameterPorts.keySet();
    }

    /**
     * Returns the parameter names for the specified parameter input port.
     * 
     * @param port The name of the parameter input port. Required, and must be
     *            defined.
     * @return The parameter names for the specified input port. Never null,
     *         but may be empty.
     */
    public List<SerializableQName> getParameters(String port) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        }
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            throw new IllegalArgumentException("Unknown parameter input port: " + port);
        }
        // This is the live name list, in insertion order; changing it breaks the pairing with the
        // stored values.
        return parameters.getParameters();
    }

    /**
     * Returns the value for the specified parameter and input port.
     * 
     * @param port The name of the parameter input port. Required, and must be
     *            defined.
     * @param name The name of the parameter. Required, and must be defined.
     * @return The parameter value. Never null, but may be empty.
     */
    public String getParameterValue(String port, SerializableQName name) {
        if (port == null) {
            throw new IllegalArgumentException("<null> port");
        } else if (name == null) {
            throw new IllegalArgumentException("<null> name");
        }
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            throw new IllegalArgumentException("Unknown parameter input port: " + port);
        }
        return parameters.getParameterValue(name);
    }

    /**
     * Sets the value for the specified pipeline option.
     * 
     * @param name The name of the pipeline option.
     * @param value The option value.
     */
    public void setOption(SerializableQName name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("<null> name");
        }
        if (value == null) {
            throw new IllegalArgumentException("<null> value");
        }
        // A later call for the same name overwrites the earlier value.
        options.put(name, value);
    }

    /**
     * Returns the names of the defined pipeline options, if any.
     */
    public Set<SerializableQName> getOptions() {
        return options.keySet();
    }

    /**
     * Returns the value for the specified pipeline option.
     * 
     * @param name The name of the pipeline option.
     * @return The option value.
     */
    public String getOptionValue(SerializableQName name) {
        if (name == null) {
            throw new IllegalArgumentException("<null> name");
        }
        // setOption rejects null values, so null here only means the option was never set.
        String value = options.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Unknown option: " + name);
        }
        return value;
    }

    /**
     * This keeps two parallel lists, where index i of parameters pairs with index i of values.
     * Both must always change together to keep their sizes equal.
     */
    public static final class ParameterPortData implements IsSerializable {
        private List<SerializableQName> parameters;

        private List<String>            values;

        private ParameterPortData() {
            parameters = new ArrayList<SerializableQName>();
            values = new ArrayList<String>();
        }

        private void addParameter(SerializableQName name, String value) {
            // Lookup is a linear scan using equals, and a name is stored at most once.
            for (int i = 0; i < parameters.size(); i++) {
                SerializableQName other = parameters.get(i);
                if (other.equals(name)) {
                    // The name object is replaced as well, with an equal one, so the newest
                    // instance is kept.
                    parameters.set(i, name);
                    values.set(i, value);
                    return;
                }
            }
            parameters.add(name);
            values.add(value);
        }

        private List<SerializableQName> getParameters() {
            return parameters;
        }

        private String getParameterValue(SerializableQName name) {
            if (name == null) {
                throw new IllegalArgumentException("<null> name");
            }
            for (int i = 0; i < parameters.size(); i++) {
                SerializableQName other = parameters.get(i);
                if (other.equals(name)) {
                    return values.get(i);
                }
            }
            // A port that exists but lacks this name fails here rather than returning null.
            throw new IllegalArgumentException("Unknown parameter: " + name);
        }
    }
}
