/*
 * Turns an entry's data map, and an optional nested content view, into one entry representation
 * through the EntryViewBuilder registered for the requested media type. render looks up the
 * builder, renderEntry fills it from the ENTRY_* values and the content view, and build produces
 * the result. Content is either rendered inline by the nested view or, for an EntryableView,
 * referenced by a source URI; an EntryableView also contributes its own links.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.EntryViewBuilder;
import com.emc.documentum.rest.representation.builder.EntryableView;
import com.emc.documentum.rest.representation.builder.ViewBuilderRegistry;
import com.emc.documentum.rest.representation.view.DataAndView;

import java.util.List;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

import static com.emc.documentum.rest.representation.view.Params.*;

/**
 * Entry view
 *
 */
public class EntryView extends AbstractView {
    private DataAndView contentView;

    public EntryView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    public EntryView(Map<String, Object> dataMap, DataAndView contentView) {
        super(dataMap);
        this.contentView = contentView;
    }

    @Override
    public Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        EntryViewBuilder viewBuilder = getBuilderInRegistry(mediaType);
        renderEntry(mediaType, viewBuilder);
        return viewBuilder.build();
    }

    public EntryViewBuilder getBuilderInRegistry(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        return ViewBuilderRegistry.INSTANCE.lookup(mediaType, EntryViewBuilder.class);
    }

    /**
     * Only keys with non-null values are copied; scalar values are cast to String, so a value of
     * another type fails with ClassCastException.
     */
    protected void renderEntry(MediaType mediaType, EntryViewBuilder viewBuilder) throws HttpMediaTypeNotAcceptableException {
        if (has(ENTRY_ID)) {
            viewBuilder.id((String) get(ENTRY_ID));
        }

        if (has(ENTRY_TITLE)) {
            viewBuilder.title((String) get(ENTRY_TITLE));
        }

        if (has(ENTRY_UPDATED)) {
            viewBuilder.updated((String) get(ENTRY_UPDATED));
        }

        if (has(ENTRY_SUMMARY)) {
            viewBuilder.summary((String) get(ENTRY_SUMMARY));
        }

        if (has(ENTRY_AUTHOR)) {
            // The author value may be a single Author or a List of them, and each list element is
            // added in order.
            if (get(ENTRY_AUTHOR) instanceof List) {
                for (Author author : (List<Author>) get(ENTRY_AUTHOR)) {
                    viewBuilder.author(author);
                }
            } else {
                viewBuilder.author((Author) get(ENTRY_AUTHOR));
            }
        }

        if (contentView != null) {
            // A missing or null inline flag means false, so content is linked rather than embedded
            // by default.
            boolean inline = get(ENTRY_INLINE) != null ? (Boolean) get(ENTRY_INLINE) : false;

            if (inline) {
                Object content = contentView.render(mediaType);
                viewBuilder.content(content);
            }

            if (contentView instanceof EntryableView) {
                EntryableView ev = (EntryableView) contentView;
                // When not inline, the content is referenced by its source URI with a content type
                // derived from the response media type.
                if (!inline) {
                    String contentSrc = ev.entryContentSrc();
                    viewBuilder.content(contentSrc, contentType(mediaType));
                }

                List<Link> entryLinks = ev.entryLinks();
                for (Link entryLink : entryLinks) {
                    viewBuilder.link(entryLink);
                }
            }
        }

        if (has(ENTRY_LINK)) {
            viewBuilder.link((Link) get(ENTRY_LINK));
        }
    }

    /**
     * Drops media type parameters and maps plain Atom XML to the default Atom entry type:
     * application/atom+xml;charset=UTF-8 becomes application/atom+xml and is then replaced, while
     * application/json;charset=UTF-8 becomes application/json.
     */
    private String contentType(MediaType mediaType) {
        MediaType srcContentType = new MediaType(mediaType.getType(), mediaType.getSubtype());

        srcContentType = (MediaType.APPLICATION_ATOM_XML.equals(srcContentType)) ? SupportedMediaTypes.defaultAtomEntryMediaType() : srcContentType;

        return srcContentType.toString();
    }
}
