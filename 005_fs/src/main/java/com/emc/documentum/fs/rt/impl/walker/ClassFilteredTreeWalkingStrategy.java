/*
 * Wraps another tree-walking strategy and hides from callers every node whose current object's
 * canonical class name the mask filter matches, cutting such nodes in the underlying strategy
 * instead of returning them. The filter reads its include mask, exclude mask and include-first
 * setting from the three named properties when the strategy is constructed. Processing and cutting
 * of the nodes that are returned go straight to the wrapped strategy.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

public class ClassFilteredTreeWalkingStrategy implements ITreeWalkingStrategy {
    public static final String INCLUDE_PROPERTY = "CFTWStrategy_include_mask";

    public static final String EXCLUDE_PROPERTY = "CFTWStrategy_exclude_mask";

    public static final String FIRST_INCLUDE_PROPERTY = "CFTWStrategy_include_first";

    MaskBasedFilter m_filter = MaskBasedFilter.createFilter();

    final ITreeWalkingStrategy m_underlyingStrategy;

    public ClassFilteredTreeWalkingStrategy(ITreeWalkingStrategy underlyingStrategy) {
        m_underlyingStrategy = underlyingStrategy;
        try {
            // A configuration failure is logged and construction still succeeds, so walking
            // proceeds with the filter as createFilter built it.
            m_filter.loadFilter(INCLUDE_PROPERTY, EXCLUDE_PROPERTY, FIRST_INCLUDE_PROPERTY);
        } catch (DfsConfigurationException ex) {
            LOG.warn("init: Unable to load configuration->" + ex);
            LOG.debug("init: exception", ex);
        }
    }
    
    @Override
    public IWalkingStrategyNode getNextNode() {
        IWalkingStrategyNode n = null;
        // Nodes whose class matches the filter are cut and skipped
        while((n = m_underlyingStrategy.getNextNode()) != null) {
            // The loop pulls nodes until one passes the filter or the underlying strategy returns
            // null, so null here means the walk is finished.
            if (m_filter.filter(n.getCurrentObject().getClass()
                .getCanonicalName())) {
                m_underlyingStrategy.cutNode(n);
            } else {break;}
        }
        return n;
    }

    @Override
    public void processNode(IWalkingStrategyNode n) {
        m_underlyingStrategy.processNode(n);        
    }

    @Override
    public void cutNode(IWalkingStrategyNode n) {
        m_underlyingStrategy.cutNode(n);
    }

    /**
     * Instance field initializers run before the constructor body, so LOG is already set when the
     * constructor's catch block uses it.
     */
    private IDfsLogger LOG = DfsLogger.getLogger(getClass());
    
}
