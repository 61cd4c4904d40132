/*
 * Bundles content selection options as enum filters, each paired with the value it refers to: the
 * format filter with the format name, the page filter with the page number, and the page modifier
 * filter with the page modifier. All options are XML attributes except contentReturnType, which is
 * marked transient and so never appears in the XML. The six-argument constructor sets the three
 * pairs at once and leaves the rendition, URL and post-transfer options at their defaults. clone
 * relies on Profile.clone, which copies every field as it is.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.content.Content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Which content of an object to return (format, page, page modifier, rendition) and in what form
 * (URLs, content class), plus what the client does with it after the transfer.
 */
@XmlType(name = "ContentProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentProfile extends Profile {
	@XmlAttribute
	private FormatFilter formatFilter;

	@XmlAttribute
	private String format;

	@XmlAttribute
	private PageFilter pageFilter;

	/**
	 * This is an int, so an unset page number reads as 0 rather than null. It is always written as
	 * an attribute, even when pageFilter is ANY.
	 */
	@XmlAttribute
	private int pageNumber;

	@XmlAttribute
	private PageModifierFilter pageModifierFilter;

	/**
	 * This is the string paired with pageModifierFilter. It may be null, and a null value is not
	 * written as an attribute.
	 */
	@XmlAttribute
	private String pageModifier;

	/**
	 * Both rendition fields start null and are left out of the XML until they are set.
	 */
	@XmlAttribute
	private RenditionTypeFilter renditionTypeFilter;

	@XmlAttribute
	private RenditionOption renditionOption;

	// PREFER unless set: the content loader switches on it, as it does when no content profile is given.
	@XmlAttribute
	private UrlReturnPolicy urlReturnPolicy = UrlReturnPolicy.PREFER;

	@XmlAttribute
	private String postTransferAction;

	/**
	 * Local only: the Content subclass a client wants back.
	 */
	@XmlTransient
	private Class<? extends Content> contentReturnType;

	public ContentProfile() {
	}

	/**
	 * Sets the three filter and value pairs. renditionTypeFilter, renditionOption and
	 * postTransferAction stay null, and urlReturnPolicy keeps its PREFER default. Example:
	 * (SPECIFIED, "pdf", ANY, 0, ANY, null) names one format, accepts any page and any page
	 * modifier.
	 */
	public ContentProfile(FormatFilter formatFilter, String format, PageFilter pageFilter, int pageNumber,
			PageModifierFilter pageModifierFilter, String pageModifier) {
		this.formatFilter = formatFilter;
		this.format = format;
		this.pageFilter = pageFilter;
		this.pageNumber = pageNumber;
		this.pageModifierFilter = pageModifierFilter;
		this.pageModifier = pageModifier;
	}

	public FormatFilter getFormatFilter() {
		return formatFilter;
	}

	public void setFormatFilter(FormatFilter formatFilter) {
		this.formatFilter = formatFilter;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public PageFilter getPageFilter() {
		return pageFilter;
	}

	public void setPageFilter(PageFilter pageFilter) {
		this.pageFilter = pageFilter;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public PageModifierFilter getPageModifierFilter() {
		return pageModifierFilter;
	}

	public void setPageModifierFilter(PageModifierFilter pageModifierFilter) {
		this.pageModifierFilter = pageModifierFilter;
	}

	public String getPageModifier() {
		return pageModifier;
	}

	public void setPageModifier(String pageModifier) {
		this.pageModifier = pageModifier;
	}

	public RenditionTypeFilter getRenditionTypeFilter() {
		return renditionTypeFilter;
	}

	public void setRenditionTypeFilter(RenditionTypeFilter renditionTypeFilter) {
		this.renditionTypeFilter = renditionTypeFilter;
	}

	public RenditionOption getRenditionOption() {
		return renditionOption;
	}

	public void setRenditionOption(RenditionOption renditionOption) {
		this.renditionOption = renditionOption;
	}

	public UrlReturnPolicy getUrlReturnPolicy() {
		return urlReturnPolicy;
	}

	/**
	 * Accepts null, which then replaces the PREFER default; the field initializer applies only at
	 * construction.
	 */
	public void setUrlReturnPolicy(UrlReturnPolicy urlReturnPolicy) {
		this.urlReturnPolicy = urlReturnPolicy;
	}

	public String getPostTransferAction() {
		return postTransferAction;
	}

	public void setPostTransferAction(String postTransferAction) {
		this.postTransferAction = postTransferAction;
	}

	public Class<? extends Content> getContentReturnType() {
		return contentReturnType;
	}

	/**
	 * Because the field is transient, a profile read from XML always has null here; only a profile
	 * built in this JVM carries a value.
	 */
	public void setContentReturnType(Class<? extends Content> contentReturnType) {
		this.contentReturnType = contentReturnType;
	}

	@Override
	public ContentProfile clone() {
		// A shallow copy is enough here because every field is an enum, a String, an int or a
		// Class, so original and copy share nothing that can be changed through them.
		return (ContentProfile) super.clone();
	}
}
