/*
 * Holds a data module reference as an XMLBeans ref document whose ref element is built from a DOM
 * element, set from a bare XLink href, or taken as given. Both XLink getters read that element's
 * href: the reference counts as XLink-based exactly when the href is non-null, and getXLinkHref
 * throws otherwise. Only the two-argument Element constructor records an applicability; every
 * other path leaves it null.
 */
package com.emc.documentum.xml.le.engine.resolver.impl;

import com.emc.documentum.xml.le.binding.state.RefDocument;
import com.emc.documentum.xml.le.binding.state.RefType;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class DataModuleRefImpl
	implements DataModuleRef
{
	private final RefDocument xmlRefDocument;
	private final Applicability applicability;

	public DataModuleRefImpl(Element refdm, Applicability applicability)
		throws ProcessException {
		super();

		// A null source is rejected with IS_NULL before any document is built.
		if (refdm == null) {
			throw new ProcessException(ProcessException.IS_NULL, "<null> refdm");
		}

		// Create the instance of <ref> reference element
		xmlRefDocument = (RefDocument)XmlBeansUtil.newXmlObject(
			RefDocument.Factory.class, RefDocument.class);

		// Copy all the xlink attributes, as well as the content of the
		// specified DM reference element.
		RefType xmlRef = xmlRefDocument.addNewRef();
		Element refElt = XmlBeansUtil.getElement(xmlRef, true);

		// Copy all xlink attributes into the <ref> element
		List<Attr> attributes = XmlUtil.getAttributeNodes(refdm);

		if (attributes != null) {
			for (Attr attr : attributes) {
				QName attrName = XmlUtil.getQName(attr);

				// Only XLink-namespace attributes are lifted onto the ref element, so an XLink
				// href given on the source becomes the href that isXLinkReference checks.
				if ("http://www.w3.org/1999/xlink".equals(
						attrName.getNamespaceURI())) {
					XmlUtil.setAttribute(refElt, attrName,
						attr.getNodeValue());
				}
			}
		}

		// Copy the contents into the <ref> element
		XmlUtil.appendChildWithImport(refElt, refdm, true);

		this.applicability = applicability;
	}

	public DataModuleRefImpl(Element refdm)
		throws ProcessException {
		this(refdm, null);
	}

	public DataModuleRefImpl( RefDocument xmlRefDocument )
		throws ProcessException {
		this.xmlRefDocument = xmlRefDocument;
		this.applicability = null;
	}

	public DataModuleRefImpl(String xlinkHref)
		throws ProcessException {

		this.applicability = null;

		// Create the instance of <ref> reference element
		xmlRefDocument = (RefDocument)XmlBeansUtil.newXmlObject(
			RefDocument.Factory.class, RefDocument.class);

		// Set the xlink href on the new <ref> element
		RefType refdm = xmlRefDocument.addNewRef();

		refdm.setHref(xlinkHref);
	}

	@Override
	public Element getDataModuleReference()
		throws ProcessException {
		return XmlBeansUtil.getElement(
				xmlRefDocument, false);
	}

	@Override
	public String getXLinkHref()
		throws ProcessException {

		if (!isXLinkReference()) {
			// Passing this as the argument makes the message show toString's rendering of the
			// reference.
			throw new ProcessException(ProcessException.NOT_AN_XLINK_REFERENCE,
				this);
		}

		return getXLinkHrefValue();
	}

	@Override
	public boolean isXLinkReference() {
		return getXLinkHrefValue() != null;
	}

	private String getXLinkHrefValue() 	{
		RefType refdm = xmlRefDocument.getRef();

		return refdm.getHref();
	}

	@Override
	public String toString()
	{
		String text = null;
		try {
			text = XmlUtil.getAsText(
				XmlBeansUtil.getElement(xmlRefDocument, false));
		}
		catch (Exception pe) {
			// Any rendering failure shows as ??? instead of propagating, because toString feeds
			// exception messages such as the one raised in getXLinkHref.
			text = "???";
		}
		return "[Ref: " + text + "]";
	}

	public Applicability getApplicability()
	{
		return applicability;
	}
}
