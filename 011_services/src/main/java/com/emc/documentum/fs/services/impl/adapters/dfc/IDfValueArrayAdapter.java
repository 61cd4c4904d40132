package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyValueVisitor;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.ValueAction;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapts a IDfValue[] to DFS Property.
 * 
 * <b>NB</b>: This class makes the implicit assumption that it is handling a
 * repeating value.
 * 
 */
public class IDfValueArrayAdapter extends ArrayProperty {

	/**
	 * Every overridden method below delegates to this. It stays null when init returns early
	 * because no value class or underlying property is found for the type.
	 */
	ArrayProperty m_underlyingProperty;

	/**
	 * values may be null or empty. A negative valueType takes the type of the first element, but
	 * only when there is one. The visitor is handed to every per-element IDfValueAdapter.
	 */
	public IDfValueArrayAdapter(String propName, IDfValue[] values,
			int valueType, IPropertyValueVisitor<Property> valueVisitor) {
		init(propName, values, valueType, valueVisitor);
	}

	public IDfValueArrayAdapter(String propName, IDfValue[] values, int valueType) {
		this(propName, values, valueType, null);
	}

	public IDfValueArrayAdapter(String propName, IDfList values, int valueType,
			IPropertyValueVisitor<Property> valueVisitor) throws DfException {
		init(propName, values, valueType, valueVisitor);
	}

	public IDfValueArrayAdapter(String propName, IDfList values, int valueType)
			throws DfException {
		this(propName, values, valueType, null);
	}

	/**
	 * Copies the list into an array of the same length and delegates. A null list becomes a null
	 * array, which is handled as the empty case.
	 */
	private void init(String propName, IDfList values, int valueType,
			IPropertyValueVisitor<Property> valueVisitor) throws DfException {
		IDfValue[] v = null;
		if (values != null) {
			v = new IDfValue[values.getCount()];

			for (int i = 0; i < v.length; i++) {
				// Lists of IDfValue elements are read directly; others are converted.
				if (values.getElementType() == 1025) {
					v[i] = values.getValue(i);
				} else {
					v[i] = IDfValueAdapter.getIdfValueFromList(values, i);
				}
			}
		}
		init(propName, v, valueType, valueVisitor);
	}

	/**
	 * PropertySet.set picks the ArrayProperty subclass from the runtime class of the array, so the
	 * array must be typed, not Object[]. For empty input, an adapter with a null value is built
	 * only to learn that element class.
	 */
	private void init(String propName, IDfValue[] values, int valueType,
			IPropertyValueVisitor<Property> valueVisitor) {
		PropertySet resultAttributes = new PropertySet();
		Object v = null;
		if (values == null || values.length == 0) {

			// Create empty IDfValueAdapter in order to determine the underlying
			// property and construct the proper empty DFS property array
			// corresponding to the specified value type.

			IDfValueAdapter idfAdapter = new IDfValueAdapter(propName,
					(IDfValue) null, valueType, valueVisitor);
			// Check that an array of the underlying DFS property can be found.
			if (idfAdapter.getValueClass() == null) {
				// No element class is known for this value type, so no underlying property is
				// created.
				return;
			}
			// Create empty DFS property array.
			v = convertNumberOrBooleanArray((Object[]) Array.newInstance(
					idfAdapter.getValueClass(), 0));

			// Set underlying property to empty value list.
			resultAttributes.set(propName, v);
			// The set holds only this one property, so the first element of its iterator is it.
			m_underlyingProperty = (ArrayProperty) resultAttributes.iterator()
					.next();

		} else {

			// The value type is not specified. We set it to the value
			// type of the first element.
			if (valueType < 0) {
				// Only the first element decides the type, and every later element is converted
				// with that same type.
				valueType = values[0].getDataType();
			}

			// Create first value element in order to determine the underlying
			// property
			IDfValueAdapter first = new IDfValueAdapter(propName, values[0],
					valueType, valueVisitor);
			// if the underlying property cannot be found, then give up
			if (first.getUnderlyingProperty() == null) {
				return;
			}

			// Build the underlying DFS property array whose element class
			// (e.g. String or Integer) matches that of the underlying property.
			List<Object> array = new ArrayList<Object>();
			// Add first value element.
			array.add(first.getValueAsObject());

			// Consolidate successive IDFValues together into the global DFS
			// array for the remaining value items.
			// TODO: Acceptable to process null value items?
			for (int i = 1; i < values.length; i++) {
				// Sharing one valueType gives all elements the first element's value class.
				IDfValueAdapter next = new IDfValueAdapter(propName,
						values[i], valueType, valueVisitor);
				array.add(next.getValueAsObject());
			}
			// The zero-length typed array makes toArray return, e.g., a String[] of three items
			// rather than an Object[]. An element of another class would raise
			// ArrayStoreException.
			v = convertNumberOrBooleanArray(array.toArray((Object[]) Array
					.newInstance(first.getValueClass(), 0)));

			// Create DFS value list whose sole member corresponds to the
			// underlying property and whose value list is the global DFS array
			// built out of values.
			resultAttributes.set(propName, v);
			m_underlyingProperty = (ArrayProperty) resultAttributes.iterator()
					.next();

		}
	}

