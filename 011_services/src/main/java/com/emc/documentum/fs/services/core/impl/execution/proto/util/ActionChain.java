/*
 * Composes two actions into one, feeding the input to action1 and its output to action2, whose
 * result is returned.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class ActionChain<O, T, I, E extends Exception> implements IServiceAction<O, I, E> {

    public ActionChain(IServiceAction<T, I, E> action1, IServiceAction<O, T, E> action2) {
        super();
        this.action1 = action1;
        this.action2 = action2;
    }

    @Override
    public O execute(I parameter) throws E {
        // If action1 throws, action2 never runs.
        return action2.execute(action1.execute(parameter));
    }

    private final IServiceAction<T, I, E> action1;
    private final IServiceAction<O, T, E> action2;

}
