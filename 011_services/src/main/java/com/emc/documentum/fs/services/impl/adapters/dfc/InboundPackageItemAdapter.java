/*
 * Maps persistent-object attribute setters onto an inbound content package item. Single-value
 * setters wrap the value with the content package factory and store it with setAttrValue.
 * Repeating, insert, append and remove calls copy the current repeating values into a fresh
 * DfList, edit that copy by index, and write the whole list back with replaceRepeatingAttrValues.
 * Ids are stored in their string form. Aspect attach and detach only record the aspect name on the
 * item's internal lists.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.aspect.IDfAttachAspectCallback;
import com.documentum.fc.client.aspect.IDfDetachAspectCallback;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfInboundPackageItem;
import com.documentum.operations.contentpackage.impl.IDfInboundPackageItemInternal;

public class InboundPackageItemAdapter extends PersistentObjectAdapter {

	/**
	 * The item is held for the adapter's lifetime, and every setter writes straight into it.
	 */
	public InboundPackageItemAdapter(IDfInboundPackageItem item) {
		m_item = item;
	}

	@Override
	public void setBoolean(String name, boolean value) throws DfException {
		m_item.setAttrValue(name, PACKAGE_FACTORY.newDataValueAsBoolean(value));
	}

	@Override
	public void setDouble(String name, double value) throws DfException {
		m_item.setAttrValue(name, PACKAGE_FACTORY.newDataValueAsDouble(value));
	}

	@Override
	public void setId(String name, IDfId id) throws DfException {
		// A null id throws NullPointerException here, whereas the repeating and insert id setters
		// turn a null id into a null string value.
		m_item.setAttrValue(name,
				PACKAGE_FACTORY.newDataValueAsString(id.getId()));
	}

	@Override
	public void setInt(String name, int value) throws DfException {
		m_item.setAttrValue(name, PACKAGE_FACTORY.newDataValueAsInt(value));
	}

	@Override
	public void setNull(String name) throws DfException {
		// Stores null itself rather than a factory-built data value.
		m_item.setAttrValue(name, null);
	}

	@Override
	public void setRepeatingBoolean(String name, int index, boolean value)
			throws DfException {
		// With insert false, an index inside the list overwrites that slot, and any index at or
		// past the end appends instead.
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsBoolean(value), false);
	}

	@Override
	public void setRepeatingDouble(String name, int index, double value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsDouble(value), false);
	}

	@Override
	public void setRepeatingId(String name, int index, IDfId id)
			throws DfException {
		setRepeatingAttribute(name, index, PACKAGE_FACTORY
				.newDataValueAsString(id != null ? id.getId() : null), false);
	}

	@Override
	public void setRepeatingInt(String name, int index, int value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsInt(value), false);
	}

	@Override
	public void setRepeatingString(String name, int index, String value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsString(value), false);
	}

	@Override
	public void setRepeatingTime(String name, int index, IDfTime time)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsTime(time), false);
	}

	@Override
	public void setRepeatingValue(String name, int index, IDfValue value)
			throws DfException {
		// IDfValue inputs bypass the factory and are wrapped so the item sees them as DfDataValue.
		setRepeatingAttribute(name, index, new IDfValueToDataValueAdapter(value), false);
	}

	@Override
	public void setString(String name, String value) throws DfException {
		m_item.setAttrValue(name, PACKAGE_FACTORY.newDataValueAsString(value));
	}

	@Override
	public void setTime(String name, IDfTime time) throws DfException {
		m_item.setAttrValue(name, PACKAGE_FACTORY.newDataValueAsTime(time));
	}

	@Override
	public void setValue(String name, IDfValue value) throws DfException {
		m_item.setAttrValue(name, new IDfValueToDataValueAdapter(value));
	}

	@Override
	public void removeAll(String name) throws DfException {
		// Clearing is done by replacing the values with an empty list.
		m_item.replaceRepeatingAttrValues(name, new DfList());
	}

	@Override
	public void remove(String name, int index) throws DfException {
		// The edit happens on a copy, so the item changes only when the list is written back on
		// the next line.
		IDfList list = getRepeatingAttrList(name);
		list.remove(index);
		m_item.replaceRepeatingAttrValues(name, list);
	}

	@Override
	public void insertBoolean(String name, int index, boolean value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsBoolean(value), true);
	}

	@Override
	public void insertDouble(String name, int index, double value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsDouble(value), true);
	}

	@Override
	public void insertId(String name, int index, IDfId id) throws DfException {
		setRepeatingAttribute(name, index, PACKAGE_FACTORY
				.newDataValueAsString(id != null ? id.getId() : null), true);
	}

	@Override
	public void insertInt(String name, int index, int value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsInt(value), true);
	}

	@Override
	public void insertString(String name, int index, String value)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsString(value), true);
	}

	@Override
	public void insertTime(String name, int index, IDfTime time)
			throws DfException {
		setRepeatingAttribute(name, index,
				PACKAGE_FACTORY.newDataValueAsTime(time), true);
	}

	@Override
	public void insertValue(String name, int index, IDfValue value)
			throws DfException {
		setRepeatingAttribute(name, index, new IDfValueToDataValueAdapter(value), true);
	}

	@Override
	public void appendBoolean(String name, boolean value) throws DfException {
		// Integer.MAX_VALUE is never below the list count, so setRepeatingAttribute always takes
		// its append branch.
		setRepeatingBoolean(name, Integer.MAX_VALUE, value);
	}

	@Override
	public void appendDouble(String name, double value) throws DfException {
		setRepeatingDouble(name, Integer.MAX_VALUE, value);
	}

	@Override
	public void appendId(String name, IDfId id) throws DfException {
		setRepeatingId(name, Integer.MAX_VALUE, id);
	}

	@Override
	public void appendInt(String name, int value) throws DfException {
		setRepeatingInt(name, Integer.MAX_VALUE, value);
	}

	@Override
	public void appendString(String name, String value) throws DfException {
		setRepeatingString(name, Integer.MAX_VALUE, value);
	}

	@Override
	public void appendTime(String name, IDfTime time) throws DfException {
		setRepeatingTime(name, Integer.MAX_VALUE, time);
	}

	@Override
	public void appendValue(String name, IDfValue value) throws DfException {
		setRepeatingValue(name, Integer.MAX_VALUE, value);
	}

	private void setRepeatingAttribute(String name, int index, Object value,
			boolean insert) throws DfException {
		IDfList dfList = getRepeatingAttrList(name);
		// For the values [a, b, c], index 1 with insert gives [a, v, b, c], and without insert
		// gives [a, v, c]. Index 5 appends v as the fourth value, not at position 5.
		if (index < dfList.getCount()) {
			if (insert) {
				dfList.insert(index, value);
			} else {
				dfList.set(index, value);
			}
		} else {
			dfList.append(value);
		}
		// The item keeps no live list, so the whole edited copy must be written back after each
		// change.
		m_item.replaceRepeatingAttrValues(name, dfList);
	}

	private IDfList getRepeatingAttrList(String name) throws DfException {
		// Builds a detached copy in enumeration order, so edits made to it do not reach the item
		// by themselves.
		IDfList retval = new DfList();
		IDfEnumeration enumeration = m_item.getRepeatingAttrValues(name);
		while (enumeration.hasMoreElements()) {
			Object val = enumeration.nextElement();
			retval.append(val);
		}
		return retval;
	}

	/**
	 * Requires the item to be an IDfInboundPackageItemInternal. The callback argument is not used,
	 * and the name is only added to the attach list.
	 */
	@Override
	public void attachAspect(String aspectName,
			IDfAttachAspectCallback attachAspectCallback) throws DfException {
		((IDfInboundPackageItemInternal) m_item).getAttachAspects().add(
				aspectName);
	}

	/**
	 * Like attachAspect, this only adds the name to the item's detach list and needs the same
	 * internal item type.
	 */
	@Override
	public void detachAspect(String aspectName,
			IDfDetachAspectCallback detachAspectCallback) throws DfException {
		((IDfInboundPackageItemInternal) m_item).getDetachAspects().add(
				aspectName);
	}

	@Override
	public IDfList getAspects() throws DfException {
		// Callers must not ask this adapter for its aspects, because the call always throws.
		throw new UnsupportedOperationException("Not supported by InboundPackageItemAdapter");
	}

	/**
	 * Assigned only by the constructor, and read by every setter.
	 */
	IDfInboundPackageItem m_item;

	IDfList m_booleanList = new DfList();

	/**
	 * Each adapter instance creates its own DfClientX to obtain the factory used for the typed
	 * data values.
	 */
	private IDfContentPackageFactory PACKAGE_FACTORY = new DfClientX()
			.getContentPackageFactory();

}
