/*
 * Builds an Atom entry model from an entryable view. The concrete entry class is looked up in
 * ViewRegistry by the view's runtime class and created reflectively. The view's standard fields
 * are then copied onto it. The inline flag chooses between embedding the view's content and
 * pointing at its source location.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.AtomContent;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.util.ReflectionHelper;
import com.emc.documentum.rest.view.EntryableView;
import com.google.common.base.Strings;

public class AtomEntryFactory<T extends Linkable> {

    private EntryableView<T> view;

    public AtomEntryFactory(EntryableView<T> view) {
        this.view = view;
    }

    public AtomEntry entry(boolean inline) {
        AtomEntry entry = newAtomEntry();
        entryStandardElements(inline, entry);
        return entry;
    }

    protected AtomEntry newAtomEntry() {
        @SuppressWarnings("rawtypes")
        Class<? extends AtomEntry> entryType = null;
        // entry type should be associated with the view class
        entryType = ViewRegistry.INSTANCE.getEntryType(view.getClass());

        return ReflectionHelper.INSTANCE.newInstance(entryType);
    }

    private void entryStandardElements(boolean inline, AtomEntry entry) {
        // Authors are set only when the view supplies them, so a null leaves the entry model's own
        // default in place.
        if (view.entryAuthors() != null) {
            entry.setAuthors(view.entryAuthors());
        }
        entry.setTitle(view.entryTitle());
        entry.setPublished(view.entryPublished());
        entry.setUpdated(view.entryUpdated());
        entry.setId(view.entryId());
        entry.setSummary(view.entrySummary());
        // When inline, the view's content is embedded. Otherwise the content carries empty text
        // plus entrySrc as its source. It is dropped entirely when entrySrc is null or empty.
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

}
