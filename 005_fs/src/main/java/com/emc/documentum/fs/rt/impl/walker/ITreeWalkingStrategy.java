/*
 * Declares a tree-walking strategy contract that hands out nodes one at a time and can process or
 * cut a given node.
 */
package com.emc.documentum.fs.rt.impl.walker;

public interface ITreeWalkingStrategy
{
    /**
     * Each node holds a replaceable current object and a link to its parent node.
     */
    interface IWalkingStrategyNode
    {
        void setCurrentObject(Object     object);

        Object                           getCurrentObject();

        IWalkingStrategyNode             getParentNode();
    }

    IWalkingStrategyNode getNextNode();

    void                 processNode(final  IWalkingStrategyNode                    node);

    void                 cutNode(final      IWalkingStrategyNode                    node);

}
