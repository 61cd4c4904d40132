/*
 * Reads one value from a repeating attribute of a repository object, picking its position by
 * finding a given value in another repeating attribute of the same object. The source attribute
 * name, the value to find and the target attribute name are fixed at construction, while execute
 * receives the object identity. Execute validates every input, opens a session for the object,
 * loads it, and returns the target value at the matched index. Each failure is logged as an error
 * event with whatever object, session and repository details are known at that point, and the
 * session goes back to its manager when the call ends.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

/**
 * Class that executes getLinkedRepeatingStringAction DFC operation through DFC block.
 */
public class GetLinkedRepeatingStringAction implements IServiceAction<String, ObjectIdentity, DfcOperationException>
{

	/**
	 * Constructs the service's action.
	 */
	public GetLinkedRepeatingStringAction(OperationOptions operationOptions,
			String sourceAttributeName, String sourceAttributeValue,
			String targetAttributeName)
	{
		m_operationOptions = operationOptions;
		this.sourceAttributeName = sourceAttributeName;
		this.sourceAttributeValue = sourceAttributeValue;
		this.targetAttributeName = targetAttributeName;
	}

	@Override
	public String execute(ObjectIdentity objectIdentity)
			throws DfcOperationException
	{
		// it keeps start time of operation
		long startTime = System.currentTimeMillis();
		// Validation runs before any session is opened, in the order identity, repository, source
		// name, source value, target name, so the first missing input decides which error key is
		// reported.
		if (objectIdentity == null)
		{
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
					"E_OPERATION_FAILED_OBJECT_ID_IS_MANDATORY");
			DfsEventLogger.logErrorEvent(
					"GetLinkedRepeatingStringAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							unsupportedOperationException.getMessage()), null,
					null, null, DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}

		IDfSessionManager sessionManager = null;
		IDfSession session = null;
		IDfTypedObject dfTypedObject = null;
		// Starts empty, but every path that reaches the return has assigned it from the target
		// attribute.
		String result = "";
		String repository = objectIdentity.getRepositoryName();
		if (repository == null || repository.length() == 0)
		{
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
					"E_OPERATION_FAILED_REPOSITORY_IS_MANDATORY");
			DfsEventLogger
					.logErrorEvent(
							"GetLinkedRepeatingStringAction",
							DfsUtil.getEventData(EventData.State.FAIL,
									unsupportedOperationException.getMessage()),
							DfsUtil.getObjectId(objectIdentity), null, null,
							DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
		if (sourceAttributeName == null || sourceAttributeName.length() == 0)
		{
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
					"E_OPERATION_FAILED_NAME_OF_SOURCE_ATTRIBUTE_IS_MANDATORY");
			DfsEventLogger.logErrorEvent(
					"GetLinkedRepeatingStringAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							unsupportedOperationException.getMessage()),
					DfsUtil.getObjectId(objectIdentity), null, repository,
					DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
		if (sourceAttributeValue == null || sourceAttributeValue.length() == 0)
		{
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
					"E_OPERATION_FAILED_SOURCE_ATTRIBUTE_IS_MANDATORY");
			DfsEventLogger.logErrorEvent(
					"GetLinkedRepeatingStringAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							unsupportedOperationException.getMessage()),
					DfsUtil.getObjectId(objectIdentity), null, repository,
					DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
		if (targetAttributeName == null || targetAttributeName.length() == 0)
		{
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
					"E_OPERATION_FAILED_NAME_OF_TARGTE_ATTRIBUTE_IS_MANDATORY");
			DfsEventLogger.logErrorEvent(
					"GetLinkedRepeatingStringAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							unsupportedOperationException.getMessage()),
					DfsUtil.getObjectId(objectIdentity), null, repository,
					DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
		try
		{

			// acquire session to Repo
			session = GetIdUtil.getSession(objectIdentity);
			// The manager is kept so the finally block can hand the session back to it.
			sessionManager = session.getSessionManager();
			dfTypedObject = GetIdUtil.getPersistentObject(objectIdentity,
					session);
			// findString gives the position of the value within the source attribute, negative
			// when it is absent; for source values [a, b, c] and value b, index is 1.
			int index = dfTypedObject.findString(sourceAttributeName,
					sourceAttributeValue);
			if (index < 0)
			{
				// These exceptions are thrown inside the try but are not DfExceptions, so they
				// pass the catch unchanged while the finally block still releases the session.
				UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
						"E_OPERATION_FAILED_SOURCE_ATTRIBUTE_VALUE_NOT_FOUND");
				DfsEventLogger.logErrorEvent(
						"GetLinkedRepeatingStringAction",
						DfsUtil.getEventData(EventData.State.FAIL,
								unsupportedOperationException.getMessage()),
						DfsUtil.getObjectId(objectIdentity),
						DfsUtil.getSessionId(session),
						DfsUtil.getRepositoryName(objectIdentity),
						DfsUtil.getDuration(startTime));
				throw unsupportedOperationException;
			}
			
			// The same index is applied to the target attribute, so it must hold at least index +
			// 1 values; with target values [x, y], index 1 returns y, while index 2 fails here
			// because the count is 2.
			if (index >= dfTypedObject.getValueCount(targetAttributeName))
			{
				UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
						"E_OPERATION_FAILED_TARGET_ATTRIBUTE_HAS_LESS_VALUE");
				DfsEventLogger.logErrorEvent(
						"GetLinkedRepeatingStringAction",
						DfsUtil.getEventData(EventData.State.FAIL,
								unsupportedOperationException.getMessage()),
						DfsUtil.getObjectId(objectIdentity),
						DfsUtil.getSessionId(session),
						DfsUtil.getRepositoryName(objectIdentity),
						DfsUtil.getDuration(startTime));
				throw unsupportedOperationException;
			}
			result = dfTypedObject.getRepeatingString(targetAttributeName, index);

			DfsEventLogger
					.logDebugEvent("GetLinkedRepeatingStringAction",
							DfsUtil.getEventData(EventData.State.SUCCESS,
									"Linked Repeating String :" + result),
							DfsUtil.getObjectId(objectIdentity),
							session.getSessionId(),
							session.getDocbaseName(),
							DfsUtil.getDuration(startTime));

		}
		catch (DfException dfException)
		{
			DfsEventLogger.logErrorEvent("GetLinkedRepeatingStringAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							dfException.getMessage()),
					DfsUtil.getObjectId(objectIdentity),
					DfsUtil.getSessionId(session),
					DfsUtil.getRepositoryName(objectIdentity),
					DfsUtil.getDuration(startTime));
			// A DfException from loading or reading the object is rethrown under the
			// E_FAILED_TO_GET_LINKED_REPEATING_STRING key with no message arguments.
			throw new DfcOperationException("E_FAILED_TO_GET_LINKED_REPEATING_STRING",
					dfException, new Object[0]);
		}
		finally
		{
			// Release happens only when both were obtained, which holds for every failure after
			// getSessionManager returns; if getSession threw, there is nothing to release.
			if (sessionManager != null && session != null)
			{
				sessionManager.release(session);
			}
		}
		return result;
	}

	private final OperationOptions m_operationOptions;
	/**
	 * The value searched for in the source attribute; its position selects which target value is
	 * returned.
	 */
	private String sourceAttributeValue;
	private String sourceAttributeName;
	private String targetAttributeName;

}
