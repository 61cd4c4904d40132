/*
 * Updates the attributes of one repository object named by an ObjectIdentity, even when that
 * object is marked immutable, as non-current versions are. Identities in an external repository,
 * and objects that are not IDfSysObject, are logged as failed events and rejected with
 * UnsupportedOperationException. Otherwise the immutable flag is cleared first, each property from
 * the constructor's PropertySet is written, and r_immutable_flag from that set is held back and
 * decides at the end whether the object is frozen again. One final save covers all of these
 * writes, DfException is wrapped in DfcOperationException, and the session is released in every
 * case.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.Iterator;

import org.apache.commons.lang3.ObjectUtils;

public class UpdateNonCurrentVersionAction
                     implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException>
{
	private static final IDfsLogger LOG =
		DfsLogger.getLogger(UpdateNonCurrentVersionAction.class);

	
	
	/**
	 * The property set is kept as given and read only when execute runs.
	 */
	public UpdateNonCurrentVersionAction(OperationOptions operationOptions, PropertySet propSet) {	
		m_operationOptions = operationOptions;
		propertySet = propSet;
	}

	/**
	 * Clears the flag and saves at once, apart from the final save, so the attribute writes that
	 * follow are not made on an object still stored as immutable.
	 */
	private void setObjectMutable(IDfSysObject persistentObject)
			throws DfException {
		persistentObject.setInt("r_immutable_flag", 0);
		persistentObject.save();

	}
	
	private void setObjectImmutable(IDfSysObject persistentObject)
			throws DfException {
		persistentObject.setInt("r_immutable_flag", 1);
		persistentObject.save();
	}

	@Override
	public ObjectUtils.Null execute(ObjectIdentity objectIdentity)
			throws DfcOperationException {
		// Start time for the duration that every success or failure event reports.
		long start = System.currentTimeMillis();
		// Stays null when the external-repository check throws first, so the finally block then
		// passes null to releaseSession.
		IDfSession session = null;
		// Set by any write, so the closing save runs only when something changed.
		boolean saveFlag = false;
		try {
			if (DataObjectUtil.isExternalRepository(objectIdentity)) {
				UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
						"E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
				DfsEventLogger.logErrorEvent("UpdateNonCurrentVerionAction",
						DfsUtil.getEventData(EventData.State.FAIL,
								unsupportedOperationException.getMessage()),
						DfsUtil.getObjectId(objectIdentity), null,
						DfsUtil.getRepositoryName(objectIdentity),
						DfsUtil.getDuration(start));
				// UnsupportedOperationException is unchecked, so it skips the DfException catch
				// below and leaves without being wrapped; only the finally block runs.
				throw unsupportedOperationException;
			} else {

				session = GetIdUtil.getSession(objectIdentity);
				IDfPersistentObject persistentObject = GetIdUtil
						.getPersistentObject(objectIdentity, session);
				// instanceof is also false for a null lookup result, which takes this rejecting
				// branch.
				if (!(persistentObject instanceof IDfSysObject)) {
					UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
							"E_OPERATION_NOT_SUPPORTED_ON_NON_VERSIONABLE_OBJECTS");
					DfsEventLogger.logErrorEvent("UpdateNonCurrentVerionAction",
							DfsUtil.getEventData(EventData.State.FAIL,
									unsupportedOperationException.getMessage()),
							DfsUtil.getObjectId(objectIdentity), null,
							DfsUtil.getRepositoryName(objectIdentity),
							DfsUtil.getDuration(start));
					throw unsupportedOperationException;
				} else {
					
					// The original state is kept because the flag is cleared next, and this value
					// later decides whether immutability is restored.
					boolean isObjectImmutable = ((IDfSysObject) persistentObject).isImmutable();
					
					LOG.info("Is Object Immutable:"+isObjectImmutable);
					if (isObjectImmutable) {
						LOG.info("Non current version Object is immutable, setting as mutable");
						setObjectMutable((IDfSysObject) persistentObject);
					}
					Iterator<Property> propertyIterator = propertySet.iterator();
					String attrImmutableFlagValue = null;

					while (propertyIterator.hasNext()) {

						Property property = propertyIterator.next();
						String attributeName = property.getName();
						String attributeValue = property.getValueAsString();

						// The flag is matched case-insensitively and never written inside the
						// loop; if the set holds it more than once, the last value wins.
						if(attributeName.equalsIgnoreCase("r_immutable_flag")) {
							attrImmutableFlagValue = attributeValue;
							continue;
						}
						boolean isRepeating = persistentObject.isAttrRepeating(attributeName);						
						if (isRepeating) {
							LOG.info("Given Attribute "+attributeName+" is repeating attribute");
							// Repeating values travel as one ';'-separated string, e.g. "a;b;c"
							// becomes indexes 0, 1 and 2; String.split drops trailing empty parts,
							// so "a;b;" gives only two values.
							String[] repeatingStringValues = attributeValue
									.split(";");
							// Old values are cleared first so that none outlive the new list, e.g.
							// five stored values replaced by "x;y" leave exactly two.
							persistentObject.removeAll(attributeName);
							int index = 0;
							
							//Iterating through repeating String values and setting each value
							for (String repeatingString : repeatingStringValues) {								
								persistentObject.setRepeatingString(attributeName,
										index, repeatingString);
								saveFlag = true;
								LOG.info("Value set for repeating attribute");
								index++;
							}
						} else {
							LOG.info("Given Attribute "+attributeName+" is single value attribute");
							persistentObject.setString(attributeName,attributeValue);
							saveFlag = true;
							LOG.info("Value set for single attribute");
						}
					}

					// Examples: "true" always freezes the object; a missing flag (null) or a value
					// like "1" refreezes it only if it started immutable; "false" leaves it
					// mutable even if it started immutable.
					if("true".equalsIgnoreCase(attrImmutableFlagValue) ||
							(isObjectImmutable && !"false".equalsIgnoreCase(attrImmutableFlagValue))) {
						LOG.info("Finally setting as immutable");
						persistentObject.setInt("r_immutable_flag", 1);
						saveFlag = true;
					}


					// With no properties and "false" given, nothing is saved here, but the earlier
					// save in setObjectMutable has already stored the cleared flag.
					if (saveFlag) {
						LOG.info("Saving object ");
						persistentObject.save();
					}
						DfsEventLogger.logDebugEvent("UpdateNonCurrentVerionAction",
							DfsUtil.getEventData(EventData.State.SUCCESS),
							DfsUtil.getObjectId(objectIdentity),
							session.getSessionId(), session.getDocbaseName(),
							DfsUtil.getDuration(start));
				}
			}
		} catch (DfException e) {
			// Any DfException from lookup, writes or saves is logged with the repository name and
			// rethrown wrapped, keeping its message.
			DfsEventLogger.logErrorEvent("UpdateNonCurrentVerionAction",
					DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
					DfsUtil.getObjectId(objectIdentity), null,
					DfsUtil.getRepositoryName(objectIdentity),
					DfsUtil.getDuration(start));
			throw new DfcOperationException(e.getMessage(), e);
		} finally {
			GetIdUtil.releaseSession(session);
		}
		// The action yields no value, so the shared placeholder is returned.
		return ObjectUtils.NULL;
	}
	private final OperationOptions     m_operationOptions;
	/**
	 * Property names must be attribute names of the target object, except r_immutable_flag, which
	 * is read as a directive.
	 */
	private final PropertySet propertySet;
}
