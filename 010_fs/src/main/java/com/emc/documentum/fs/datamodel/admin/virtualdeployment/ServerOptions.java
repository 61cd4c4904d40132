/*
 * Carries the request options for a dormancy lookup: a filter value and a list of server names,
 * both mapped to XML elements. The setters return this so that calls can be chained. Equality and
 * hashing use both fields.
 */
package com.emc.documentum.fs.datamodel.admin.virtualdeployment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Server options used when search dormancy status.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServerOptions", namespace = "http://virtualdeployment.admin.datamodel.fs.documentum.emc.com/")
public class ServerOptions implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * After the no-arg constructor this list starts empty rather than null. The two-argument
	 * constructor and the setter replace it with the caller's list, which may be null.
	 */
	@XmlElement(name = "Servers")
	private List<String> servers = new ArrayList<String>();

	/**
	 * The required flag shapes the generated schema; the field itself can still be null until it
	 * is set.
	 */
	@XmlElement(name = "ServerFilter", required = true)
	private ServerFilter serverFilter;

	public ServerOptions() {
		super();
	}

	public ServerOptions(ServerFilter serverFilter, List<String> servers) {
		this.serverFilter = serverFilter;
		this.servers = servers;
	}

	public ServerFilter getServerFilter() {
		return serverFilter;
	}

	public ServerOptions setServerFilter(ServerFilter serverFilter) {
		this.serverFilter = serverFilter;
		return this;
	}

	public List<String> getServers() {
		return servers;
	}

	public ServerOptions setServers(List<String> servers) {
		this.servers = servers;
		return this;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((serverFilter == null) ? 0 : serverFilter.hashCode());
		// List hashing and List equality depend on order, so ["a","b"] and ["b","a"] produce
		// unequal options.
		result = prime * result + ((servers == null) ? 0 : servers.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServerOptions other = (ServerOptions) obj;
		// Enum constants are singletons, so an identity check is enough to compare the filters,
		// and it also handles null.
		if (serverFilter != other.serverFilter)
			return false;
		if (servers == null) {
			if (other.servers != null)
				return false;
		} else if (!servers.equals(other.servers))
			return false;
		return true;
	}
}
