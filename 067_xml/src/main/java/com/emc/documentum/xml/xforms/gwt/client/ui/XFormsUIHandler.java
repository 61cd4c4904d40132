package com.emc.documentum.xml.xforms.gwt.client.ui;

import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.action.XFormsMessage;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsAlert;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHelp;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHint;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;

/**
 * Builds the user interface of a form and carries out what the processor asks of the page:
 * messages, alerts, hints, help, submissions that replace the page, and errors.
 */
public interface XFormsUIHandler {
    XFormsCoreWidget create(XFormsCoreControl coreControl);

    XFormsContainerWidget create(XFormsContainerControl containerControl);

    XFormsDocumentWidget create(XFormsDocument document);

    void execute(XFormsAlert alert);

    void execute(XFormsHelp help);

    void execute(XFormsHint hint);

    void execute(XFormsMessage message);

    /**
     * @return the content of the file an upload widget holds, or null
     */
    byte[] getBinaryContent(XFormsCoreWidget widget);

    String getMediatype(XFormsCoreWidget widget);

    void onException(Throwable ex);

    /**
     * Replaces the whole page with the submission's response.
     */
    void replaceAll(XFormsSubmission submission, String content);

    void submit(XFormsSubmission submission, String body) throws Exception;
}
