/*
 * Wraps an IDfValue so it can be passed where a DfDataValue is expected, as the inbound package
 * item adapter does for its setValue, insertValue and appendValue calls; each accessor forwards to
 * the wrapped value, with asDateTime mapped onto asTime.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.documentum.operations.contentpackage.IDfDataValue;
import com.documentum.operations.contentpackage.impl.DfDataValue;

/**
 * Exposes an IDfValue as a DfDataValue by delegating the value accessors
 * to the wrapped IDfValue.
 *
 */
@SuppressWarnings("serial")
public class IDfValueToDataValueAdapter extends DfDataValue {

	private IDfValue m_internalDfValue;
	private IDfDataValue dataValue;

	public IDfValueToDataValueAdapter(IDfValue dfValue) {
		super(-1);
		m_internalDfValue = dfValue;
	}

	public boolean asBoolean() {
		return m_internalDfValue.asBoolean();
	}

	public String asString() {
		return m_internalDfValue.asString();
	}

	public int asInteger() {
		return m_internalDfValue.asInteger();
	}

	public double asDouble() {
		return m_internalDfValue.asDouble();
	}

	public IDfTime asDateTime() {
		return m_internalDfValue.asTime();
	}

	public int getDataType() {
		return m_internalDfValue.getDataType();
	}

	public Object asObject() {
		// The wrapped value must be a DfValue instance, because any other IDfValue implementation
		// fails this cast with a ClassCastException.
		DfValue dfValue = ((DfValue)m_internalDfValue);
		return dfValue.asObject();
	}

}
