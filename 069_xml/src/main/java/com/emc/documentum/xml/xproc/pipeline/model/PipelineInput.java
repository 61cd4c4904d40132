/*
 * Collects what a caller feeds into a pipeline run: documents for each input port, parameters for
 * each parameter port, and option values by name. Input and parameter ports are kept in maps from
 * CollectionUtil.orderedMap, and options in a plain map. The add methods create a port's entry on
 * first use. The getters return null for a port that was never added, which differs from an entry
 * that exists but holds no sources. Null ports, names, values or single sources are rejected with
 * NullPointerException.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterPortData;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class PipelineInput {
    /**
     * Maps each port name to its gathered sources. An entry may hold zero sources, so a port can
     * be registered as empty.
     */
    private final Map<String, InputPortSources> inputs = CollectionUtil.orderedMap();
    private final Map<String, ParameterPortData> parameterPorts = CollectionUtil.orderedMap();
    /**
     * Option values by QName. Setting a name again replaces its earlier value.
     */
    private final Map<QName, String> options = CollectionUtil.map();

    public Set<String> getInputPorts() {
        return CollectionUtil.immutableSet(inputs.keySet());
    }

    public void addInput(String port, Source source) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        // Sources are appended, so repeated calls for one port build up in call order.
        InputPortSources sources = getCreateInputPortSources(port);
        sources.addSource(source);
    }

    private InputPortSources getCreateInputPortSources(String port) {
        InputPortSources sources = inputs.get(port);
        if (sources == null) {
            sources = new InputPortSources();
            inputs.put(port, sources);
        }
        return sources;
    }

    public void addInput(String port, List<Source> sources) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        if (sources == null) {
            throw new NullPointerException("<null> sources");
        }
        // An empty list still registers the port, so getSources later returns an empty list rather
        // than null.
        if (sources.isEmpty()) {
            getCreateInputPortSources(port);
        } else {
            // Each source goes through the single-source overload, so a null element throws
            // NullPointerException after the earlier elements were already added.
            for (Source source : sources) {
                addInput(port, source);
            }
        }
    }

    public void addInput(String port, Source... sources) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        // Called with no varargs, this registers the port with no sources.
        if (sources.length == 0) {
            getCreateInputPortSources(port);
        } else {
            for (Source source : sources) {
                addInput(port, source);
            }
        }
    }

    public List<Source> getSources(String port) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        InputPortSources sources = inputs.get(port);
        if (sources == null) {
            // Null marks a port that was never added, while a port added with no sources gives an
            // empty list.
            return null;
        } else {
            return CollectionUtil.immutableList(sources.getSources());
        }
    }

    public Set<String> getParameterPorts() {
        return CollectionUtil.immutableSet(parameterPorts.keySet());
    }

    public void addParameter(String port, QName name, String value) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        if (name == null) {
            throw new NullPointerException("<null> name");
        }
        if (value == null) {
            throw new NullPointerException("<null> value");
        }
        // Creates ParameterPortData for a port on first use and then hands it the name and value.
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            parameters = new ParameterPortData();
            parameterPorts.put(port, parameters);
        }
        parameters.addParameter(name, value);
    }

    public void addParameters(String port, Source parameterSource) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        if (parameterSource == null) {
            throw new NullPointerException("<null> parameterSource");
        }
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            parameters = new ParameterPortData();
            parameterPorts.put(port, parameters);
        }
        parameters.addParameters(parameterSource);
    }

    public void addParameters(String port, List<Source> parameterSources) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        if (parameterSources == null) {
            throw new NullPointerException("<null> parameterSources");
        }
        // Each element goes through the single-source overload, so a null element throws after the
        // earlier ones were added. Unlike addInput, an empty list registers no port.
        for (Source parameterSource : parameterSources) {
            addParameters(port, parameterSource);
        }
    }

    public void addParameters(String port, Source... parameterSources) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        // Passing no sources registers nothing for the port, unlike the varargs overload of
        // addInput.
        for (Source parameterSource : parameterSources) {
            addParameters(port, parameterSource);
        }
    }

    public List<Source> getParameterSources(String port) {
        if (port == null) {
            throw new NullPointerException("<null> port");
        }
        ParameterPortData parameters = parameterPorts.get(port);
        if (parameters == null) {
            return null;
        } else {
            // The list comes straight from ParameterPortData.getParameters, without the immutable
            // wrapping that getSources applies.
            return parameters.getParameters();
        }
    }

    public Set<QName> getOptions() {
        // Returns the key-set view of the option map, not an immutable copy as getInputPorts and
        // getParameterPorts do.
        return options.keySet();
    }

    public void setOption(QName name, String value) {
        if (name == null) {
            throw new NullPointerException("<null> name");
        }
        if (value == null) {
            throw new NullPointerException("<null> value");
        }
        options.put(name, value);
    }

    public String getOptionValue(QName name) {
        if (name == null) {
            throw new NullPointerException("<null> name");
        }
        // A missing name returns null. Because setOption rejects null values, null here always
        // means the option is unset.
        String value = options.get(name);
        if (value == null) {
            return null;
        } else {
            return value;
        }
    }

    /**
     * Holder for each port's growing, ordered source list. getSources hands out an immutable
     * wrapper rather than the list itself.
     */
    private static final class InputPortSources {
        private final List<Source> sources = CollectionUtil.list();

        private void addSource(Source source) {
            sources.add(source);
        }

        private List<Source> getSources() {
            return CollectionUtil.immutableList(sources);
        }
    }
}
