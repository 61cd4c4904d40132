/*
 * Declares lookups of repository formats by name: an existence check, and retrieval rendered
 * through an attribute view.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.Format;

/**
 * Format manager deals with format objects and actions
 *
 */
public interface FormatManager {

    boolean hasFormat(String formatName) throws DfException;

    Format getFormat(String formatName, AttributeView attributeView) throws DfException;
}
