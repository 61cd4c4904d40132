package com.emc.documentum.xml.xproc.pipeline.model.step;

import java.util.List;

/**
 * A compound step.
 */
public interface CompoundStep extends Step {
    /**
     * The list of subpipeline steps
     *
     * @return the list of subpipeline steps
     */
    List<Step> getSubpipeline();
}
