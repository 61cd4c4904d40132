/*
 * Upload control. When a file is chosen, setValue stores in the bound node the file's content,
 * hex- or base64-encoded, or a file URI, depending on the bound type. It also fills the optional
 * filename and mediatype child bindings, held by XFormsUploadChild objects built from the xforms
 * filename and mediatype elements; either child may be absent. Changes to the bound node are
 * ignored, and an id is generated when the superclass gives none.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsUIHandler;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.impl.Base64;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSAnyURI;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBase64Binary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * &lt;upload&gt; control implementation.
 */
public class XFormsUpload extends XFormsCoreControl
{
	/**
	 * Null when the element has no filename child; setValue then skips writing a file name.
	 */
	private final XFormsUploadChild filenameChild;
	private final XFormsUploadChild mediatypeChild;

	private static final String FILENAME_ATTR = "filename";
	private static final String MEDIATYPE_ATTR = "mediatype";

	/**
	 * Shared counter for generated ids; the first id handed out uses Integer.MIN_VALUE plus one.
	 */
	private static int idCounter = Integer.MIN_VALUE;
	private String cachedId;

	private static int nextId()
	{
		return ++idCounter;
	}

	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;upload&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;upload&gt; control.
	 */
	public XFormsUpload(XFormsContainerControl parent, Element element)
	{
		super(parent, element);
		Element filenameElement = DomUtils.getFirstChildElementNS(element,
			"http://www.w3.org/2002/xforms", FILENAME_ATTR);
		filenameChild = filenameElement == null ? null :
			new XFormsUploadChild(this, filenameElement);
		Element mediatypeElement = DomUtils.getFirstChildElementNS(element,
			"http://www.w3.org/2002/xforms", MEDIATYPE_ATTR);
		mediatypeChild = mediatypeElement == null ? null :
			new XFormsUploadChild(this, mediatypeElement);
		initWidget(getAttrsSingleNode(), true);
	}

	public String getAttribute(XFormsControl.Attribute attribute)
	{
		if (attribute == XFormsControl.Attribute.MEDIATYPE)
		{
			return getAttribute(MEDIATYPE_ATTR);
		}

		return super.getAttribute(attribute);
	}

	/**
	 * Caches the first id found: the superclass id if there is one, otherwise XFormsUpload
	 * followed by the counter. Repeated calls return the same string.
	 */
	public String getId()
	{
		if (cachedId == null)
		{
			cachedId = super.getId();
			if (cachedId == null)
			{
				cachedId = "XFormsUpload" + nextId();
			}
		}
		return cachedId;
	}

	public int getType()
	{
		return 816;
	}

	/**
	 * Changes to the bound node are not pushed back to the widget.
	 */
	public void onChange(AttrsSingleNode sourceOfChange)
	{
		// do nothing
	}

	/**
	 * @param value File path for upload control.
	 */
	public void setValue(String value)
	{
		getDocument().enterHandler();
		if (filenameChild != null)
		{
			AttrSingleNodeImpl bindElement = filenameChild.getAttrsSingleNode();
			if (bindElement != null)
			{
				// The file name is the text after the last slash, or after the last backslash when
				// there is no slash, so C:\dir\a.txt gives a.txt. With neither separator the index
				// is -1 and the whole value is kept.
				int separator = value.lastIndexOf('/');
				if (separator < 0)
				{
					separator = value.lastIndexOf('\\');
				}
				String filename = value.substring(separator + 1);
				bindElement.setValue(filename);
			}
		}
		XFormsUIHandler handler = getDocument().getUserInterfaceHandler();
		if (mediatypeChild != null)
		{
			AttrSingleNodeImpl bindElement = mediatypeChild.getAttrsSingleNode();
			if (bindElement != null)
			{
				// The UI handler reports the chosen file's media type; null is stored as the empty
				// string.
				String mediatype = handler.getMediatype(getXFormsWidget());
				if (mediatype == null)
				{
					mediatype = "";
				}
				bindElement.setValue(mediatype);
			}
		}
		// An empty path clears the bound value without reading any content.
		if (value.isEmpty())
		{
			getAttrsSingleNode().setValue("");
		}
		else if (getNodeType() instanceof XSHexBinary)
		{
			String contentStr =
				StringUtils.toHexString(getBinaryContent(value, handler));
			getAttrsSingleNode().setValue(contentStr);
		}
		else if (getNodeType() instanceof XSAnyURI)
		{
			String uriStr = "file://" + value.replace('\\', '/');
			getAttrsSingleNode().setValue(uriStr);
		}
		else
		{
			// Any other bound type, base64Binary among them, receives base64-encoded content.
			String contentStr =
				StringUtils.toString(Base64.encode(getBinaryContent(value, handler)));
			getAttrsSingleNode().setValue(contentStr);
		}
		getDocument().leaveHandler();
	}

	public boolean checkDataBindingRestrictions(XSAnyType<?> nodeType,
		Node newSingleNode)
	{
		// Only hexBinary, base64Binary or anyURI nodes may be bound; a null type is rejected.
		return (nodeType instanceof XSHexBinary)
			|| (nodeType instanceof XSBase64Binary)
			|| (nodeType instanceof XSAnyURI);
	}

	private byte[] getBinaryContent(String fileName, XFormsUIHandler handler)
	{
		byte[] res = handler.getBinaryContent(getXFormsWidget());
		if ((res == null) || (res.length == 0))
		{
			// No binary content available: store the file name instead.
			res = StringUtils.toBytes(fileName);
		}
		return res;
	}

	/**
	 * Binding holder for the filename and mediatype children. It only exposes its bound node and
	 * ignores both changes and type assignments.
	 */
	private static class XFormsUploadChild
		extends XFormsObjectImpl
		implements HasAttrsSingleNode
	{
		/**
		 * Runs during field initialisation, after the superclass constructor has returned.
		 */
		private final AttrSingleNodeImpl attrsSingleNode = AttrSingleNodeImpl.process(this);

		XFormsUploadChild(XFormsUpload parent, Element element)
		{
			super(parent, element);
		}

		public AttrSingleNodeImpl getAttrsSingleNode()
		{
			return attrsSingleNode;
		}

		public void onChange(AttrsSingleNode sourceOfChange)
		{
			// do nothing
		}

		public void setType(XSAnyType<?> nodeType)
		{
			// do nothing
		}
	}
}
