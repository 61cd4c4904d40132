/*
 * Plays the same role as the data view registry but for feedable views. It uses three concurrent
 * maps keyed only by controller class or method, so each key holds at most one feed view. Every
 * registration also calls FeedViewToEntryViewRegistry to record the feed view's entry views and
 * feed model. As a result, a feed view bound without any entry view makes registration throw
 * IllegalArgumentException. Removal and full clear are synchronized; adds and lookups are not.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.view.FeedableView;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of {@link FeedableView} binded to controller or controller's method
 */
public enum FeedViewRegistry {
    INSTANCE;

    // default views from annotation
    private Map<Class, Class<? extends FeedableView>> defaultClassFeedViews = new ConcurrentHashMap<>();
    /**
     * Bindings declared on individual controller methods, which take precedence over class-level
     * defaults during lookup.
     */
    private Map<Method, Class<? extends FeedableView>> defaultMethodFeedViews = new ConcurrentHashMap<>();
    // custom views
    private Map<Class, Class<? extends FeedableView>> customFeedViews = new ConcurrentHashMap<>();

    protected synchronized void clear() {
        defaultClassFeedViews.clear();
        defaultMethodFeedViews.clear();
        customFeedViews.clear();
    }

    /**
     * Drops the controller's class default, defaults on methods it declares, and its custom
     * binding. The feed-to-entry mappings recorded for those views stay in place.
     */
    protected synchronized void removeViews(Class controllerClazz) {
        //remove default controller entries
        defaultClassFeedViews.remove(controllerClazz);

        //remove default controller method entries
        for (Iterator<Method> methodIterator = defaultMethodFeedViews.keySet().iterator(); methodIterator
                .hasNext(); ) {
            Method method = methodIterator.next();
            if (method.getDeclaringClass().equals(controllerClazz)) {
                // Removing from a ConcurrentHashMap while iterating its key set is allowed; the
                // iterator is weakly consistent and does not throw
                // ConcurrentModificationException.
                defaultMethodFeedViews.remove(method);
            }
        }

        //remove custom entries
        customFeedViews.remove(controllerClazz);
    }

    /**
     * A class that is not a feedable view is ignored without error.
     */
    protected void addCustomClassViews(Class controllerClazz, Class viewClazz) {
        if (ViewRegistryUtil.isFeedableView(viewClazz)) {
            addCustomClassView(controllerClazz, viewClazz);
        }
    }

    protected void addDefaultViews(Class controllerClazz) {
        addDefaultMethodViews(controllerClazz);
        addDefaultClassViews(controllerClazz);
    }

    /**
     * Precedence is custom, then method, then class default. A null controller or method just
     * skips the checks that need it. Returns null when nothing matches, for example when both
     * arguments are null.
     */
    @SuppressWarnings("rawtypes")
    protected Class<? extends FeedableView> getFeedViewClass(Method method, Class controllerClass) {
        Class view = null;
        // check custom configuration against controller class
        if (controllerClass != null && customFeedViews.containsKey(controllerClass)) {
            view = customFeedViews.get(controllerClass);
        }
        // check default prefer controller's method then controller
        else if (method != null && defaultMethodFeedViews.containsKey(method)) {
            view = defaultMethodFeedViews.get(method);
        } else if (controllerClass != null && defaultClassFeedViews.containsKey(controllerClass)) {
            view = defaultClassFeedViews.get(controllerClass);
        }

        return view;
    }

    /**
     * Returns null when the controller has no custom feed view.
     */
    @SuppressWarnings({"rawtypes"})
    protected Class<? extends FeedableView> getCustomFeedView(Class controllerClazz) {
        return customFeedViews.containsKey(controllerClazz) ? customFeedViews.get(controllerClazz) : null;
    }

    /**
     * Returns null when the controller has no class-level default.
     */
    @SuppressWarnings({"rawtypes"})
    protected Class<? extends FeedableView> getDefaultFeedView(Class controllerClazz) {
        return defaultClassFeedViews.containsKey(controllerClazz) ? defaultClassFeedViews.get(controllerClazz) : null;
    }

    /**
     * Builds a new map of the method bindings for methods the given class declares itself.
     */
    @SuppressWarnings({"rawtypes"})
    protected Map<Method, Class> getMethodViews(Class controllerClazz) {
        Map<Method, Class> result = new HashMap<>();
        for (Method method : defaultMethodFeedViews.keySet()) {
            if (controllerClazz.equals(method.getDeclaringClass())) {
                result.put(method, defaultMethodFeedViews.get(method));
            }
        }
        return result;
    }

    /**
     * Returns the live values view of the concurrent map, not a copy.
     */
    protected Collection<Class<? extends FeedableView>> listCustomViews() {
        return customFeedViews.values();
    }

    /**
     * Drops custom bindings only; their entries in the feed-to-entry and feed-to-model registries
     * remain.
     */
    protected void resetCustomViews() {
        customFeedViews.clear();
    }

    @SuppressWarnings("rawtypes")
    private void addDefaultClassViews(Class controllerClazz) {
        Class[] feedViews = ViewRegistryUtil.getBindingViews(controllerClazz);
        for (Class viewClazz : feedViews) {
            if (ViewRegistryUtil.isFeedableView(viewClazz)) {
                addDefaultClassView(controllerClazz, viewClazz);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void addDefaultMethodViews(Class controllerClazz) {
        Method[] methods = controllerClazz.getDeclaredMethods();
        for (Method method : methods) {
            Class[] dataViews = ViewRegistryUtil.getBindingViews(method);
            for (Class viewClazz : dataViews) {
                if (ViewRegistryUtil.isFeedableView(viewClazz)) {
                    addMethodView(method, viewClazz);
                }
            }
        }

    }

    @SuppressWarnings("rawtypes")
    private void addDefaultClassView(Class controllerClazz, Class<? extends FeedableView> viewClazz) {
        ViewRegistryUtil.checkConflict(controllerClazz, viewClazz, defaultClassFeedViews,
                "E_CONFLICT_FEED_VIEW_DEFINITIONS_ON_CONTROLLER");
        defaultClassFeedViews.put(controllerClazz, viewClazz);

        // Registering the feed view also registers its entry views and feed model, which may throw
        // if no entry view is bound.
        FeedViewToEntryViewRegistry.INSTANCE.setFeed2EntryViewMapping(viewClazz);
    }

    @SuppressWarnings("rawtypes")
    private void addMethodView(Method method, Class<? extends FeedableView> viewClazz) {
        ViewRegistryUtil.checkConflict(method, viewClazz, defaultMethodFeedViews,
                "E_CONFLICT_FEED_VIEW_DEFINITIONS_ON_CONTROLLER_METHOD");
        defaultMethodFeedViews.put(method, viewClazz);

        FeedViewToEntryViewRegistry.INSTANCE.setFeed2EntryViewMapping(viewClazz);
    }

    @SuppressWarnings({"rawtypes"})
    private void addCustomClassView(Class controllerClazz, Class<? extends FeedableView> viewClazz) {
        ViewRegistryUtil.checkConflict(controllerClazz, viewClazz, customFeedViews,
                "E_CONFLICT_CUSTOM_FEED_VIEW_DEFINITIONS_ON_CONTROLLER");
        customFeedViews.put(controllerClazz, viewClazz);

        FeedViewToEntryViewRegistry.INSTANCE.setFeed2EntryViewMapping(viewClazz);
    }
}
