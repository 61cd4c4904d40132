package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

/**
 * A Chain of Actions on the same type. The constructor is provided with a list of symmetric Actions 
 * applied each passing on to its successor. The last Action of the list returns its output to
 * the SymmetricActionChain that returns it as a result to its caller.
 */
public class SymmetricActionChain<T, E extends Exception> implements IServiceAction<T, T, E> {

    public SymmetricActionChain(IServiceAction<T, T, E> ... actions) {
        super();
        this.actions = actions;
    }

    @Override
    public T execute(T parameter) throws E {
      // Each output is the next input; with no actions the parameter comes back unchanged. A null
      // returned by one action is passed on to the next.
      for (IServiceAction<T, T, E> action : actions) {
          parameter = action.execute(parameter);
      }
      return parameter;
    }

    private final IServiceAction<T, T, E>[] actions;

}
