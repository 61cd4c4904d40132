/*
 * Wraps a repository object behind the DFC persistent-object and aspect interfaces while applying
 * a service-layer DataObject onto it. Construction does the work: one constructor takes an already
 * resolved typed object, and the other uses a session either to load the object named by the
 * DataObject's identity or to create a new one, optionally as a light object under a shared
 * parent. Both constructors then attach or detach the requested aspects and afterwards run each
 * property through a visitor that writes it onto the wrapped object. After that, every interface
 * method forwards to the one wrapped object, either directly or through a cast to
 * IDfPersistentObject, so callers can treat the adapter as that object.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.DfDuplicateAspectException;
import com.documentum.fc.client.DfNonExistentAspectException;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.aspect.IDfAspects;
import com.documentum.fc.client.aspect.IDfAttachAspectCallback;
import com.documentum.fc.client.aspect.IDfDetachAspectCallback;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.Aspect;
import com.emc.documentum.fs.datamodel.core.AspectIntentModifier;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * The adapter holds no attribute state of its own: reads and writes land on the wrapped object, so
 * the adapter and any other holder of that object see the same values.
 */
public class PersistentObjectAdapter implements IDfPersistentObject, IDfAspects {
	/**
	 * Package-private. The wrapped-object field is final, so this constructor must still assign
	 * it, and it sets it to null; dataObject is left unset as well. Instances built this way have
	 * nothing to forward to, so forwarding methods must not be called on them.
	 */
	PersistentObjectAdapter() {
		m_internalTypedObject = null;
	}

	/**
	 * Takes the wrapped object from the caller instead of looking it up; docbaseObj goes only to
	 * the property visitor, alongside the wrapped object. typedObject must be an
	 * IDfPersistentObject whenever the DataObject has properties, because the property step casts
	 * it.
	 */
	public PersistentObjectAdapter(DataObject dataObject, IDfTypedObject typedObject,
			IDfPersistentObject docbaseObj)
			throws InputValidationException, AdapterInitException {
		this.dataObject = dataObject;
		this.m_internalTypedObject = typedObject;
		if (LOG.isDebugEnabled())
			LOG.debug("init: dataObject->" + dataObject);
		if (dataObject == null)
			throw new InputValidationException("E_VALUE_CANT_BE_NULL", "dataObject");

		if (LOG.isDebugEnabled())
			LOG.debug("init: dataObject.getIdentity()->" + dataObject.getIdentity());
		if (LOG.isDebugEnabled())
			LOG.debug("init: m_internalTypedObject->" + m_internalTypedObject);
		// Aspects are applied first and properties second, so the visitor writes onto the object
		// as it stands after the aspect changes. An aspect failure aborts construction before any
		// property is written.
		convertAspects();
		convertProperties(docbaseObj);
	}

	/**
	 * Resolves the wrapped object through the session. Any DfException raised inside the try
	 * block, whether from lookup, creation or aspect handling, is logged at debug level and
	 * rethrown as DfcOperationException.
	 */
	public PersistentObjectAdapter(DataObject dataObject, IDfSession sess)
			throws InputValidationException, DfcOperationException {
		try {
			this.dataObject = dataObject;
			if (LOG.isDebugEnabled()) {
				LOG.debug("init: dataObject->" + dataObject);
				LOG.debug("init: sess->" + sess);
			}

			if (dataObject == null)
				throw new InputValidationException("E_VALUE_CANT_BE_NULL", "dataObject");

			if (LOG.isDebugEnabled())
				LOG.debug("init: dataObject.getIdentity()->" + dataObject.getIdentity());
			// An identity counts only when both it and its value are non-null. For example, an
			// identity object whose value is null falls through to creating a new object instead
			// of looking one up.
			if (this.dataObject.getIdentity() != null && this.dataObject.getIdentity().getValue() != null) {
				this.m_internalTypedObject = GetIdUtil.getPersistentObject(this.dataObject.getIdentity(), sess);
				// A null result from the lookup is reported as E_OBJECT_NOT_FOUND with the
				// identity attached, so a wrong identity never yields an adapter around null.
				if (this.m_internalTypedObject == null) {
					throw new InputValidationException("E_OBJECT_NOT_FOUND", this.dataObject.getIdentity());
				}
			} else {
				// no identity: create a new object, or a light object bound to its shared parent
				ObjectIdentity sharedParentId = getLightObjectSharedParentId(dataObject);
				// With a shared parent, the new object is a light object of the DataObject's type,
				// bound to the parent's id resolved through the same session; otherwise a plain
				// new object of that type is created.
				if (sharedParentId != null)
					m_internalTypedObject = sess.newLightObject(dataObject.getType(),
							GetIdUtil.getId(sharedParentId, sess));
				else
					m_internalTypedObject = sess.newObject(dataObject.getType());
			}
			if (LOG.isDebugEnabled())
				LOG.debug("init: m_internalTypedObject->" + m_internalTypedObject);
			convertAspects();
			// The resolved object is passed both as the wrapped object and as the visitor's
			// docbase object, unlike the first constructor, where the caller supplies the second
			// one separately.
			convertProperties((IDfPersistentObject) m_internalTypedObject);
		} catch (DfException e) {
			LOG.debug("init: exception", e);
			throw new DfcOperationException(e);
		}
	}

