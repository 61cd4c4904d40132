package com.emc.documentum.rest.view.annotation;

import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.view.EntryableView;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds entry views to a feed type.
 * All views must be EntryableViews.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FeedViewBinding {

    Class<? extends EntryableView>[] value();

    /**
     * This defaults to the base AtomFeed type when no specific feed type is given.
     */
    Class<? extends AtomFeed> feedType() default AtomFeed.class;

}
