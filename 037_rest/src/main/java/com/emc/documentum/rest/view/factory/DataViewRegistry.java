/*
 * Holds bindings from a controller class or controller method, together with a model type, to a
 * LinkableView class. The bindings live in three Guava tables: annotation defaults on the class,
 * annotation defaults on its declared methods, and custom bindings per class. Each view is keyed
 * by the model type ViewRegistryUtil reports as its binding model, and every add passes a conflict
 * check first. Lookups try custom, then method, then class bindings. Removal and full clear are
 * synchronized; adds and lookups are not.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.view.LinkableView;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Registry of {@link LinkableView} binded to controller or controller's method
 */
public enum DataViewRegistry {
    INSTANCE;

    // default views from annotation
    private Table<Class, Class, Class<? extends LinkableView>> defaultClassDataViews = HashBasedTable.create();
    /**
     * Rows are controller methods, columns model types and values view classes. The other two
     * tables have the same shape with the controller class as the row.
     */
    private Table<Method, Class, Class<? extends LinkableView>> defaultMethodDataViews = HashBasedTable.create();
    // custom views
    private Table<Class, Class, Class<? extends LinkableView>> customDataViews = HashBasedTable.create();

    /**
     * A class that is not a linkable view is ignored without error.
     */
    protected void addCustomClassViews(Class controllerClazz, Class viewClazz) {
        if (ViewRegistryUtil.isLinkableView(viewClazz)) {
            addCustomClassView(controllerClazz, ViewRegistryUtil.getBindingModel(viewClazz), viewClazz);
        }
    }

    /**
     * Method-level annotations are registered before class-level ones; both are read through
     * ViewRegistryUtil.getBindingViews.
     */
    protected void addDefaultViews(Class controllerClazz) {
        addDefaultMethodViews(controllerClazz);
        addDefaultClassViews(controllerClazz);
    }

    /**
     * A custom binding for the controller and model wins over any default; otherwise a method
     * binding beats a class binding. For example, if both the controller class and one of its
     * methods bind a view for the same model, calls through that method get the method's view and
     * all other calls get the class's view. Returns null when nothing matches.
     */
    @SuppressWarnings({"rawtypes"})
    protected Class<? extends LinkableView> getDataViewClass(Method method, Class controllerClass, Class modelType) {
        Class view = null;
        // check custom configuration against controller class
        if (customDataViews.contains(controllerClass, modelType)) {
            view = customDataViews.get(controllerClass, modelType);
        }
        // check default prefer controller's method then controller
        else if (defaultMethodDataViews.contains(method, modelType)) {
            view = defaultMethodDataViews.get(method, modelType);
        } else if (defaultClassDataViews.contains(controllerClass, modelType)) {
            view = defaultClassDataViews.get(controllerClass, modelType);
        }
        return view;
    }

    /**
     * The returned collection is a Guava view backed by the table, so later changes to the table
     * show through it. An empty list is returned when the controller has no row.
     */
    @SuppressWarnings({"rawtypes"})
    protected Collection<Class<? extends LinkableView>> listCustomDataViews(Class controllerClazz) {
        return customDataViews.containsRow(controllerClazz) ? customDataViews.row(controllerClazz).values() : Collections
                .<Class<? extends LinkableView>>emptyList();
    }

    @SuppressWarnings("rawtypes")
    protected Collection<Class<? extends LinkableView>> listDefaultDataViews(Class controllerClazz) {
        return defaultClassDataViews.containsRow(controllerClazz) ? defaultClassDataViews.row(controllerClazz).values()
                : Collections.<Class<? extends LinkableView>>emptyList();
    }

    /**
     * Only methods whose declaring class equals the given class are matched, so methods declared
     * in a superclass are left out. The result is a new map, not a view of the table.
     */
    @SuppressWarnings("rawtypes")
    protected Map<Method, Collection<Class>> listMethodViews(Class controllerClazz) {
        Map<Method, Collection<Class>> result = new HashMap<>();
        for (Method method : defaultMethodDataViews.rowKeySet()) {
            if (controllerClazz.equals(method.getDeclaringClass())) {
                ViewRegistryUtil.createNewCollectionIfNull(result, method);
                result.get(method).addAll(defaultMethodDataViews.row(method).values());
            }
        }
        return result;
    }

