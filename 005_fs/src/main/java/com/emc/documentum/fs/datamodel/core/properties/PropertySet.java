/*
 * Keeps an ordered list of properties, which is what JAXB serializes, together with a transient
 * map from name to property for lookups. Setting by name and value builds the property through the
 * configured visitor factory. Either way, internalSetProperty drops every property with the same
 * name from the list and appends the new one at the end. Because the map is not serialized, it is
 * rebuilt from the list before the first set and whenever get finds the two sizes differ.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Set of properties
 *
 */
@XmlType(name = "PropertySet", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertySet implements Iterable<Property> {

	public PropertySet() {
		properties = new ArrayList<Property> ();
		// With the flag false, the first set rebuilds the map from the list, which covers a set
		// whose list JAXB filled directly.
		m_inSyncCollections = false;
	}
	
	public PropertySet(Property... properties) {
		this ();
		set(properties);
	}

	/**
	 * The runtime type of value decides which Property subclass the visitor returns; the name is
	 * applied afterwards.
	 */
	public <T> Property set(String name, T value) {
		Property newProperty = newProperty(name, value);
		internalSetProperty(newProperty);
		return newProperty;
	}

	public void set(Property... properties) {
		for (Property property : properties) {
			if (property != null) {
				internalSetProperty(property);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T> Property newProperty(String name, T value) {
		IPropertyValueVisitor<Property> visitor = DefaultPropertyValueVisitorFactory
				.getInstance().createVisitor();
		visitor.visit(value);
		Property retval = visitor.getResult();
		retval.setName(name);
		return retval;
	}

	private void checkSyncCollections() {
		if(!m_inSyncCollections) {
			// Rebuilds once; from then on internalSetProperty keeps the map and the list in step
			// itself.
			m_propertyMap.clear();
			for(Property property : properties) {
				m_propertyMap.put(property.getName(), property);
			}
			m_inSyncCollections = true;
		}
	}
	
	public Iterator<Property> iterator() {
		return properties.iterator();
	}

	public Property get(String name) {
		// If the list holds duplicate names, the map ends up smaller than the list, so it is
		// rebuilt on every call and the last property with a given name wins.
		if (m_propertyMap.size() != properties.size()) {
			m_propertyMap.clear();
			for (Property p : properties) {
				m_propertyMap.put(p.getName(), p);
			}
		}
		return m_propertyMap.get(name);
	}

	/**
	 * For example, properties a and b give "a=<value of a>|b=<value of b>", with no separator
	 * after the last one.
	 */
	public String getValueAsString() {
		StringBuilder buffer = new StringBuilder();
		Iterator<Property> iterator = iterator();
		while (iterator.hasNext()) {
			Property property = iterator.next();
			buffer.append(property.getName()).append("=")
					.append(property.getValueAsString());
			if (iterator.hasNext()) {
				buffer.append("|");
			}
		}
		return buffer.toString();
	}

	private void internalSetProperty(Property property) {
		checkSyncCollections();

		String propertyName = property.getName();
		// Replacing moves the name to the end: with [a, b], setting a gives [b, a].
		if (m_propertyMap.get(propertyName) != null) {
			m_propertyMap.remove(propertyName);
			Iterator<Property> iterator = properties.iterator();
			while (iterator.hasNext()) {
				Property p = iterator.next();
				if (p.getName().equals(property.getName())) {
					iterator.remove();
				}
			}
		}
		m_propertyMap.put(propertyName, property);
		properties.add(property);
	}

	@Override
	public PropertySet clone() {
		// Each property is cloned, so changing the copy leaves this set unchanged.
		PropertySet set = new PropertySet();
		for (Property property : properties) {
			set.set(property.clone());
		}
		return set;
	}

	@Override
	public boolean equals(Object o) {
        if ( this == o ) 
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        final PropertySet that = (PropertySet) o;
        // Comparison ignores order, checking the size and then membership, which matches the
        // order-independent sum in hashCode.
        if(that.properties.size() != this.properties.size()){
        	return false;
        }
        for(Property p: this.properties){
        	if(!that.properties.contains(p)){
        		return false;
        	}
        }
        return true;
    }
	
	@Override
	public int hashCode() {
		int hash = 0;
		for (Property p : properties) {
			hash += (p == null ? 0 : p.hashCode());
		}
		return hash;
	}
	
    @Override
    public String toString()
    {
        return properties.toString();
    }

	@XmlElement(name = "Properties")
	private List<Property> properties;
	
    @XmlTransient
	private HashMap<String, Property> m_propertyMap = new HashMap<String, Property>();
	
	//used to check if syncCollections has been done
    @XmlTransient
	private boolean m_inSyncCollections;
	
	@XmlAttribute
    private boolean isInternal;
}
