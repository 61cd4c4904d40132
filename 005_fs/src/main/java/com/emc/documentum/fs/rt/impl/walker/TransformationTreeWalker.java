/*
 * Walks an object tree by stacking a reflection strategy under a class filter and a parent filter.
 * It then pulls nodes one by one until the strategy returns none. Each node is handed to the
 * strategy for processing, and the first node's current object is returned. A step limit stops
 * trees that are too large or never end.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

/**
 * <p/>
 * Description: walks a specific object tree, passing its nodes to a handler
 */
public class TransformationTreeWalker implements IObjectTreeWalker {
	
	/**
	 * Provides a maximum number of steps in walking algorithm
	 */
	public static final int OBJECT_TREE_STEPS_LIMIT = 10000;

	public <T> T walk(T tree) {
		ITreeWalkingStrategy strategy = new ReflectionTreeWalkingStrategy(tree,
				m_handler);
		strategy = new ClassFilteredTreeWalkingStrategy(strategy);
		strategy = new ParentFilteredTreeWalkingStrategy(strategy);

		int step = 0;
		T retval = tree;
		ITreeWalkingStrategy.IWalkingStrategyNode node;
		do {
			node = strategy.getNextNode();
			if (node == null)
				break;
			strategy.processNode(node);
			// This is true only on the first pass. It is read after processNode, so if the handler
			// replaced the root, the replacement is returned.
			if (step++ == 0)
				retval = (T) node.getCurrentObject();
			if (LOG.isDebugEnabled()) {
				LOG.debug("walk: step -> " + step);
			}
		} while (true && step <= OBJECT_TREE_STEPS_LIMIT);

		// With the limit of 10000, a tree with 10000 nodes ends on the null node at step 10000. A
		// 10001st node is still processed, which makes step 10001 and raises this exception.
		if(step > OBJECT_TREE_STEPS_LIMIT) {
			throw new ServiceInvocationRuntimeException("E_OBJECT_TREE_HAS_EXCEEDED_LIMIT", step);
		}

		// If the first call returns no node, the input tree is returned unchanged.
		return retval;
	}

	public TransformationTreeWalker(IObjectWalkerHandler handler) {
		m_handler = handler;
	}
	private IObjectWalkerHandler m_handler;
	private IDfsLogger LOG = DfsLogger.getLogger(getClass());
}
