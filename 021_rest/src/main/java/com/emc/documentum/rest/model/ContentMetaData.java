/*
 * Read-only view of a content object's attributes, served through getMandatoryAttribute and
 * RepeatingAttrNormalizer from PersistentObject. A caller sets currentParent, and
 * findCurrentParent finds that parent's position in parent_id. That index then selects the
 * matching entry of the repeating page and page_modifier attributes. The object also builds a weak
 * ETag from its id, full size and version stamp, and collects content links and hrefs.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.util.RepeatingAttrNormalizer;
import com.emc.documentum.rest.util.RestKeyGen;
import com.google.common.base.Strings;
import com.google.common.net.MediaType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SerializableType(value = "content", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type",
		"definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ContentMetaData extends PersistentObject {

	// instance vars
	private int currentIndex = -1;

	// Id of the parent whose page and page modifier should be reported; it must match one of the
	// parent_id entries.
	private String currentParent;

	// Maps a link type to its URL; created on first use by getContentLinks.
	private Map<String, String> contentLinks;

	// Serialized as a wrapped XML list, with each entry named "href".
	@SerializableField("hrefs")
	@SerializableField4XmlList(unwrap = false, itemName = "href")
	private List<String> hrefs;

	// constants

	public static final String DEFAULT_MIME = MediaType.OCTET_STREAM.toString();

	// Attributes this content type always exposes; getMandatoryFields returns this shared
	// fixed-size list.
	final static public List<String> MANDATORY_FIELDS = Arrays.asList(
			new String[] { "r_object_id", "object_name", "rendition",
					"parent_id", "parent_count", "content_size",
					"full_content_size", "full_format", "format",
					"format_name", "mime_type", "dos_extension", "encoding",
					"set_time", "page", "page_modifier", "i_vstamp" });

	// Returned by getInternalFields; i_position is the only entry.
	final static public List<String> INTERNAL_FIELDS = Arrays.asList(new String[] { "i_position" });

	@Override
	public List<String> getMandatoryFields() {
		return MANDATORY_FIELDS;
	}

	@Override
	public List<String> getInternalFields() {
		return INTERNAL_FIELDS;
	}

	public String getName() {
		return (String) getMandatoryAttribute("object_name");
	}

	public List<String> getParent() {
		return RepeatingAttrNormalizer.get(this, "parent_id");
	}

	public String getCurrentParent() {
		return currentParent;
	}

	public void setCurrentParent(String currentParent) {
		this.currentParent = currentParent;
	}

	// A missing size reads as 0. Any Number type is accepted and widened to long.
	public long getFullContentSize() {
		Object o = getMandatoryAttribute("full_content_size");
		return (o == null) ? 0L : ((Number) o).longValue();
	}

	public String getFormatName() {
		return (String) getMandatoryAttribute("format_name");
	}

	// An empty or null mime_type falls back to the octet-stream media type.
	public String getMimeType() {
		String mime = (String) getMandatoryAttribute("mime_type");
		if (Strings.isNullOrEmpty(mime)) {
			mime = DEFAULT_MIME;
		}
		return mime;
	}

	public String getDosExtension() {
		return (String) getMandatoryAttribute("dos_extension");
	}

	public String getFullFormat() {
		return (String) getMandatoryAttribute("full_format");
	}

	public int getRendition() {
		return (Integer) getMandatoryAttribute("rendition");
	}

	public List<Integer> getPage() {
		return RepeatingAttrNormalizer.get(this, "page");
	}

	// Uses the index of the current parent in parent_id to pick the matching page. For example,
	// with parents [A, B], pages [0, 3] and current parent B, the index is 1, so the result is 3.
	// If nothing matches, the result is 0.
	public int getCurrentPage() {
		// intitialize with 0 - not applicable
		int p = 0;
		if (getPage() != null && findCurrentParent() >= 0) {
			p = getPage().get(findCurrentParent());
		}
		return p;
	}

	public List<String> getPageModifier() {
		return RepeatingAttrNormalizer.get(this, "page_modifier");
	}

	// Same index lookup as getCurrentPage, but returns null when no parent matches or there is no
	// page_modifier list.
	public String getCurrentPageModifier() {
		String pm = null;
		if (getPageModifier() != null && findCurrentParent() >= 0) {
			pm = getPageModifier().get(findCurrentParent());
		}
		return pm;
	}

	public boolean isRendition() {
		return getRendition() != 0;
	}

	// A missing i_vstamp yields -1, so the ETag digest can still be computed.
	public int getVersionStamp() {
		return (getMandatoryAttribute("i_vstamp") == null) ? -1 : ((Integer) getMandatoryAttribute("i_vstamp"));
	}

	// Builds a weak ETag, W/"digest", from id, full content size and version stamp, so a change to
	// either the size or the stamp changes the tag.
	public String getEtagString() {
		return String.format("W/\"%s\"", RestKeyGen.makeDigest(getId(), getFullContentSize(), getVersionStamp()));
	}

	/**
	 * Add a content link of the given type.
	 *
	 * @param type
	 * @param link
	 */
	public void addContentLink(String type, String link) {
		getContentLinks().put(type, link);
	}

	/**
	 * @return the contentLinks, created on first use
	 */
	public Map<String, String> getContentLinks() {
		// Created lazily so addContentLink can put entries without a null check.
		if (contentLinks == null) {
			contentLinks = new HashMap<String, String>();
		}
		return contentLinks;
	}

	public List<String> getHrefs() {
		return hrefs;
	}

	public void setHrefs(List<String> hrefs) {
		this.hrefs = hrefs;
	}

	// Overrides the inherited hook to return false for content objects.
	@Override
	public boolean convertDate() {
		return false;
	}

	// Scans parent_id for the first entry equal to currentParent and caches that index in
	// currentIndex; later calls return the cached index. It returns -1 when the list is null or no
	// entry matches, and it rescans on the next call in that case.
	private int findCurrentParent() {
		// used the cached result first
		if (currentIndex != -1) {
			return currentIndex;
		}
		List<String> parents = getParent();
		if (parents != null) {
			for (int i = 0; i < parents.size(); i++) {
				if (parents.get(i).equals(getCurrentParent())) {
					currentIndex = i;
					break;
				}
			}
		}
		return currentIndex;
	}

}
