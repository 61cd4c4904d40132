package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.model.Link;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class build and manage Link relation for an entity object.
 */
public class LinkRelationBuilder {

	/**
	 * The caller's list is changed in place, and linkMap mirrors it by key. Both must be updated
	 * together.
	 */
	private List<Link> links;
	private boolean returnLinks;
	private Map<String, Link> linkMap;
	private final static Pattern HREF_TEMPLATE_PATTERN = Pattern
			.compile("\\{\\?.+\\}");
	private final static Log LOGGER = LogFactory
			.getLog(LinkRelationBuilder.class);

	/**
	 * If the initial list has two links with the same key, only the later one is mapped. The
	 * earlier one stays in the list and cannot be removed through remove().
	 */
	public LinkRelationBuilder(List<Link> links, boolean returnLinks) {
		this.links = links;
		this.returnLinks = returnLinks;
		linkMap = new HashMap<String, Link>();
		for (Link link : links) {
			linkMap.put(getLinkKey(link.getRel(), link.getTitle()), link);
		}
	}

	/**
	 * Add a link relation when 'href' is valid. To generate this link the
	 * following conditions should be satisfied:
	 * <ul>
	 * <li>"returnLinks" is true;</li>
	 * <li>'href' is not null or empty;</li>
	 * <li>The url should be active;</li>
	 * <li>'href' should not contain null path segments.</li>
	 * </ul>
	 */
	public boolean link(String rel, String href) {
		return link(true, rel, href);
	}

	/**
	 * Build a template type link regardless of whether 'href' matches
	 * {@link #HREF_TEMPLATE_PATTERN}. The other rules about generating a link
	 * remain the same with {@link #link(String, String, String)}.
	 */
	public boolean linkTemplate(String rel, String href) {
		return linkTemplate(true, rel, href);
	}
	
	public boolean link(String rel, String href, String title) {
		return link(true, rel, href, title);
	}

	/**
	 * If condition is true then call {@link #link(String, String)}.
	 */
	public boolean link(boolean when, String rel, String href) {
		return link(when, rel, href, null);
	}

	/**
	 * If condition is true then call {@link #linkTemplate(String, String)}.
	 */
	public boolean linkTemplate(boolean when, String rel, String href) {
		return linkTemplate(when, rel, href, null);
	}

	public boolean link(boolean when, String rel, String href, String title) {
		boolean isTemplate = false;
		if (href != null)
			isTemplate = HREF_TEMPLATE_PATTERN.matcher(href).find();
		return genericLink(when, rel, href, title, isTemplate);
	}

	public boolean linkTemplate(boolean when, String rel, String href,
			String title) {
		return genericLink(when, rel, href, title, true);
	}

	/**
	 * Remove a link from link relation. Always return false if the link is not
	 * in link relation.
	 * 
	 * @return true if there exists the link relation to be removed.
	 */
	public boolean remove(String rel, String title) {
		boolean result = false;
		String key = getLinkKey(rel, title);
		if (linkMap.containsKey(key)) {
			// List removal uses Link equality and removes the first equal element.
			result = links.remove(linkMap.remove(key));
		}

		return result;
	}

	/**
	 * Get href string of the link relation.
	 * 
	 * @return null if the link does not exist.
	 */
	public String getLink(String rel, String title) {
		Link link = linkMap.get(getLinkKey(rel, title));
		// For template links the hreftemplate is returned instead of href.
		return link == null ? null : link.isTemplate() ? link.getHreftemplate()
				: link.getHref();
	}

	private boolean genericLink(boolean when, String rel, String href,
			String title, boolean isTemplate) {
		// A link with an existing key replaces the old one. The new link is appended at the end,
		// so replacing moves its position.
		if (returnLinks && when && isValidUri(href)) {
			String key = getLinkKey(rel, title);
			if (linkMap.containsKey(key)) {
				links.remove(linkMap.get(key));
			}

			Link link = new Link(rel, href, title, null, isTemplate);
			linkMap.put(key, link);
			return links.add(link);
		} else {
			// The reasons are only computed when trace logging is on.
			if (LOGGER.isTraceEnabled()) { // Give hints when no link added
				String format = "Link relation for %s is not produced because one or more of below conditions are not met: returnLinks=%s,when=%s,non-null=%s,active=%s,contains-null-path-segment=%s.";
				LOGGER.trace(String.format(format, rel, returnLinks, when,
						!Strings.isNullOrEmpty(href),
						BaseUriFactory.isActiveUrl(href),
						BaseUriFactory.containsNullPathSegments(href)));
			}

			return false;
		}
	}

	private boolean isValidUri(String href) {
		return !(Strings.isNullOrEmpty(href))
				&& BaseUriFactory.isActiveUrl(href)
				&& !BaseUriFactory.containsNullPathSegments(href);
	}

	private String getLinkKey(String rel, String title) {
		// The key is rel alone for a null or empty title, otherwise "rel#title", e.g. ("edit","x")
		// gives "edit#x".
		return Strings.isNullOrEmpty(title) ? rel : rel + "#" + title;
	}

}
