package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;

/**
 * A data module process view.
 */
public interface DataModuleProcessView extends BaselineProcessView {

    /**
     * Reference to the data module this view shows.
     */
    DataModuleRef getDataModuleReference();
}
