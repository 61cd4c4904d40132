/*
 * Declares one no-argument tree-walk operation whose failures surface as
 * ServiceInvocationException.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.ServiceInvocationException;

public interface TreeWalker {
    public void walkTree() throws ServiceInvocationException;
}
