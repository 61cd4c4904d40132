package com.emc.documentum.fs.rt.impl.walker;

/**
 * The returned tree may differ from the argument, because the root node itself can be replaced.
 */
public interface IObjectTreeWalker
{
    /**
     * defines contract algorithm for traversing object tree and apply predefined logic to nodes of this tree
     * @param objectTree object tree
     * @return modified object tree
     */
    public abstract <T> T walk(T objectTree);
}
