/*
 * Chooses, per call, between failing on the first bad element and processing every element before
 * reporting failures. The choice follows the PAYLOAD_PROCESSING_POLICY runtime property of the
 * service context captured when the policy is built.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.payload;

import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import java.util.List;

public class PayloadPolicy<O, I, E extends Exception> implements IPayloadAction<List<O>, List<I>, E> {
    private final IServiceContext context = ContextFactory.getInstance().getContext();
    private final IServiceAction<O, I, E> action;

    public static final String PAYLOAD_CONTINUE_ON_EXCEPTION = "PAYLOAD_CONTINUE_ON_EXCEPTION";

    public static final String PAYLOAD_FAIL_ON_EXCEPTION = "PAYLOAD_FAIL_ON_EXCEPTION";

    public PayloadPolicy(IServiceAction<O, I, E> action) {
        this.action = action;
    }

    @Override
    public List<O> execute(List<I> parameter) throws E, IncompletePayloadException {
        if (isFailOnException()) {
            return new FailOnExceptionPayloadPolicy<O, I, E>(action).execute(parameter);
        }
        return new ContinueOnExceptionPayloadPolicy<O, I>(action).execute(parameter);
    }

    /**
     * Fail-on-exception is the default: it holds when there is no context, when the property is
     * unset, or when it equals PAYLOAD_FAIL_ON_EXCEPTION. Any other value, such as
     * PAYLOAD_CONTINUE_ON_EXCEPTION or a misspelling, selects continue.
     */
    boolean isFailOnException() {
        if (context == null) {
            return true;
        }

        Property property = context.getRuntimeProperty("PAYLOAD_PROCESSING_POLICY");
        if (property != null && !PAYLOAD_FAIL_ON_EXCEPTION.equals(property.getValueAsString())) {
            return false;
        }

        return true;
    }
}
