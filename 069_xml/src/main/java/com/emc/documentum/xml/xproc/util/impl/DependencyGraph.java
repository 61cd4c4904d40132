/*
 * Keeps a map from each node to the set of nodes it depends on, and returns them in an order where
 * dependencies come first. Adding a dependency also registers the dependency as a node, so every
 * node named appears in the sort. In acyclic mode, each new edge is checked first and a
 * CycleDetectedException is thrown before the edge is stored. Otherwise, cycles only surface when
 * the sort reaches them.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * DependencyGraph simplifies maintaining and topological sorting a set of
 * dependencies between nodes.
 * 
 */
public class DependencyGraph<T>
{
  public static final class CycleDetectedException
    extends RuntimeException
  {
    private final Object node;


    public CycleDetectedException(Object node)
    {
      this.node = node;
    }


    public Object getNode()
    {
      return node;
    }
  }


  // the map
  private final Map<T, Set<T>> graph = CollectionUtil.map();
  private final boolean acyclic;


  public DependencyGraph()
  {
    this(false);
  }


  public DependencyGraph(boolean acyclic)
  {
    this.acyclic = acyclic;
  }


  public void addDependency(T node, T dependency)
  {
    if (node==null) {
      throw new NullPointerException("<null> node");
    }
    // Checked before storing, so a rejected edge leaves the graph unchanged.
    if (this.acyclic) {
      // this method detects (in a brute force way) if there are cycles among
      // the specified dependency and its deep dependencies
      detectCycle(node, dependency);
    }
    Set<T> dependencies = graph.get(node);
    if (dependencies==null) {
      dependencies = CollectionUtil.set();
      graph.put(node, dependencies);
    }
    // A null dependency only ensures the node exists with an empty set.
    if (dependency!=null && !dependencies.contains(dependency)) {
      dependencies.add(dependency);
      if (graph.get(dependency)==null) {
        // add the dependency without any dependencies of its own
        addDependency(dependency, null);
      }
    }
  }

  private void detectCycle(T node, T dependency) {
    assert node!=null : "<null> node";
    if (dependency==null) {
      return;
    }
    Set<T> dependencies = graph.get(node);
    // An edge already present was checked when first added, and this also stops the walk at edges
    // seen before.
    if (dependencies!=null && dependencies.contains(dependency)) {
      // return immediately if already contain
      return;
    }
    detectCycleIntern(node, dependency);
  }


  private void detectCycleIntern(T startNode, T node)
  {
    Set<T> dependencies = graph.get(node);
    if (dependencies!=null) {
      for (T dep : dependencies) {
        // Example: with a depending on b, addDependency(b, a) walks a's dependencies, finds b, and
        // throws with node b.
        if (dep.equals(startNode)) {
          throw new CycleDetectedException(startNode);
        }
        detectCycle(startNode, dep);
      }
    }
  }


  public Iterator<T> topologicalSort()
  {
    // Sets are copied because the iterator empties them, and the stored graph stays intact for
    // later sorts.
    Map<T, Set<T>> cGraph = CollectionUtil.map();
    for (Map.Entry<T, Set<T>> entry : this.graph.entrySet()) {
      Set<T> deps = CollectionUtil.set();
      deps.addAll(entry.getValue());
      cGraph.put(entry.getKey(), deps);
    }
    return new Iterator<T>()
    {
      private T next;
      private boolean done;


      @Override
      public boolean hasNext()
      {
        if (done) {
          return false;
        }
        // A null next means not yet found. Nodes are never null, since a null node is rejected and
        // a null dependency is not stored.
        if (next==null) {
          next = findNext();
        }
        if (next==null) {
          done = true;
        }
        return !done;
      }


      @Override
      public T next()
      {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        T result = next;
        next = null;
        return result;
      }


      private T findNext()
      {
        if (cGraph.isEmpty()) {
          // done iterating
          return null;
        }
        // Example: a to {b} and b to {} yields b, then a. Among ready nodes, the order follows the
        // map's iteration order. If none is ready, node holds the last key visited and is
        // reported.
        T node = null;
        for (Map.Entry<T, Set<T>> entry : cGraph.entrySet()) {
          node = entry.getKey();
          Set<T> dependencies = entry.getValue();
          if (dependencies.isEmpty()) {
            removeNode(cGraph, node);
            return node;
          }
        }
        // if still here, indicate a cycle
        throw new CycleDetectedException(node);
      }


      private void removeNode(Map<T, Set<T>> cg, T node)
      {
        cg.remove(node);
        for (Map.Entry<T, Set<T>> entry : cg.entrySet()) {
          Set<T> dependencies = entry.getValue();
          dependencies.remove(node);
        }
      }


      @Override
      public void remove()
      {
        throw new UnsupportedOperationException();
      }
    };
  }
}
