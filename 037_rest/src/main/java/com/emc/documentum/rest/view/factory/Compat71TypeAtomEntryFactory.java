package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.AtomContent;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Compat71TypeAtomEntryJson;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.view.EntryableView;
import com.google.common.base.Strings;

/**
 * Entry factory kept for 7.1 compatibility: builds a plain {@link AtomEntry} when the target media type is XML,
 * otherwise a {@link Compat71TypeAtomEntryJson}.
 */
@Deprecated
public class Compat71TypeAtomEntryFactory<T extends Linkable> {

    private EntryableView<T> view;

    public Compat71TypeAtomEntryFactory(EntryableView<T> view) {
        this.view = view;
    }

    // create atom entry with various model
    public AtomEntry entry(boolean inline) {
        // atom entry
        AtomEntry entry = newAtomEntry();

        // The usual standard elements
        entryStandardElements(inline, entry);

        return entry;
    }

    /**
     * Sets the same elements as AtomEntryFactory, in a different order.
     */
    private void entryStandardElements(boolean inline, AtomEntry entry) {
        entry.setId(view.entryId());
        entry.setSummary(view.entrySummary());
        entry.setTitle(view.entryTitle());
        entry.setPublished(view.entryPublished());
        entry.setUpdated(view.entryUpdated());

        if (view.entryAuthors() != null) {
            entry.setAuthors(view.entryAuthors());
        }
        // Inline entries carry the content itself. Otherwise only a src reference with an empty
        // body is set, or null content when there is no src.
        if (inline) {
            entry.setContent(new AtomContent(view.entryContent()));
        } else {
            if (Strings.isNullOrEmpty(view.entrySrc())) {
                entry.setContent(null);
            } else {
                entry.setContent(new AtomContent("", view.entrySrc()));
            }
        }
        entry.setLinks(view.entryLinks());
    }

    // a factory method to simplify the creation of model
    protected AtomEntry newAtomEntry() {
        // The match ignores case, so "TOXML" also gives the plain entry. Any other value, or a
        // missing one, gives the JSON model. getOtherParams() must not be null, and the value must
        // be a String or the cast throws.
        if ("toXml".equalsIgnoreCase((String) view.getOtherParams().get(TARGET_MEDIA_TYPE))) {
            return new AtomEntry();
        }
        return new Compat71TypeAtomEntryJson();
    }

    public static final String TARGET_MEDIA_TYPE = "targetMediaType";

    public static final String TO_XML = "toXml";

    public static final String TO_JSON = "toJson";
}
