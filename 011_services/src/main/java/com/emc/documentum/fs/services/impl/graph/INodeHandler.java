/*
 * Receives graph nodes from GraphProcessor in dependency order. Delete runs call getNode too.
 * patchNodeRelations comes only in create runs, for nodes first created while their parents were
 * hidden.
 */
package com.emc.documentum.fs.services.impl.graph;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;

/**
 * Processing API for dependency graph nodes
 * 
 */
public interface INodeHandler<T, R> {

    public void createNode(GraphNode<T, R> node) throws CoreServiceException, ServiceInvocationException;

    public void patchNodeRelations(GraphNode<T, R> node) throws CoreServiceException, ServiceInvocationException;

    public void updateNode(GraphNode<T, R> node) throws CoreServiceException, ServiceInvocationException;

    public void getNode(GraphNode<T, R> node) throws CoreServiceException, ServiceInvocationException;

}
