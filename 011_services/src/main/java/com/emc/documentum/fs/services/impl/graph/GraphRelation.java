/*
 * Holds the data of one parent-child link; both nodes of the link share one instance.
 */
package com.emc.documentum.fs.services.impl.graph;

public class GraphRelation<R> {

    public GraphRelation(R d) {
        m_relationData = d;
    }

    public R getRelationData() {
        return m_relationData;
    }

    public void setRelationData(R r) {
        m_relationData = r;
    }

    R m_relationData;
}
