package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.rt.impl.configuration.ServiceResourceBundle;

import java.util.Map;

/** 
 * Exception indicating that the payload result of an operation is incomplete/partial
 * due to some errors resulting in failure of one or more of the payload items.
 */
@SuppressWarnings("serial")
public class IncompletePayloadException extends CoreServiceException
{

    /**
     * Creates an IncompletePayloadException exception with the specified detail message.
     * 
     * @param cause the detailed error message of the exception to create.
     */
    public IncompletePayloadException(String cause)
    {
        super(cause);
    }

    /**
     * Creates a IncompletePayloadException exception with the specified attached failures.
     * 
     * @param total    the total number of payload items.
     * @param failures the failures detected when processing the payload.
     */
    public IncompletePayloadException(int total, Map<Object, Throwable> failures)
    {
        // The same code serves as the resource key for the text and as the message id, so both
        // must stay identical.
        super(buildErrorMessage("E_CONTINUE_ON_EXCEPTION_PAYLOAD_REPORT", total, failures));
        setMessageId("E_CONTINUE_ON_EXCEPTION_PAYLOAD_REPORT");
    }

    /**
     * Builds two comma-joined lists in one pass, so the nth object lines up with the nth error.
     * For example, two failures give "a, b" and "e1, e2", while an empty map gives two empty
     * strings and a count of 0. The failures map must not be null.
     */
    private static String buildErrorMessage(String errorCode, int total, Map<Object, Throwable> failures)
    {
        StringBuilder dataObjectsString = new StringBuilder();
        StringBuilder exceptionsString = new StringBuilder();
        // The separator starts empty so that the first entry gets no leading comma.
        String separator = "";
        for (Map.Entry<Object, Throwable> entry : failures.entrySet())
        {
            dataObjectsString.append(separator).append(entry.getKey());
            exceptionsString.append(separator).append(entry.getValue());
            separator = ", ";
        }

        return ServiceResourceBundle.getInstance().getFormattedString(
                errorCode, 
                new Object[] 
                      {
                    total,
                    failures.size(),
                    dataObjectsString,
                    exceptionsString
                      });
    }
}
