/*
 * Builds a dependency graph over one XForms model's computed properties and the instance nodes
 * they read, then hands out the properties so that each comes after what it reads. The constructor
 * makes one master vertex per instance node or computed property. It links each referenced node's
 * vertex to the properties that read it. createSubgraph either copies the whole master graph or
 * walks out from the items that need recalculating, copying only the vertices it reaches, and
 * wraps the copy in GraphIterator. The iterator uses up the copies' in-degree counters, so each
 * call to createSubgraph yields a fresh ordering that can be used once.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsComputeException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

class XFormsDependencyGraph {
    /**
     * Master vertices; each vertex's masterIndex is its position here, and vertices are only ever
     * appended.
     */
    private final List<GraphVertex> vertices = new ArrayList<GraphVertex>();
    /**
     * Keyed by node identity, not DOM equality. When an item has a calculate, its node maps to the
     * calculate vertex, so properties reading that node depend on the calculation rather than on a
     * bare node vertex.
     */
    private final Map<Node,GraphVertex> vertexByNode = new IdentityHashMap<Node,GraphVertex>();
    private final XFormsModelImpl model;

    XFormsDependencyGraph(XFormsModelImpl model) {
        this.model = model;
        for (XFormsInstanceImpl instance : model.getInstances()) {
            for (XFormsModelItemImpl modelItem : instance.getModelItems()) {
                addItem(modelItem);
            }
        }
        // The bound l is taken before the loop, so node vertices appended inside it are not
        // scanned; they carry no property and have no references to follow.
        for (int i = 0, l = vertices.size(); i < l; i++) {
            final GraphVertex from = vertices.get(i);
            final XFormsComputedProperty prop = from.property;
            if (prop == null) {
                continue;
            }
            for (Node node : prop.getReferencedNodes()) {
                GraphVertex to = vertexByNode.get(node);
                // A referenced node with no model item of its own gets a plain node vertex on its
                // first reference.
                if (to == null) {
                    to = new GraphVertex(node);
                    to.masterIndex = vertices.size();
                    vertices.add(to);
                    vertexByNode.put(node, to);
                }
                // Skips a self-edge, as for a calculate that reads its own node, which would
                // otherwise leave a vertex waiting on itself.
                if (from != to) {
                    // Edges run from the vertex being read to its reader: depList lists the
                    // vertices to release once this one is processed.
                    to.depList.add(from);
                    ++to.inDegree;
                }
            }
        }
    }

    Iterator<XFormsComputedProperty> createSubgraph(int result) {
        // -1 asks for every vertex. copy() carries no edges, so the edges are copied after the
        // vertices.
        if (result == -1) {
            final GraphVertex[] copy = new GraphVertex[vertices.size()];
            int i = -1;
            for (GraphVertex v : vertices) {
                copy[++i] = v.copy();
            }
            for (GraphVertex v : vertices) {
                for (GraphVertex v2 : v.depList) {
                    copy[v.masterIndex].depList.add(copy[v2.masterIndex]);
                    ++copy[v2.masterIndex].inDegree;
                }
            }
            return new GraphIterator(copy, model);
        }
        // Used as a stack (removeLast), so the walk below goes depth first; the order changes only
        // the copy order, not which vertices are reached.
        final LinkedList<DependencyPair> queue = new LinkedList<DependencyPair>();
        final List<GraphVertex> copy = new ArrayList<GraphVertex>();
        for (XFormsInstanceImpl instance : model.getInstances()) {
            for (XFormsModelItemImpl modelItem : instance.getModelItems()) {
                if (!modelItem.shouldRecalculate(result)) {
                    continue;
                }
                final Node instanceDataNode = modelItem.getInstanceDataNode();
                GraphVertex v = vertexByNode.get(instanceDataNode);
                if (v == null) {
                    v = new GraphVertex(instanceDataNode);
                    vertexByNode.put(instanceDataNode, v);
                    v.masterIndex = vertices.size();
                    vertices.add(v);
                }
                // A start pair has no source, so it adds the vertex without adding an edge.
                DependencyPair pair = new DependencyPair(null, v);
                do {
                    final GraphVertex from = pair.from;
                    final GraphVertex to = pair.to;
                    final GraphVertex newVertex;
                    // visited and index live on the master vertices for the length of this call:
                    // index is the vertex's slot in copy, so a vertex reached again, from this
                    // item or a later one, reuses its copy and only gains the new edge.
                    if (to.visited) {
                        newVertex = copy.get(to.index);
                    } else {
                        to.visited = true;
                        newVertex = to.copy();
                        copy.add(newVertex);
                        to.index = copy.size() - 1;
                        // On the copy, index points back to the master vertex so that the visited
                        // flags can be cleared below.
                        newVertex.index = to.masterIndex;
                        for (GraphVertex v2 : to.depList) {
                            queue.addLast(new DependencyPair(to, v2));
                        }
                    }
                    // Each master vertex is expanded once, so each edge out of it is queued and
                    // added once; inDegree on the copies counts exactly those edges.
                    if (from != null) {
                        copy.get(from.index).depList.add(newVertex);
                        ++newVertex.inDegree;
                    }
                    pair = queue.isEmpty() ? null : queue.removeLast();
                } while (pair != null);
            }
        }
        // Clears the flags so the next call starts fresh; only vertices reached in this call were
        // marked.
        for (GraphVertex v : copy) {
            vertices.get(v.index).visited = false;
        }
        return new GraphIterator(copy.toArray(new GraphVertex[copy.size()]), model);
    }

    /**
     * A model item adds either a node vertex or, when it has a calculate, the calculate vertex
     * standing in for its node; its other computed properties get vertices that are not keyed by
     * node.
     */
    private void addItem(XFormsModelItemImpl modelItem) {
        final XFormsProperties properties = modelItem.getProperties();
        final XFormsComputedProperty calculate = properties.getCalculate();
        if (calculate == null) {
            final GraphVertex v = new GraphVertex(modelItem.getInstanceDataNode());
            v.masterIndex = vertices.size();
            vertices.add(v);
            vertexByNode.put(modelItem.getInstanceDataNode(), v);
        } else {
            vertexByNode.put(calculate.getNode(), addProperty(calculate));
        }
        addProperty(properties.getReadonly());
        addProperty(properties.getRelevant());
        addProperty(properties.getRequired());
        addProperty(properties.getConstraint());
    }

    /**
     * Returns null and adds nothing when the item lacks this property.
     */
    private GraphVertex addProperty(XFormsComputedProperty prop) {
        if (prop == null) {
            return null;
        }
        final GraphVertex v = new GraphVertex(prop);
        v.masterIndex = vertices.size();
        vertices.add(v);
        return v;
    }

    /**
     * Each vertex holds either a node or a computed property, not both, since each constructor
     * sets just one.
     */
    private static final class GraphVertex {
        private Node node;
        private XFormsComputedProperty property;
        /**
         * Vertices that read this one and are released when it is processed.
         */
        private final Collection<GraphVertex> depList =
                new FastList<GraphVertex>();
        /**
         * In copies given to GraphIterator, the number of unprocessed vertices whose depList holds
         * this one.
         */
        private int inDegree;
        private boolean visited;
        private int index;
        private int masterIndex;

        GraphVertex(XFormsComputedProperty property) {
            this.property = property;
        }

        GraphVertex(Node node) {
            this.node = node;
        }

        /**
         * Copies only the payload; edges, counters and indices start empty or zero and are rebuilt
         * by createSubgraph.
         */
        GraphVertex copy() {
            return node == null ? new GraphVertex(property) : new GraphVertex(node);
        }
    }

    private static final class DependencyPair {
        private final GraphVertex from;
        private final GraphVertex to;

        DependencyPair(GraphVertex from, GraphVertex to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Yields properties in topological order by repeatedly taking a vertex whose in-degree is
     * zero, scanning from the end of the array toward the start.
     */
    private static class GraphIterator
    implements Iterator<XFormsComputedProperty> {
        /**
         * Highest slot still worth scanning; a vertex consumed at this slot is passed over by
         * lowering it, while one consumed lower down is nulled.
         */
        private int position;
        private final GraphVertex[] vertices;
        private GraphVertex nextVertex;
        private final XFormsModelImpl model;
        /**
         * Vertices not yet consumed; a nonzero count when no vertex is free means the graph has a
         * cycle.
         */
        private int remaining;

        GraphIterator(GraphVertex[] vertices, XFormsModelImpl model) {
            this.vertices = vertices;
            this.model = model;
            position = this.vertices.length - 1;
            remaining = this.vertices.length;
        }

        @Override
        public boolean hasNext() {
            if (nextVertex != null) {
                return true;
            }
            // A consumed vertex lowers the in-degree of each vertex in its depList, which may free
            // vertices at higher slots, so scans start again from position.
            for (int p = position; p >= 0; --p) {
                final GraphVertex v = vertices[p];
                if (v != null && v.inDegree == 0) {
                    if (p == position) {
                        --position;
                    } else {
                        vertices[p] = null;
                    }
                    --remaining;
                    if (!v.depList.isEmpty()) {
                        for (GraphVertex v2 : v.depList) {
                            --v2.inDegree;
                        }
                    }
                    // Node vertices shape the order but yield nothing, so they are consumed
                    // silently and the scan begins again at position (p is raised by one because
                    // the loop lowers it).
                    if (v.property == null) {
                        // restart the scan at the current position
                        p = position + 1;
                        continue;
                    }
                    nextVertex = v;
                    return true;
                }
            }
            // Example: two calculates that each read the other's node both keep in-degree 1, so no
            // vertex is free, remaining is 2, and the compute exception is thrown.
            if (remaining != 0) {
                throw new XFormsComputeException(
                        Locale.getErrors().computeException(), model);
            }
            return false;
        }

        @Override
        public XFormsComputedProperty next() {
            // Returns null instead of throwing when exhausted; hasNext may still throw on a cycle.
            if (hasNext()) {
                final GraphVertex v = nextVertex;
                nextVertex = null;
                return v.property;
            }
            return null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
