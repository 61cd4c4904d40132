/*
 * Runs a single-item action on every list element and keeps going past failures; if any element
 * failed, the whole call fails at the end.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.payload;

import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContinueOnExceptionPayloadPolicy<O, I> implements IServiceAction<List<O>, List<I>, IncompletePayloadException> {
    private final IServiceAction<O, I, ?> action;

    public ContinueOnExceptionPayloadPolicy(IServiceAction<O, I, ?> action) {
        this.action = action;
    }

    @Override
    public List<O> execute(List<I> objectList) throws IncompletePayloadException {
        List<O> result = new ArrayList<O>();
        Map<Object, Throwable> failures = new HashMap<Object, Throwable>();
        for (I obj : objectList) {
            try {
                result.add(action.execute(obj));
            } catch (Throwable t) {
                // Failures are keyed by input object, so equal inputs share one entry. With three
                // inputs and one failure, the call throws with size 3 and a one-entry map, and the
                // two results are discarded.
                failures.put(obj, t);
            }
        }

        if (!failures.isEmpty()) {
            throw new IncompletePayloadException(objectList.size(), failures);
        }
        return result;
    }
}
