package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;

import org.timepedia.exporter.client.Exportable;

/**
 * JS submission handler interface. 
 */
public interface XFormsSubmissionHandler extends Exportable
{
   /**
    * Invoked before submission a XForms. 
    * @param s the XFormsSubmission object
    * @param serializedData serialized XML data to submit
    * @return the result of the handler
    */
   boolean onSubmit (XFormsSubmission s, String serializedData);
}
