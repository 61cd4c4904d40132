/*
 * Contract for a scope that maps ports to binding lists, option names to option bindings, and each
 * port's parameter names to option bindings, with a link to an enclosing environment.
 * PipeBinding.resolve reads getBindings and treats a null result as an unresolvable port.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

public interface Environment {
    public Environment getParentEnvironment();

    public void propagate(Collection<Port> ports);

    public boolean isBound(Port port);

    public List<Binding> getBindings(Port port);

    public void setBinding(Port port, Binding binding);

    public void setBindings(Port port, List<Binding> binding);

    public Set<QName> getOptions();

    public boolean isOptionSet(QName name);

    public OptionBinding getOptionBinding(QName name);

    public void setOptionBinding(QName name, OptionBinding optionBinding);

    public List<QName> getParameters(Port port);

    public boolean isParameterSet(Port port, QName name);


    public OptionBinding getParameterBinding(Port port, QName name);

    public void setParameterBinding(Port port, QName name, OptionBinding optionBinding);
}
