package com.emc.documentum.ui.model;

import java.io.OutputStream;
import java.util.Locale;

/**
 * What a content request asks the ComponentManager to render, and where to.
 */
public class ContentRequest
{
	/**
	 * @param contentType the content type to render, e.g. "text/javascript".
	 * @param locale the locale of the NLS resources to render.
	 * @param out the stream the content is written to.
	 * @param resolveDependency whether the components' dependencies are rendered before them.
	 */
	public ContentRequest(String contentType, Locale locale, OutputStream out, boolean resolveDependency)
	{
		m_contentType = contentType;
		m_locale = locale;
		m_out = out;
		m_resolveDependency = resolveDependency;
	}

	/**
	 * A request for one content file, which has no dependencies to resolve.
	 */
	public ContentRequest(String contentType, Locale locale, OutputStream out)
	{
		this(contentType, locale, out, false);
	}

	public String getContentType()
	{
		return m_contentType;
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public OutputStream getOutputStream()
	{
		return m_out;
	}

	public boolean isResolveDependency()
	{
		return m_resolveDependency;
	}

	private final String m_contentType;
	private final Locale m_locale;
	private final OutputStream m_out;
	private final boolean m_resolveDependency;
}