    protected Collection<Class<? extends LinkableView>> listCustomViews() {
        return customDataViews.values();
    }

    /**
     * Drops custom bindings only; annotation defaults stay registered.
     */
    protected void resetCustomViews() {
        customDataViews.clear();
    }

    protected synchronized void clear() {
        defaultClassDataViews.clear();
        defaultMethodDataViews.clear();
        customDataViews.clear();
    }

    /**
     * The column keys are copied first because removing cells while iterating the live row view
     * would change it underneath the loop.
     */
    private <T> void removeTableKey(T key, Table<T, Class, Class<? extends LinkableView>> table) {
        Set<Class> columns = new HashSet<>(table.row(key).keySet());
        for (Class clazz : columns) {
            table.remove(key, clazz);
        }
    }

    /**
     * Removes every binding tied to the controller: its class defaults, the defaults on methods it
     * declares, and its custom bindings.
     */
    protected synchronized void removeViews(Class controllerClazz) {
        //remove default controller entries
        removeTableKey(controllerClazz, defaultClassDataViews);

        //remove default controller method entries (iterate over a copy, rows are removed along the way)
        for (Iterator<Method> methodIterator = new HashSet<>(defaultMethodDataViews.rowKeySet()).iterator(); methodIterator
                .hasNext(); ) {
            Method method = methodIterator.next();
            if (method.getDeclaringClass().equals(controllerClazz)) {
                removeTableKey(method, defaultMethodDataViews);
            }
        }

        //remove custom entries
        removeTableKey(controllerClazz, customDataViews);
    }

    /**
     * Only linkable view classes among those bound on the class are registered, each under its own
     * binding model.
     */
    @SuppressWarnings("rawtypes")
    private void addDefaultClassViews(Class controllerClazz) {
        Class[] dataViews = ViewRegistryUtil.getBindingViews(controllerClazz);
        for (Class viewClazz : dataViews) {
            if (ViewRegistryUtil.isLinkableView(viewClazz)) {
                addDefaultClassView(controllerClazz, ViewRegistryUtil.getBindingModel(viewClazz), viewClazz);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void addDefaultMethodViews(Class controllerClazz) {
        // getDeclaredMethods covers every method the class declares, private ones included, but no
        // inherited ones.
        Method[] methods = controllerClazz.getDeclaredMethods();
        for (Method method : methods) {
            Class[] dataViews = ViewRegistryUtil.getBindingViews(method);
            for (Class viewClazz : dataViews) {
                if (ViewRegistryUtil.isLinkableView(viewClazz)) {
                    addMethodView(method, ViewRegistryUtil.getBindingModel(viewClazz), viewClazz);
                }
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void addDefaultClassView(Class controllerClazz, Class modelClazz, Class<? extends LinkableView> viewClazz) {
        // The conflict check runs before the put, so a clash is reported instead of one binding
        // silently replacing another.
        ViewRegistryUtil.checkConflict(controllerClazz, modelClazz, viewClazz, defaultClassDataViews,
                "E_CONFLICT_DATA_VIEW_DEFINITIONS_ON_CONTROLLER");
        defaultClassDataViews.put(controllerClazz, modelClazz, viewClazz);
    }

    @SuppressWarnings({"rawtypes"})
    private void addMethodView(Method method, Class modelClazz, Class<? extends LinkableView> viewClazz) {
        ViewRegistryUtil.checkConflict(method, modelClazz, viewClazz, defaultMethodDataViews,
                "E_CONFLICT_DATA_VIEW_DEFINITIONS_ON_CONTROLLER_METHOD");
        defaultMethodDataViews.put(method, modelClazz, viewClazz);
    }

    @SuppressWarnings({"rawtypes"})
    private void addCustomClassView(Class controllerClazz, Class modelClazz,
                                    Class<? extends LinkableView> viewClazz) {
        ViewRegistryUtil.checkConflict(controllerClazz, modelClazz, viewClazz, customDataViews,
                "E_CONFLICT_CUSTOM_DATA_VIEW_DEFINITIONS_ON_CONTROLLER");
        customDataViews.put(controllerClazz, modelClazz, viewClazz);
    }

}