	/**
	 * Scans the relationships in order and stops at the first one named light_object whose target
	 * role is parent. An ObjectRelationship yields its target DataObject's identity, and a
	 * ReferenceRelationship yields its target identity directly. Any other Relationship type
	 * returns null at once, even if a later relationship would also match. No match at all also
	 * returns null, which the caller reads as a plain, non-light object.
	 */
	private ObjectIdentity getLightObjectSharedParentId(DataObject dataObject) {
		for (Relationship relation : dataObject.getRelationships()) {
			if ("light_object".equals(relation.getName()) && "parent".equals(relation.getTargetRole())) {
				if (relation instanceof ObjectRelationship) {
					return ((ObjectRelationship) relation).getTarget().getIdentity();
				}
				if (relation instanceof ReferenceRelationship)
					return ((ReferenceRelationship) relation).getTarget();
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds one visitor for the whole pass, around the wrapped object cast to IDfPersistentObject
	 * and the given docbase object, then lets each Property dispatch to it in list order. A null
	 * property list skips the pass and builds no visitor, so no cast happens; an empty list builds
	 * the visitor but visits nothing.
	 */
	private void convertProperties(IDfPersistentObject docbaseObject) {
		if (dataObject.getProperties() == null)
			return;
		TypedObjectAdapterPropertyVisitor typedObjectAdapterPropertyVisitor = new TypedObjectAdapterPropertyVisitor(
				getInternalPersistentObject(), docbaseObject);
		Iterator<Property> properties = dataObject.getProperties().iterator();

		while (properties.hasNext()) {
			Property property = properties.next();

			property.accept(typedObjectAdapterPropertyVisitor);
		}
	}

	/**
	 * Applies each Aspect in list order. A null intent modifier counts as ATTACH, DETACH removes
	 * the aspect, and any other modifier value is skipped. Attaching an aspect already present and
	 * detaching one that is absent are both ignored, so the same request can be replayed without
	 * failing. Callbacks are always passed as null.
	 */
	private void convertAspects() throws InputValidationException, AdapterInitException {
		if (dataObject.getAspects().size() == 0)
			return;

		try {
			for (Aspect aspect : dataObject.getAspects()) {

				if ((aspect.getIntentModifier() == null) || aspect.getIntentModifier().equals(AspectIntentModifier.ATTACH)) {
					try {
						attachAspect(aspect.getName(), null);
					} catch (DfDuplicateAspectException e) {
						//already attached
					}

				} else if (aspect.getIntentModifier().equals(AspectIntentModifier.DETACH)) {
					try {
						detachAspect(aspect.getName(), null);
					} catch (DfNonExistentAspectException e) {
						//not attached
					}
				}				
			}

		} catch (DfException e) {

			// attachAspect and detachAspect report an object without aspect support as a
			// DfException carrying an InputValidationException; that cause is unwrapped and
			// rethrown as is, so callers see a validation error. Every other DfException becomes
			// AdapterInitException with E_ASPECT_OPERATION_FAILURE. The loop stops at the first
			// failure, and aspects handled before it are not undone here.
			if (e.getCause() == null || !(e.getCause() instanceof InputValidationException))
				throw new AdapterInitException("E_ASPECT_OPERATION_FAILURE", e);
			else
				throw (InputValidationException)e.getCause();
		}

	}

	/**
	 * The IDfTypedObject methods from here on forward straight to the wrapped field with the same
	 * arguments and return its result unchanged. The adapter adds no checks, conversion or
	 * logging, so errors surface exactly as the wrapped object throws them.
	 */
	@Override
	public IDfSession getSession() {
		return m_internalTypedObject.getSession();
	}

	@Override
	public int getAttrCount() throws DfException {
		return m_internalTypedObject.getAttrCount();
	}

	@Override
	public IDfAttr getAttr(int index) throws DfException {
		return m_internalTypedObject.getAttr(index);
	}

	@Override
	public int findAttrIndex(String attrName) throws DfException {
		return m_internalTypedObject.findAttrIndex(attrName);
	}

	@Override
	public int getAttrDataType(String attrName) throws DfException {
		return m_internalTypedObject.getAttrDataType(attrName);
	}

	@Override
	public boolean isAttrRepeating(String attrName) throws DfException {
		return m_internalTypedObject.isAttrRepeating(attrName);
	}

	/**
	 * The raw Enumeration type is what the interface declares; the annotation only silences the
	 * generics warning for it.
	 */
	@Override
	public @SuppressWarnings("rawtypes")
	Enumeration enumAttrs() throws DfException {
		return m_internalTypedObject.enumAttrs();
	}

	@Override
	public int getValueCount(String attrName) throws DfException {
		return m_internalTypedObject.getValueCount(attrName);
	}

	@Override
	public boolean getBoolean(String attrName) throws DfException {
		return m_internalTypedObject.getBoolean(attrName);
	}

	@Override
	public double getDouble(String attrName) throws DfException {
		return m_internalTypedObject.getDouble(attrName);
	}

	@Override
	public IDfId getId(String attrName) throws DfException {
		return m_internalTypedObject.getId(attrName);
	}

	@Override
	public int getInt(String attrName) throws DfException {
		return m_internalTypedObject.getInt(attrName);

	}

	@Override
	public long getLong(String attrName) throws DfException {
		return m_internalTypedObject.getLong(attrName);

	}

	@Override
	public IDfTime getTime(String attrName) throws DfException {
		return m_internalTypedObject.getTime(attrName);
	}

	@Override
	public String getString(String attrName) throws DfException {
		return m_internalTypedObject.getString(attrName);
	}

	@Override
	public IDfValue getValue(String attrName) throws DfException {
		return m_internalTypedObject.getValue(attrName);
	}

	@Override
	public IDfValue getValueAt(int index) throws DfException {
		return m_internalTypedObject.getValueAt(index);
	}

	@Override
	public boolean getRepeatingBoolean(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingBoolean(attrName, index);
	}

	@Override
	public double getRepeatingDouble(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingDouble(attrName, index);
	}

	@Override
	public IDfId getRepeatingId(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingId(attrName, index);
	}

	@Override
	public int getRepeatingInt(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingInt(attrName, index);
	}

	@Override
	public long getRepeatingLong(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingLong(attrName, index);
	}

	@Override
	public IDfTime getRepeatingTime(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingTime(attrName, index);
	}

	@Override
	public String getRepeatingString(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingString(attrName, index);
	}

	@Override
	public IDfValue getRepeatingValue(String attrName, int index) throws DfException {
		return m_internalTypedObject.getRepeatingValue(attrName, index);
	}

	/**
	 * Like getSession, these session getters are answered by the wrapped object, so the adapter
	 * reports whatever sessions that object holds.
	 */
	@Override
	public IDfSession getObjectSession() {
		return m_internalTypedObject.getObjectSession();
	}

	@Override
	public IDfSession getOriginalSession() {
		return m_internalTypedObject.getOriginalSession();
	}

	@Override
	public String getAllRepeatingStrings(String attrName, String separator) throws DfException {
		return m_internalTypedObject.getAllRepeatingStrings(attrName, separator);
	}

	/**
	 * Setters write onto the wrapped object, the same object the property visitor filled during
	 * construction, so a later set overwrites what the DataObject supplied.
	 */
	@Override
	public void setBoolean(String attrName, boolean value) throws DfException {
		m_internalTypedObject.setBoolean(attrName, value);
	}

	@Override
	public void setDouble(String attrName, double value) throws DfException {
		m_internalTypedObject.setDouble(attrName, value);
	}

	@Override
	public void setId(String attrName, IDfId value) throws DfException {
		m_internalTypedObject.setId(attrName, value);
	}

	@Override
	public void setInt(String attrName, int value) throws DfException {
		m_internalTypedObject.setInt(attrName, value);
	}

	@Override
	public void setTime(String attrName, IDfTime value) throws DfException {
		m_internalTypedObject.setTime(attrName, value);
	}

	@Override
	public void setString(String attrName, String value) throws DfException {
		m_internalTypedObject.setString(attrName, value);
	}

	@Override
	public void setValue(String attrName, IDfValue value) throws DfException {
		m_internalTypedObject.setValue(attrName, value);
	}

	@Override
	public void setRepeatingBoolean(String attrName, int index, boolean value) throws DfException {
		m_internalTypedObject.setRepeatingBoolean(attrName, index, value);
	}

	@Override
	public void setRepeatingDouble(String attrName, int index, double value) throws DfException {
		m_internalTypedObject.setRepeatingDouble(attrName, index, value);
	}

	@Override
	public void setRepeatingId(String attrName, int index, IDfId value) throws DfException {
		m_internalTypedObject.setRepeatingId(attrName, index, value);
	}

	@Override
	public void setRepeatingInt(String attrName, int index, int value) throws DfException {
		m_internalTypedObject.setRepeatingInt(attrName, index, value);
	}

	@Override
	public void setRepeatingTime(String attrName, int index, IDfTime value) throws DfException {
		m_internalTypedObject.setRepeatingTime(attrName, index, value);
	}

	@Override
	public void setRepeatingString(String attrName, int index, String value) throws DfException {
		m_internalTypedObject.setRepeatingString(attrName, index, value);
	}

	@Override
	public void setRepeatingValue(String attrName, int index, IDfValue value) throws DfException {
		m_internalTypedObject.setRepeatingValue(attrName, index, value);
	}

	/**
	 * The append, insert, find, remove and truncate calls below likewise forward one to one. Index
	 * arguments are passed through unchecked, so range errors come from the wrapped object.
	 */
	@Override
	public void appendBoolean(String attrName, boolean value) throws DfException {
		m_internalTypedObject.appendBoolean(attrName, value);
	}

	@Override
	public void appendDouble(String attrName, double value) throws DfException {
		m_internalTypedObject.appendDouble(attrName, value);
	}

	@Override
	public void appendId(String attrName, IDfId value) throws DfException {
		m_internalTypedObject.appendId(attrName, value);
	}

	@Override
	public void appendInt(String attrName, int value) throws DfException {
		m_internalTypedObject.appendInt(attrName, value);
	}

	@Override
	public void appendTime(String attrName, IDfTime value) throws DfException {
		m_internalTypedObject.appendTime(attrName, value);
	}

	@Override
	public void appendString(String attrName, String value) throws DfException {
		m_internalTypedObject.appendString(attrName, value);
	}

	@Override
	public void appendValue(String attrName, IDfValue value) throws DfException {
		m_internalTypedObject.appendValue(attrName, value);
	}

	@Override
	public void insertBoolean(String attrName, int index, boolean value) throws DfException {
		m_internalTypedObject.insertBoolean(attrName, index, value);
	}

	@Override
	public void insertDouble(String attrName, int index, double value) throws DfException {
		m_internalTypedObject.insertDouble(attrName, index, value);
	}

	@Override
	public void insertId(String attrName, int index, IDfId value) throws DfException {
		m_internalTypedObject.insertId(attrName, index, value);
	}

	@Override
	public void insertInt(String attrName, int index, int value) throws DfException {
		m_internalTypedObject.insertInt(attrName, index, value);
	}

	@Override
	public void insertTime(String attrName, int index, IDfTime value) throws DfException {
		m_internalTypedObject.insertTime(attrName, index, value);
	}

	@Override
	public void insertString(String attrName, int index, String value) throws DfException {
		m_internalTypedObject.insertString(attrName, index, value);
	}

	@Override
	public void insertValue(String attrName, int index, IDfValue value) throws DfException {
		m_internalTypedObject.insertValue(attrName, index, value);
	}

	@Override
	public int findBoolean(String attrName, boolean value) throws DfException {
		return m_internalTypedObject.findBoolean(attrName, value);
	}

	@Override
	public int findDouble(String attrName, double value) throws DfException {
		return m_internalTypedObject.findDouble(attrName, value);
	}

	@Override
	public int findId(String attrName, IDfId value) throws DfException {
		return m_internalTypedObject.findId(attrName, value);
	}

	@Override
	public int findInt(String attrName, int value) throws DfException {
		return m_internalTypedObject.findInt(attrName, value);
	}

	@Override
	public int findTime(String attrName, IDfTime value) throws DfException {
		return m_internalTypedObject.findTime(attrName, value);
	}

	@Override
	public int findString(String attrName, String value) throws DfException {
		return m_internalTypedObject.findString(attrName, value);
	}

	@Override
	public int findValue(String attrName, IDfValue value) throws DfException {
		return m_internalTypedObject.findValue(attrName, value);
	}

	@Override
	public void remove(String attrName, int index) throws DfException {
		m_internalTypedObject.remove(attrName, index);
	}

	@Override
	public void removeAll(String attrName) throws DfException {
		m_internalTypedObject.removeAll(attrName);
	}

	@Override
	public void truncate(String attrName, int index) throws DfException {
		m_internalTypedObject.truncate(attrName, index);
	}

	@Override
	public boolean isNull(String attrName) throws DfException {
		return m_internalTypedObject.isNull(attrName);
	}

	@Override
	public void setNull(String attrName) throws DfException {
		m_internalTypedObject.setNull(attrName);
	}

	@Override
	public String dump() throws DfException {
		return m_internalTypedObject.dump();
	}

	@Override
	public IDfId getObjectId() throws DfException {
		return m_internalTypedObject.getObjectId();
	}

	/**
	 * Session-manager access also goes to the wrapped object; setSessionManager changes it there,
	 * since the adapter keeps no state of its own.
	 */
	@Override
	public IDfSessionManager getSessionManager() {
		return m_internalTypedObject.getSessionManager();
	}

	@Override
	public void setSessionManager(IDfSessionManager manager) throws DfException {
		m_internalTypedObject.setSessionManager(manager);
	}

	@Override
	public boolean hasAttr(String attrName) throws DfException {
		return m_internalTypedObject.hasAttr(attrName);
	}

	/**
	 * From here on, the IDfPersistentObject methods go through getInternalPersistentObject, which
	 * casts on every call. If the wrapped object is only an IDfTypedObject, each of these throws
	 * ClassCastException, while the typed-object methods above still work.
	 */
	@Override
	public boolean fetch(String typeName) throws DfException {
		return getInternalPersistentObject().fetch(typeName);
	}

	@Override
	public boolean fetchWithCaching(String typeName, boolean persistentCacheableOnly, boolean includeContent)
			throws DfException {
		return getInternalPersistentObject().fetchWithCaching(typeName, persistentCacheableOnly, includeContent);
	}

	/**
	 * save, revert, destroy and the lock calls act on the wrapped object. The constructors in this
	 * class call none of them directly, so committing the applied DataObject is left to whoever
	 * calls save.
	 */
	@Override
	public void save() throws DfException {
		getInternalPersistentObject().save();
	}

	@Override
	public void revert() throws DfException {
		getInternalPersistentObject().revert();
	}

	@Override
	public void destroy() throws DfException {
		getInternalPersistentObject().destroy();
	}

	@Override
	public void lock() throws DfException {
		getInternalPersistentObject().lock();
	}

	@Override
	public void lockEx(boolean force) throws DfException {
		getInternalPersistentObject().lockEx(force);
	}

	/**
	 * State queries such as isNew, isDirty and getVStamp report the wrapped object's state, not
	 * anything tracked by the adapter.
	 */
	@Override
	public boolean isNew() throws DfException {
		return getInternalPersistentObject().isNew();
	}

	@Override
	public boolean isDirty() throws DfException {
		return getInternalPersistentObject().isDirty();
	}

	@Override
	public boolean isDeleted() throws DfException {
		return getInternalPersistentObject().isDeleted();
	}

	@Override
	public boolean isReplica() throws DfException {
		return getInternalPersistentObject().isReplica();
	}

	@Override
	public int getVStamp() throws DfException {
		return getInternalPersistentObject().getVStamp();
	}

	@Override
	public IDfType getType() throws DfException {
		return getInternalPersistentObject().getType();
	}

	@Override
	public IDfValidator getValidator() throws DfException {
		return getInternalPersistentObject().getValidator();
	}

	@Override
	public void signoff(String user, String username, String password) throws DfException {
		getInternalPersistentObject().signoff(user, username, password);
	}

	/**
	 * Relation methods pass names, ids, roles and order strings through unchanged. The returned
	 * IDfRelation or IDfCollection is handed back as is, not wrapped in an adapter.
	 */
	@Override
	public IDfRelation addChildRelative(String associationName, IDfId childId, String parentRole,
			boolean permanentLink, String order) throws DfException {
		return getInternalPersistentObject().addChildRelative(associationName, childId, parentRole, permanentLink,
				order);
	}

	@Override
	public IDfRelation addParentRelative(String associationName, IDfId parentId, String childRole, boolean permanentLink,
			String order) throws DfException {
		return getInternalPersistentObject().addParentRelative(associationName, parentId, childRole, permanentLink,
				order);
	}

	@Override
	public IDfCollection getChildRelatives(String associationName) throws DfException {
		return getInternalPersistentObject().getChildRelatives(associationName);
	}

	@Override
	public IDfCollection getParentRelatives(String associationName) throws DfException {
		return getInternalPersistentObject().getParentRelatives(associationName);
	}

	@Override
	public void removeChildRelative(String associationName, IDfId childId, String parentRole) throws DfException {
		getInternalPersistentObject().removeChildRelative(associationName, childId, parentRole);

	}

	@Override
	public void removeParentRelative(String associationName, IDfId parentId, String childRole) throws DfException {
		getInternalPersistentObject().removeParentRelative(associationName, parentId, childRole);
	}

	/**
	 * apiGet, apiSet and apiExec forward the method name and parameter strings verbatim to the
	 * wrapped object.
	 */
	@Override
	public String apiGet(String methodName, String parameters) throws DfException {
		return getInternalPersistentObject().apiGet(methodName, parameters);
	}

	@Override
	public boolean apiSet(String methodName, String attrName, String value) throws DfException {
		return getInternalPersistentObject().apiSet(methodName, attrName, value);
	}

	@Override
	public boolean apiExec(String methodName, String parameters) throws DfException {
		return getInternalPersistentObject().apiExec(methodName, parameters);
	}

	@Override
	public IDfList getAttrAssistance(String attrName) throws DfException {
		return getInternalPersistentObject().getAttrAssistance(attrName);
	}

	@Override
	public IDfList getAttrAssistanceWithValues(String attrName, IDfList attrNames, IDfList attrValues)
			throws DfException {
		return getInternalPersistentObject().getAttrAssistanceWithValues(attrName, attrNames, attrValues);
	}

	@Override
	public IDfList getAttrAsstDependencies(String attrName) throws DfException {
		return getInternalPersistentObject().getAttrAsstDependencies(attrName);
	}

	@Override
	public String getWidgetType(int type, String typeName) throws DfException {
		return getInternalPersistentObject().getWidgetType(type, typeName);
	}

	/**
	 * Validation calls run against the wrapped object's current values, so they also see whatever
	 * the visitor wrote there at construction.
	 */
	@Override
	public void validateAllRules(int type) throws DfException {
		getInternalPersistentObject().validateAllRules(type);
	}

	@Override
	public void validateAttrRules(String attrRule, int rule) throws DfException {
		getInternalPersistentObject().validateAttrRules(attrRule, rule);
	}

	@Override
	public void validateAttrRulesWithValue(String attrRule, String value, int rule) throws DfException {
		getInternalPersistentObject().validateAttrRulesWithValue(attrRule, value, rule);
	}

	@Override
	public void validateAttrRulesWithValues(String attrRule, IDfList value, int rule) throws DfException {
		getInternalPersistentObject().validateAttrRulesWithValues(attrRule, value, rule);
	}

	@Override
	public void validateObjRules(int rule) throws DfException {
		getInternalPersistentObject().validateObjRules(rule);
	}

	@Override
	public void validateObjRulesWithValues(IDfList attrRules, IDfList values, int rule) throws DfException {
		getInternalPersistentObject().validateObjRulesWithValues(attrRules, values, rule);
	}

	@Override
	public void setPartition(int type) throws DfException {
		getInternalPersistentObject().setPartition(type);
	}

	@Override
	public int getPartition() throws DfException {
		return getInternalPersistentObject().getPartition();
	}

	@Override
	public boolean isInstanceOf(String typeName) throws DfException {
		return getInternalPersistentObject().isInstanceOf(typeName);
	}

	/**
	 * Event registration and removal forward to the wrapped object with the same message, event,
	 * priority and user arguments.
	 */
	@Override
	public void registerEvent(String message, String event, int priority, boolean sendMail) throws DfException {
		getInternalPersistentObject().registerEvent(message, event, priority, sendMail);
	}

	@Override
	public void unRegisterEvent(String event) throws DfException {
		getInternalPersistentObject().unRegisterEvent(event);
	}

	@Override
	public void unRegisterEventEx(String event, String userName) throws DfException {
		getInternalPersistentObject().unRegisterEventEx(event, userName);
	}

	/**
	 * Casts on each call instead of caching a typed field; it is public, so callers can reach the
	 * wrapped object itself and bypass the adapter. The cast fails with ClassCastException when
	 * the wrapped object is not an IDfPersistentObject, and it returns null for an instance built
	 * by the no-argument constructor.
	 */
	public IDfPersistentObject getInternalPersistentObject() {

		return (IDfPersistentObject) this.m_internalTypedObject;
	}

	/**
	 * Forwards only when the wrapped object implements IDfAspects. Otherwise the
	 * InputValidationException is wrapped in a DfException to fit the interface's checked
	 * exception, and convertAspects unwraps it again.
	 */
	@Override
	public void attachAspect(String aspectName, IDfAttachAspectCallback callback) throws DfException {
		if (m_internalTypedObject instanceof IDfAspects)
			((IDfAspects) m_internalTypedObject).attachAspect(aspectName, callback);
		else
			throw new DfException(new InputValidationException("E_OBJECT_DOESNT_SUPPORT_ASPECTS"));
	}

	/**
	 * Uses the same capability check and error wrapping as attachAspect, applied to detaching.
	 */
	@Override
	public void detachAspect(String aspectName, IDfDetachAspectCallback callback) throws DfException {
		if (m_internalTypedObject instanceof IDfAspects)
			((IDfAspects) m_internalTypedObject).detachAspect(aspectName, callback);
		else
			throw new DfException(new InputValidationException("E_OBJECT_DOESNT_SUPPORT_ASPECTS"));

	}

	/**
	 * Uses the same capability check, so reading aspects from an object without aspect support
	 * fails with the wrapped InputValidationException instead of returning an empty list.
	 */
	@Override
	public IDfList getAspects() throws DfException {
		if (m_internalTypedObject instanceof IDfAspects)
			return ((IDfAspects) m_internalTypedObject).getAspects();
		else
			throw new DfException(new InputValidationException("E_OBJECT_DOESNT_SUPPORT_ASPECTS"));

	}

	/**
	 * The single object that every forwarding method targets. It is final, so an adapter stays
	 * bound to one repository object for its whole life.
	 */
	private final IDfTypedObject m_internalTypedObject;
	/**
	 * The request-side object whose aspects and properties are applied during construction;
	 * nothing after the constructors reads it.
	 */
	private DataObject dataObject;

	/**
	 * One logger is shared by all instances. The init messages are guarded with isDebugEnabled, so
	 * their string concatenation is skipped when debug logging is off.
	 */
	private static final IDfsLogger LOG = DfsLogger.getLogger(PersistentObjectAdapter.class);
}
