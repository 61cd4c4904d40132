/*
 * Scoped lookup table used while running a pipeline. It maps ports to their bindings, option names
 * to option bindings, and ports to per-port parameters. Each environment can have a parent. Port
 * and option lookups check the local maps first and, when no local entry (or only a null one)
 * exists, ask the parent, so an inner scope shadows an outer one. Parameters are local only and
 * never inherited. Excluded ports hide any binding, local or inherited. propagate() pushes local
 * port bindings up into the parent.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public final class EnvironmentImpl implements Environment {

	private Environment parentEnvironment;
	/**
	 * A port mapped to null behaves as if it had no local entry, so lookups fall through to the
	 * parent.
	 */
	private Map<Port, List<Binding>> readablePorts;
	private Map<QName, OptionBinding> options;
	private Map<Port, ParameterData> parameters;
	/**
	 * Ports listed here count as unbound in this scope even when this scope or a parent binds
	 * them.
	 */
	private Set<Port> excludedPorts;

	public EnvironmentImpl(Environment parentEnvironment, Port port,
			Binding binding) {
		this.parentEnvironment = parentEnvironment;
		setBinding(port, binding);
	}

	public EnvironmentImpl(Environment parentEnvironment) {
		this.parentEnvironment = parentEnvironment;
	}

	public EnvironmentImpl() {
		this(null);
	}

	public Environment getParentEnvironment() {
		return parentEnvironment;
	}

	public void setParentEnvironment(Environment parentEnvironment) {
		this.parentEnvironment = parentEnvironment;
	}

	/**
	 * Wraps the single binding in a one-element list. A null binding stores null, which removes
	 * this scope's shadowing and lets the parent's binding show through again.
	 */
	public void setBinding(Port port, Binding binding) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (readablePorts == null) {
			readablePorts = CollectionUtil.map();
		}

		readablePorts.put(port,
						binding == null ? null : CollectionUtil.immutableList(binding));
	}

	/**
	 * Stores the caller's list as given. It is wrapped immutably only when read back through
	 * getBindings().
	 */
	public void setBindings(Port port, List<Binding> bindings) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (readablePorts == null) {
			readablePorts = CollectionUtil.map();
		}

		readablePorts.put(port, bindings);
	}

	public void addExcludedPort(Port port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (excludedPorts == null) {
			excludedPorts = CollectionUtil.set();
		}

		excludedPorts.add(port);
	}

	private boolean isExcludedPort(Port port) {
		return excludedPorts != null && excludedPorts.contains(port);
	}

	/**
	 * Resolution order is exclusion first, then the local entry, then the parent. For example, if
	 * the parent binds ports A and B and this scope excludes B, isBound(B) is false while
	 * isBound(A) is answered by the parent. A local non-null list counts as bound even if it is
	 * empty.
	 */
	public boolean isBound(Port port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (isExcludedPort(port)) {
			return false;
		}

		List<Binding> bindings = readablePorts == null ? null : readablePorts
				.get(port);
		if (bindings == null) {
			return parentEnvironment == null ? false : parentEnvironment
					.isBound(port);
		}

		return true;
	}
	
	/**
	 * Follows the same order as isBound(). An excluded port, or a port that no scope binds, gives
	 * null rather than an empty list.
	 */
	public List<Binding> getBindings(Port port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (isExcludedPort(port)) {
			return null;
		}

		List<Binding> bindings = readablePorts == null ? null : readablePorts
				.get(port);

		if (bindings == null) {
			bindings = parentEnvironment == null ? null : parentEnvironment
					.getBindings(port);
		}

		return bindings == null ? null : CollectionUtil.immutableList(bindings);
	}

	/**
	 * Only a missing or null local entry defers to the parent. A local binding whose value is null
	 * hides the parent and makes this return false.
	 */
	public boolean isOptionSet(QName option) {
		if (option == null) {
			throw new NullPointerException("<null> option");
		}

		OptionBinding binding = options == null ? null : options.get(option);
		if (binding == null) {
			return parentEnvironment == null ? false : parentEnvironment
					.isOptionSet(option);
		}
		return binding.getValue() != null;
	}
	
	public OptionBinding getOptionBinding(QName option) {
		if (option == null) {
			throw new NullPointerException("<null> option");
		}

		OptionBinding binding = options == null ? null : options.get(option);
		if (binding == null) {
			return parentEnvironment == null ? null : parentEnvironment
					.getOptionBinding(option);
		}
		return binding;
	}

	public void setOptionBinding(QName option, OptionBinding binding) {
		if (option == null) {
			throw new NullPointerException("<null> option");
		}

		if (options == null) {
			options = CollectionUtil.map();
		}

		options.put(option, binding);
	}

	/**
	 * Builds the union of all option names in the parent chain and this scope. Names are gathered
	 * whatever their binding, so an option listed here can still report isOptionSet() as false.
	 */
	public Set<QName> getOptions() {
		Set<QName> optionsSet = CollectionUtil.set();

		if (parentEnvironment != null) {
			optionsSet.addAll(parentEnvironment.getOptions());
		}

		if (options != null) {
			optionsSet.addAll(options.keySet());
		}

		return CollectionUtil.immutableSet(optionsSet);
	}

	/**
	 * Looks only at this scope, so parameters bound in a parent environment are not seen.
	 */
	public boolean isParameterSet(Port port, QName parameter) {
		return getParameterBinding(port, parameter) != null;
	}

	public OptionBinding getParameterBinding(Port port, QName parameter) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		ParameterData parameterData = parameters == null ? null : parameters
				.get(port);

		if (parameterData == null) {
			return null;
		}

		return parameterData.getParameterBinding(parameter);
	}

	public void setParameterBinding(Port port, QName parameter,
			OptionBinding binding) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		if (parameter == null) {
			throw new NullPointerException("<null> parameter");
		}

		// The per-port entry and the outer map are both created on first use. The ordered map
		// keeps ports in the order they were first given a parameter.
		ParameterData parameterData = parameters == null ? null : parameters
				.get(port);
		if (parameterData == null) {
			parameterData = new ParameterData();
			if (parameters == null) {
				parameters = CollectionUtil.orderedMap();
			}
			parameters.put(port, parameterData);
		}

		parameterData.setParameterBinding(parameter, binding);
	}

	/**
	 * Returns a fresh snapshot in the order the parameters were first set. A port with no
	 * parameters gives an empty list, not null.
	 */
	public List<QName> getParameters(Port port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}

		List<QName> pList = CollectionUtil.list();

		ParameterData parameterData = parameters == null ? null : parameters
				.get(port);

		if (parameterData != null) {
			pList.addAll(parameterData.getParameters());
		}

		return CollectionUtil.immutableList(pList);
	}
	
	/**
	 * Copies each local non-null binding list into the parent, overwriting whatever the parent had
	 * for that port. Ports in ignoredPorts are skipped. Excluded ports are not checked here, so
	 * their local bindings still propagate. The cast means the parent must be an EnvironmentImpl,
	 * or a ClassCastException is thrown.
	 */
	public void propagate(Collection<Port> ignoredPorts) {
		if (parentEnvironment != null && readablePorts != null) {
			Iterator<Map.Entry<Port, List<Binding>>> itr = readablePorts.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<Port, List<Binding>> entry = itr.next();
				Port port = entry.getKey();
				if (ignoredPorts == null || !ignoredPorts.contains(port)) {
					List<Binding> bindings = entry.getValue();
					if (bindings != null) {
						((EnvironmentImpl)parentEnvironment).setBindings(port, bindings);
					}
				}
			}
		}
	}

	/**
	 * Parameters and excluded ports are left out of this text.
	 */
	public String toString() {
		return "Environment[Readable ports: " + readablePorts + ", options: "
				+ options + "]";
	}

	/**
	 * Parameter bindings for a single port, kept in insertion order. Setting a parameter again
	 * replaces its binding but keeps its position.
	 */
	private static class ParameterData {
		private final Map<QName, OptionBinding> parameters;

		public ParameterData() {
			parameters = CollectionUtil.<QName, OptionBinding> orderedMap();
		}

		public OptionBinding getParameterBinding(QName parameter) {
			if (parameter == null) {
				throw new NullPointerException("<null> parameter");
			}

			return parameters.get(parameter);
		}

		public void setParameterBinding(QName parameter, OptionBinding binding) {
			if (parameter == null) {
				throw new NullPointerException("<null> parameter");
			}

			parameters.put(parameter, binding);
		}

		public Set<QName> getParameters() {
			// This is the live key view of the map. The enclosing class copies it before handing
			// it out.
			return parameters.keySet();
		}
	}
}
