package com.emc.documentum.xml.xproc.pipeline.model.step;

import javax.xml.namespace.QName;

/**
 * Basic step registry lookup.
 */
interface BaseStepRegistry {
    /**
     * Determine if the Step (decl) is available.
     *
     * @param decl QName of the step declaration
     * @return true if step is available, false otherwise
     */
    boolean isStepAvailable(QName decl);
}
