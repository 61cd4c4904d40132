package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension of the {@link com.emc.documentum.fs.rt.impl.walker.ITreeWalkingStrategy} that should be used to combine the
 * filtering walking strategy with another different implementation that acts as the template for all calls. This object
 * wraps an underlying walking strategy and applies a filtering functionality to each of the underlying calls,
 * the filtering is made according to the configuration parameters. 
 * 
 */
public class ParentFilteredTreeWalkingStrategy implements ITreeWalkingStrategy {

	
	/**
	 * The property containing the expression to be used for including paths
	 */
	public static final String INCLUDE_PROPERTY = "PFTWStrategy_include_mask";
	
	/**
	 * The property containing the expression to be used for excluding paths
	 */
	public static final String EXCLUDE_PROPERTY = "PFTWStrategy_exclude_mask";
	
	/**
	 * When expressions are to be include and exclude, this property specifies which is to be 
	 * applied first
	 */
	public static final String FIRST_INCLUDE_PROPERTY = "PFTWStrategy_include_first";
	
	/**
	 * Filter used
	 */
	MaskBasedFilter m_filter = MaskBasedFilter.createFilter();
	
	/**
	 * The Logger
	 */
	private IDfsLogger LOG = DfsLogger.getLogger(getClass());

	/**
	 * Constructor that should be used to initialize this object.
	 * 
	 * @param underlyingStrategy
	 *            The base walking strategy
	 */
	public ParentFilteredTreeWalkingStrategy(ITreeWalkingStrategy underlyingStrategy) {
		super();
		m_underlyingStrategy = underlyingStrategy;
		try {
			// A configuration failure is only logged, so construction still succeeds with the
			// filter as createFilter made it.
			m_filter.loadFilter(INCLUDE_PROPERTY, EXCLUDE_PROPERTY, FIRST_INCLUDE_PROPERTY);
		} catch (DfsConfigurationException e) {
			LOG.warn("init: Unable to load configuration->"+e);
			LOG.debug("init: exception", e);
		}
	}

	/**
	 * The underlying strategy that will be used for walking the tree
	 */
	final ITreeWalkingStrategy m_underlyingStrategy;

	/**
	 * Reused probe for indexOf; Entry equality compares only the node, so its length is never
	 * read.
	 */
	private Entry bufferedEntry = new Entry(null, null);
	
	/**
	 * Holds "/"-separated canonical class names of the nodes on the current branch.
	 */
	StringBuffer m_currentPath = new StringBuffer(1024);	
	IWalkingStrategyNode m_currentNode = null;
	/**
	 * One entry per node in the current path, recording the path length before that node was
	 * appended.
	 */
	List<Entry> m_length = new ArrayList(100);
	
	/**
	 * Retrieves the next walker node calling the getNextNode for the underlying strategy, 
	 * that should return the correct node instance. Validate against tree hierarchy, and 
	 * return the correct result. 
	 */
	@Override
	public IWalkingStrategyNode getNextNode() {
	    //get the next node from the underlying strategy...
		IWalkingStrategyNode tmpStart = m_underlyingStrategy.getNextNode();
		IWalkingStrategyNode ret;
		if (tmpStart == null) {
		    // End of walk: all state is cleared, so a later walk starts from an empty path.
		    m_currentPath.setLength(0);
		    m_currentNode = null;
		    m_length.clear();
		    ret = null;
		}
		else {
		    // The first node usually has a null parent, which matches the initial null current
		    // node, so it simply extends the empty path.
		    if (tmpStart.getParentNode() == m_currentNode) {
		        //child of the current node: extend the current path
		        nextStep(tmpStart);
		    }
		    else {
		        bufferedEntry.node = tmpStart.getParentNode();
        		// Ancestors are matched by identity, so an equal but distinct parent is not found.
        		int pos = m_length.indexOf(bufferedEntry);
        		if (LOG.isDebugEnabled()) {
        		    LOG.debug("getNextNode: pos->"+pos);
        		}
        		if (pos >= 0) {
        		    try {
	        		    // Example: path "/A/B/C" with entries A@0, B@2, C@4 and parent B at pos 1:
	        		    // the path is cut to 4 ("/A/B"), C is dropped, then D gives "/A/B/D".
	        		    rollbackToParent(pos);
	        		    nextStep(tmpStart);
        		    } catch(IndexOutOfBoundsException e) {
        			    LOG.debug("getNextNode: exception", e);
        		    	LOG.warn("getNextNode: impossible situation...the generic algorithm will be used");
        		    	loadPath(tmpStart);
        		    }
        		}
        		else {
                    LOG.warn("getNextNode: impossible situation...the generic algorithm will be used");
        			loadPath(tmpStart);
        		}
		    }
    		m_currentNode = tmpStart;
            ret = tmpStart;
          
        }
       
        return ret;
	}
	
	/**
	 * Rebuilds the path from the node's ancestors alone, root first, by following parent links.
	 */
	private void loadPath(IWalkingStrategyNode node) {
        m_currentPath.setLength(0);
        IWalkingStrategyNode curNode = node;
        //this goes to the root
        while((curNode = curNode.getParentNode()) != null) {
            m_currentPath.insert(0, "/"+curNode.getCurrentObject().getClass().getCanonicalName());
        }
	}
	
	/**
	 * Requires position+1 < size; otherwise IndexOutOfBoundsException, which getNextNode catches.
	 */
	private void rollbackToParent(int position) {
	    Entry nodeEntry = m_length.get(position+1);
	    m_currentPath.setLength(nodeEntry.length);
	    for (int i = m_length.size()-1; i > position; i--) {
	        m_length.remove(i);
	    }
	}
	
	private void nextStep(IWalkingStrategyNode node) {
        // The length is recorded before appending so rollbackToParent can truncate back to it.
        m_length.add(new Entry(node,Integer.valueOf(m_currentPath.length())));
        m_currentPath.append("/").append(node.getCurrentObject().getClass().getCanonicalName());
	}
	/**
	 * Process the node, only when the filter doesn't exclude the object.
	 */
	@Override
	public void processNode(IWalkingStrategyNode node) {
	       if (LOG.isDebugEnabled()) {
	            LOG.debug("m_currentPath->"+m_currentPath.toString());
	        }
	    	// A true result means the path is excluded, and the node is then not processed;
	    	// cutNode always delegates.
	    	if (!m_filter.filter(m_currentPath.toString())) {
	    		//delegate to the next if current is not excluded by the filter
	    		m_underlyingStrategy.processNode(node);
	    	} 
	}

	/**
	 * Delegates to the underlying strategy
	 */
	@Override
	public void cutNode(IWalkingStrategyNode node) {
		m_underlyingStrategy.cutNode(node);
	}

    private static class Entry {
        IWalkingStrategyNode node;
        Integer length;
        public Entry(IWalkingStrategyNode node, Integer length) {
            super();
            this.node = node;
            this.length = length;
        }
        @Override
        public boolean equals(Object obj) {
            //entries are equal when they refer to the same node instance.
            return ((this == obj) || (obj != null && getClass() == obj.getClass() && ((Entry)obj).node == node) );
        }
        @Override
        public int hashCode() {
            // Consistent with equals: the same node instance always gives the same hash.
            return node != null ? node.hashCode() : 0;
        }
    }
}
