/*
 * Runs a single-item action on each list element in order and returns the results in that order.
 * The first exception propagates at once, so later elements are skipped and earlier results are
 * lost.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.payload;

import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import java.util.ArrayList;
import java.util.List;

public class FailOnExceptionPayloadPolicy<O, I, E extends Exception> implements IServiceAction<List<O>, List<I>, E> {
    private final IServiceAction<O, I, E> action;

    public FailOnExceptionPayloadPolicy(IServiceAction<O, I, E> action) {
        this.action = action;
    }

    @Override
    public List<O> execute(List<I> objectList) throws E {
        List<O> result = new ArrayList<O>();
        for (I object : objectList) {
            result.add(action.execute(object));
        }
        return result;
    }

}
