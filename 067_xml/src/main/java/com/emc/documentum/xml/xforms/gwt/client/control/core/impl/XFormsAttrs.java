/*
 * Shared base for attribute helpers, giving each one its owning element, that element's model and
 * its document.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;

/**
 * Base class for XForms elements with attributes.
 */
public class XFormsAttrs {

    private final XFormsObjectImpl parentImpl;

    private final XFormsModelImpl model;
    private final XFormsDocument document;

    /**
     * Model and document are read from the parent once here and cached. The parent must therefore
     * be non-null and already attached to both.
     */
    protected XFormsAttrs(final XFormsObjectImpl parentImpl) {
        this.parentImpl = parentImpl;
        model = this.parentImpl.getModel();
        document = this.parentImpl.getDocument();
    }

    public XFormsObjectImpl getParentImpl() {
        return parentImpl;
    }

    public XFormsModelImpl getModel() {
        return model;
    }

    protected XFormsDocument getDocument() {
        return document;
    }

}
