/*
 * Maps a media type and a view builder interface to the class that implements that builder for the
 * type, and creates a fresh builder on each lookup. The constructor fills the table before any
 * lookup can run, and lookup ignores media type parameters so that only type and subtype choose
 * the builder.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.representation.builder.impl.json.EdaaJsonFeedViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.json.JsonEntryViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.json.JsonErrorViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.json.JsonServicesViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.AtomFeedViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.XmlEntryViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.XmlErrorViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.XmlServicesViewBuilder;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

public enum ViewBuilderRegistry {
    INSTANCE;

    /**
     * Rows are media types without parameters, columns are builder interfaces and cells are
     * implementation classes; the sizes passed to create are only expected counts, not limits.
     */
    private final Table<MediaType, Class<? extends ViewBuilder>, Class<? extends ViewBuilder>> builderTable =
            HashBasedTable.create(2, 10);

    ViewBuilderRegistry() {
        register("application/atom+xml", ErrorViewBuilder.class, XmlErrorViewBuilder.class);
        register("application/atom+xml", PagedCollectionViewBuilder.class, AtomFeedViewBuilder.class);
        register("application/atom+xml", EntryViewBuilder.class, XmlEntryViewBuilder.class);

        register("application/json", ErrorViewBuilder.class, JsonErrorViewBuilder.class);
        register("application/json", ServicesViewBuilder.class, JsonServicesViewBuilder.class);
        register("application/json", PagedCollectionViewBuilder.class, EdaaJsonFeedViewBuilder.class);
        register("application/json", EntryViewBuilder.class, JsonEntryViewBuilder.class);

        register("application/xml", ErrorViewBuilder.class, XmlErrorViewBuilder.class);
        register("application/xml", ServicesViewBuilder.class, XmlServicesViewBuilder.class);
        register("application/xml", PagedCollectionViewBuilder.class, AtomFeedViewBuilder.class);
        register("application/xml", EntryViewBuilder.class, XmlEntryViewBuilder.class);
    }

    /**
     * Putting the same media type and interface pair again replaces the earlier implementation,
     * and an unparsable media type string fails in MediaType.valueOf before the table changes.
     */
    public void register(String mediaType, Class<? extends ViewBuilder> viewBuilderInterface,
                         Class<? extends ViewBuilder> viewBuilderImplementation) {
        builderTable.put(MediaType.valueOf(mediaType), viewBuilderInterface, viewBuilderImplementation);
    }

    /**
     * A pair with no cell, such as ServicesViewBuilder under application/atom+xml, ends in
     * HttpMediaTypeNotAcceptableException, whose message shows the media type with its parameters
     * removed.
     */
    public <T extends ViewBuilder> T lookup(MediaType mediaType, Class<T> targetViewBuilderInterface)
            throws HttpMediaTypeNotAcceptableException {
        // Table keys are stored without parameters, so "application/json;charset=UTF-8" must
        // become "application/json" to match.
        mediaType = removeParams(mediaType);
        @SuppressWarnings("unchecked")
        Class<T> viewBuilderClass = (Class<T>) builderTable.get(mediaType, targetViewBuilderInterface);
        if (viewBuilderClass == null)
            throw new HttpMediaTypeNotAcceptableException(MessageBundle.INSTANCE.get("E_NOT_ACCEPTABLE_SPECIFIED_MEDIA_TYPE", new Object[]{mediaType.toString()}));
        try {
            // A new instance is made on every call, so the implementation needs an accessible
            // no-argument constructor; reflection failures are rethrown unchecked as
            // IllegalStateException.
            return viewBuilderClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private MediaType removeParams(MediaType mediaType) {
        return new MediaType(mediaType.getType(), mediaType.getSubtype());
    }
}
