package com.emc.documentum.xml.le.engine.resolver;

import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/** A common interface for all kinds of data module references. */
public interface DataModuleRef extends Applicable
{
	/** Returns the well-formed XML element which contains all the information
	 *  needed to resolve this data module reference. This element is
	 *  well-formed even if it doesn't have the same content (e.g. as source view
	 *  document) as the XML fragment(s) from which it was created. The returned
	 *  element may be empty if the information to resolve the reference is
	 *  contained in arbitrary process internal variable(s). This method is
	 *  preferred over the ({@link #getXLinkHref()} method, as it allows the user
	 *  of the API to work with arbitrary data module references.
	 *
	 * @return the XML element containing reference details, never <code>null</code>.
	 * @throws ProcessException if any processing error occurs.
	 */
	Element getDataModuleReference() throws ProcessException;

	/** Returns the URI (as the <code>href</code> argument) to resolve an XLink
	 *  data module reference. If this method is called when the data module
	 *  reference is not an XLink reference, the <code>ProcessException</code>
	 *  with an error code <code>NOT_AN_XLINK_REFERENCE</code> is thrown.
	 *
	 *  <p>When class overrides this method then <code>isXLinkReference</code>
	 *  method must be overridden as well.</p>
	 *
	 * @return the XLink URL, never <code>null</code>.
	 * @throws ProcessException if the data module reference is not an XLink reference.
	 * @see #isXLinkReference()
	 * @see #getDataModuleReference()
	 */
	String getXLinkHref()
		throws ProcessException;

	/** Returns the flag to indicate whether data module reference is an XLink
	 *  reference or not.
	 *
	 * @return true, if data module reference is an XLink reference, false
	 * otherwise.
	 * @see #getXLinkHref()
	 * @see #getDataModuleReference()
	 */
	boolean isXLinkReference();
}
