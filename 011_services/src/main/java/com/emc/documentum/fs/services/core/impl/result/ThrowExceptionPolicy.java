package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfSysObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.services.core.CoreServiceException;

/**
 * <code>IContentOnExceptionPolicy</code> implementation that throws an exception
 * to the client when the content loading operation fails to load the object's content
 *
 */
public class ThrowExceptionPolicy implements IContentOnExceptionPolicy {

	/**
	 * <p>Throws the <code>Exception</code> passed in wrapped in a {@link CoreServiceException}.</p>
	 * @param e the {@link Exception} to be wrapped
	 * @throws CoreServiceException in all cases
	 */
	public void processException(Exception e, DataObject dataObject, IDfSysObject sysObject, String contentFormat, int pageNumber,
			String pageModifier) throws CoreServiceException {
		// The original exception stays as the cause. Message arguments are, in order, the data
		// object, content format, page number and page modifier; sysObject is not among them.
		throw new CoreServiceException("E_CONTENT_LOADING_FAILED",
				e, new Object[] { dataObject,  contentFormat, pageNumber, pageModifier });
	}

}
