/*
 * Wraps a DFC checked or runtime exception together with the names of the controller and method
 * where it occurred, and turns it into a RestError. toError gathers the DFC message ids found in
 * the wrapped exception. It then looks up an error code and HTTP status for them in
 * ClasspathErrorMappingLoader, using the controller and method as context. Finally it builds the
 * error through RestErrorBuilder, with one detail line for each exception in the causal chain.
 */
package com.emc.documentum.rest.error;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.IDfException;
import com.emc.documentum.rest.config.ClasspathErrorMappingLoader;
import com.emc.documentum.rest.representation.RestError;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exception representing an error in REST service layer
 * <p/>
 */
public class RestServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private String controller;
    private String method;

    public RestServiceException(DfException dfException, String controller, String method) {
        super(dfException);
        this.controller = controller;
        this.method = method;
    }

    public RestServiceException(DfRuntimeException dfrException, String controller, String method) {
        super(dfrException);
        this.controller = controller;
        this.method = method;
    }

    public RestError toError() {
        final Set<String> messageIdSet = getMessageId(getCause());
        // The entry's key is used as the error code and its value as the HTTP status.
        Map.Entry<String, Integer> errorCode = ClasspathErrorMappingLoader.INSTANCE.toRestErrorCode(messageIdSet, controller, method);

        final Throwable realCause = getCause();
        final List<String> details = DetailFormatter.details(realCause);
        // Passing the cause to the builder makes build() log it, as a warning below status 500 and
        // as an error otherwise.
        final RestError error = new RestErrorBuilder(realCause).status(errorCode.getValue()).code(errorCode.getKey()).details(details).build();
        return error;
    }

    // Collects the message ids of the exception, its DFC causes and chained next exceptions
    private Set<String> getMessageId(Throwable e) {
        // A set is used, so an id repeated along the chain is reported once.
        Set<String> messageIdSet = new HashSet<String>();

        if (e instanceof IDfException) {
            IDfException ex = (IDfException) e;
            messageIdSet.add(ex.getMessageId());

            Throwable cause = e.getCause();

            // Recursion stops at the first cause that is not a DFC exception, so ids nested
            // beneath a foreign exception are not collected.
            if (cause instanceof IDfException || cause instanceof DfRuntimeException) {
                Set<String> causeMessageIdSet = getMessageId(cause);
                messageIdSet.addAll(causeMessageIdSet);
            }

            // The instanceof test also rejects null, which ends the walk along the next-exception
            // chain.
            if (ex.getNextException() instanceof Throwable) {
                Set<String> nextExceptionMessageIdSet = getMessageId((Throwable) ex.getNextException());
                messageIdSet.addAll(nextExceptionMessageIdSet);
            }
        } else if (e instanceof DfRuntimeException) {
            // Unlike the checked branch, this branch follows only the cause, not a next-exception
            // chain.
            DfRuntimeException ex = (DfRuntimeException) e;
            messageIdSet.add(ex.getMessageId());

            Throwable cause = e.getCause();

            if (cause instanceof IDfException || cause instanceof DfRuntimeException) {
                Set<String> causeMessageIdSet = getMessageId(cause);
                messageIdSet.addAll(causeMessageIdSet);
            }
        }

        return messageIdSet;
    }
}
