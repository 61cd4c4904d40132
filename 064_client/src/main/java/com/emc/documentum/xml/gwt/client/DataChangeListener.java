/*
 * Callback that a data source calls after it stores new data.
 */
package com.emc.documentum.xml.gwt.client;

public interface DataChangeListener {

    void onDataChange(SourcesDataChangeEvents sender);

}
