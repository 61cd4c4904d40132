/*
 * Hash set of graph nodes, used for the root, node and unresolved sets.
 */
package com.emc.documentum.fs.services.impl.graph;

import java.util.HashSet;

class GraphNodeSet<T, R> extends HashSet<GraphNode<T, R>> {
}
