/*
 * Implements the set-index action. It evaluates the index attribute as an XPath number in the
 * action's context. It then finds the repeat named by the repeat attribute and sets that repeat's
 * index to the number rounded to an integer. The parsed query and the repeat id are cached in
 * fields after first use, but the repeat object is looked up on every run.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import org.w3c.dom.Element;

class XFormsSetIndex extends AbstractXFormsAction {
    private static final String indexAttribute = "index";

    private static final String repeatAttribute = "repeat";

    private XPathQuery indexQuery;

    private String repeatId;

    XFormsSetIndex(final XFormsObjectImpl parent, final Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        if (indexQuery == null) {
            indexQuery = this.getXPathQuery(indexAttribute);
            // A missing index attribute is reported as a query parse error. Because indexQuery
            // stays null, the lookup is retried and fails again on each run.
            if (indexQuery == null) {
                throw new XPathException(XPathException.QUERY_PARSE_ERROR, Locale.getErrors().missingAttribute(indexAttribute, this.getElement().getTagName()));
            }
        }

        double index = XFormsXPath.evaluate(indexQuery, this.getXPathContext(), null).getNumberValue();
        // no action is performed if the index is NaN
        if (Double.isNaN(index)) {
            return;
        }

        if (repeatId == null) {
            repeatId = this.getAttribute(repeatAttribute);
        }
        XFormsRepeat repeat;
        XFormsObject repeatObject = this.getDocument().get(repeatId, null);
        // The id may name a repeat item instead of the repeat, and both resolve to the owning
        // repeat. Anything else, including no match at all, is a binding error.
        if (repeatObject instanceof XFormsRepeatItem) {
            repeat = ((XFormsRepeatItem) repeatObject).getRepeat();
        } else if (repeatObject instanceof XFormsRepeat) {
            repeat = ((XFormsRepeat) repeatObject);
        } else {
            throw new XFormsBindingException(Locale.getErrors().bindException(repeatId, repeatAttribute), this);
        }

        // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4.
        // Values beyond the int range are clamped by the cast, for example 1e12 becomes
        // Integer.MAX_VALUE.
        repeat.setIndex((int) Math.rint(index));
    }
}
