/*
 * Loads the schemas named in a model's schema attribute through a clone of the document's linking
 * data source. process returns null unless both that source and the attribute exist; refresh
 * passes the space-split URI list to the sequential source as its context, and getValues reads the
 * results back, dispatching a link error on the model when any entry is null.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.SequentialDataSource;
import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrs;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;

import java.util.List;

final class XFormsAttrSchema extends XFormsAttrs
  {
  private static final String SCHEMA_ATTRIBUTE = "schema";

  private final AbstractDataSource<String> dataSource;
  private final List<String> resourceUris;

  static XFormsAttrSchema process(XFormsModelImpl model)
    {
    XFormsAttrSchema retval = null;
    if (model.getDocument().getLinkingDataSource() != null)
      {
      String uris = model.getAttribute(SCHEMA_ATTRIBUTE);
      if (uris != null)
        {
        retval = new XFormsAttrSchema(model, uris);
        }
      }
    return retval;
    }

  private XFormsAttrSchema(final XFormsModelImpl model, String uris)
    {
    super(model);
    resourceUris = StringUtils.splitAtSpaces(uris);
    AbstractDataSource<String> lds = getDocument().getLinkingDataSource().cloneDataSource();
    dataSource =
          new SequentialDataSource<String>(lds, true);
    }

  /**
   * The index follows the order of the schema attribute, so for "a.xsd b.xsd", index 1 gives
   * b.xsd.
   */
  String getResourceURI(int index)
    {
    return resourceUris.get(index);
    }

  public List<String> getValues() {
    if (dataSource.getList().contains(null)) {
      // a schema could not be loaded
      XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_LINK_ERROR, getModel());
    }
    return dataSource.getList();
  }

  AbstractDataSource<String> refresh()
    {
    dataSource.setContext(resourceUris);
    return dataSource;
    }
  }
