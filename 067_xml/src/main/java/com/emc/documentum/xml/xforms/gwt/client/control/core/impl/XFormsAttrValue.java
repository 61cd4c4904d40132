/*
 * Holds the XPath expression from an element's value attribute and caches its string result.
 * process returns null when the attribute is missing or empty. Otherwise the constructor compiles
 * the query, takes the parent's XPath context and registers the object with the model. refresh
 * evaluates the query against the parent's current context node and stores the string. It then
 * either notifies the parent through HasAttrValue.onChange or, on a null result, marks an owning
 * control's widget not relevant. XPath failures surface as XFormsComputeException attached to the
 * parent.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsComputeException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import org.w3c.dom.Node;

/**
 * XForms attribute <b>value</b>.
 *
 */
public final class XFormsAttrValue extends XFormsAttrs {

    private static final String VALUE_ATTR = "value";

    /**
     * Both null and "" yield null, so callers treat an empty value attribute exactly like an
     * absent one.
     */
    public static < T extends XFormsObjectImpl & HasAttrValue > XFormsAttrValue process(
        final T objectImpl
    ) {
        final String attrValue = objectImpl.getAttribute(VALUE_ATTR);
        return (attrValue == null || 0 == attrValue.length())
            ? null
            : new XFormsAttrValue(objectImpl, attrValue);
    }

    private final XPathQuery query;
    private final XPathContext context;

    /**
     * Stays null until the first refresh, so getValue returns null before then.
     */
    private String value;

    private < T extends XFormsObjectImpl & HasAttrValue > XFormsAttrValue(
        final T objectImpl, final String attrValue
    ) {
        super(objectImpl);
        query = getDocument().createXPathQuery(attrValue);
        context = getParentImpl().getXPathContext();
        // Registration comes last, after query and context are assigned, so the model never holds
        // a half-built object.
        getModel().register(this);
    }

    public String getValue() {
        return value;
    }

    /**
     * Evaluates against a caller-supplied node and returns the string without touching the cached
     * value or notifying the parent.
     */
    String getValue(final Node context) {
        try {
            return XFormsXPath.evaluate(query, this.context, context).getStringValue();
        } catch (final XPathException xpe) {
            throw new XFormsComputeException(
                Locale.getErrors().computeException(), getParentImpl(), xpe
            );
        }
    }

    public void refresh() {
        try {
            value = XFormsXPath.evaluate(
                query, context, getParentImpl().getContext()
            ).getStringValue();
        } catch (final XPathException xpe) {
            throw new XFormsComputeException(
                Locale.getErrors().computeException(), getParentImpl(), xpe
            );
        }
        // Only a control owner has a widget to hide; other owners are left unchanged on null.
        if (value == null) {
            // no string value: hide the owning control
            if (getParentImpl() instanceof XFormsControl) {
                ((XFormsControl) getParentImpl()).getXFormsWidget().setRelevant(false);
            }
        } else {
            ((HasAttrValue) getParentImpl()).onChange(this);
        }
    }

}
