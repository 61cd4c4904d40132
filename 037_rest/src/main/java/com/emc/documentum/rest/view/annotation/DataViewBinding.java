package com.emc.documentum.rest.view.annotation;

import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Linkable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to bind a view class to the {@link Linkable} model type it renders.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataViewBinding {

    /**
     * The Linkable type the annotated view renders. entryType only matters when that data is an
     * atom feed.
     */
    Class<? extends Linkable> modelType();

    /**
     * @return the entry type against which the view is applied if the data is an atom feed
     */
    Class<? extends AtomEntry> entryType() default AtomEntry.class;
}