	/**
	 * Returns the given array unchanged.
	 */
	private Object convertNumberOrBooleanArray(Object[] arr) {
		return arr;
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getValueActions()
	 */
	@Override
	public ValueAction[] getValueActions() {
		return m_underlyingProperty.getValueActions();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getValueAsString()
	 */
	@Override
	public String getValueAsString() {
		return m_underlyingProperty.getValueAsString();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#iterateValuesAsObjects()
	 */
	@Override
	public Iterator iterateValuesAsObjects() {
		return m_underlyingProperty.iterateValuesAsObjects();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#iterateValuesAsStrings()
	 */
	@Override
	public Iterator iterateValuesAsStrings() {
		return m_underlyingProperty.iterateValuesAsStrings();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getValuesAsList()
	 */
	@Override
	public List getValuesAsList() {
		return m_underlyingProperty.getValuesAsList();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#setValueActions(com.emc.documentum.fs.datamodel.core.properties.ValueAction[])
	 */
	@Override
	public void setValueActions(ValueAction... actions) {
		m_underlyingProperty.setValueActions(actions);
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.Property#accept(com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor)
	 */
	@Override
	public void accept(IPropertyVisitor propertyVisitor) {
		m_underlyingProperty.accept(propertyVisitor);
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.Property#clone()
	 */
	@Override
	public Property clone() {
		return m_underlyingProperty.clone();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		return m_underlyingProperty.equals(obj);
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#hashCode()
	 */
	@Override
	public int hashCode() {
		return m_underlyingProperty.hashCode();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getName()
	 */
	@Override
	public String getName() {
		return m_underlyingProperty.getName();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getQueryFormattedProperty()
	 */
	@Override
	public String getQueryFormattedProperty() {
		return m_underlyingProperty.getQueryFormattedProperty();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#getValueAsObject()
	 */
	@Override
	public Object getValueAsObject() {
		return m_underlyingProperty.getValueAsObject();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#isTransient()
	 */
	@Override
	public boolean isTransient() {
		return m_underlyingProperty.isTransient();
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		m_underlyingProperty.setName(name);
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#setTransient(boolean)
	 */
	@Override
	public void setTransient(boolean aTransient) {
		m_underlyingProperty.setTransient(aTransient);
	}

	/**
	 * @see com.emc.documentum.fs.datamodel.core.properties.ArrayProperty#toString()
	 */
	@Override
	public String toString() {
		return m_underlyingProperty.toString();
	}

	/**
	 * 
	 * @return underlying property
	 */
	public ArrayProperty getUnderlyingProperty() {
		return this.m_underlyingProperty;
	}

}
