package com.emc.documentum.xml.xproc.pipeline.model.step;

/**
 * Compound Pipeline Step
 */
public interface Pipeline extends CompoundStep {
}
