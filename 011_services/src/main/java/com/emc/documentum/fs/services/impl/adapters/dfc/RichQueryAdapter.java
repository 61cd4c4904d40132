/*
 * Builds a RichQuery from a DFC smart list definition by wrapping its properties and displayed
 * attributes in adapters and turning its query definition into a structured or pass-through query
 * adapter.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfPassThroughQuery;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfSmartListDefinition;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.rt.ServiceException;

/**
 * Adapts a <code>IDfSmartListDefinition</code> to create a <code>RichQuery</code>
 *
 */
public class RichQueryAdapter extends RichQuery {

    public RichQueryAdapter() {
    }

    public RichQueryAdapter(IDfSmartListDefinition smartListdef) throws ServiceException {

        setPropertySet(new PropertySetAdapter(smartListdef.getProperties()));
        setDisplayedAttributes(new ListAdapter<String>(smartListdef.getDisplayAttributes()));

        adaptQuery(smartListdef.getQueryDefinition());
    } // -- end constructor --

    /**
     * A definition flagged as query builder becomes a StructuredQueryAdapter; any other is cast to
     * IDfPassThroughQuery, so it must really be a pass-through query or the cast throws.
     */
    private void adaptQuery(IDfQueryDefinition queryDefinition) throws ServiceException {
        if (queryDefinition.isQueryBuilder()) {
            setQuery(new StructuredQueryAdapter((IDfQueryBuilder) queryDefinition));
        } else {
            setQuery(new PassthroughQueryAdapter((IDfPassThroughQuery) queryDefinition));
        }

    } // -- end adapt query --

} // -- end RichQueryAdapter --
