/*
 * Hash map keyed by node, holding a node's child or parent links.
 */
package com.emc.documentum.fs.services.impl.graph;

import java.util.HashMap;

public class RelationMap<T, R> extends HashMap<T, R> {
}
