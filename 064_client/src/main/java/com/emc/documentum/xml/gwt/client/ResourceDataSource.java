package com.emc.documentum.xml.gwt.client;

import com.emc.documentum.xml.gwt.client.rpc.ResourceService;
import com.emc.documentum.xml.gwt.client.rpc.ResourceServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source implementation that returns the content of one or more resources as string data
 * items.
 */
public class ResourceDataSource extends
        AbstractDataSource<String> implements AsyncCallback<List<String>> {
    /**
     * Resource service interface.
     */
    private final ResourceServiceAsync resourceService = GWT.create(ResourceService.class);
    /**
     * Base path.
     */
    private String basePath;

    /**
     * Constructor, initializes a clone to the same as {@code dataSource}.
     * @param dataSource data source to clone
     */
    public ResourceDataSource(final ResourceDataSource dataSource) {
        super(dataSource);
        this.basePath = dataSource.basePath;
    }

    /**
     * Constructor.
     * @param name resource name to return
     */
    public ResourceDataSource(final String name) {
        initContext(new String[] {name});
    }

    /**
     * Constructor.
     * @param names names of resources to return
     */
    public ResourceDataSource(final String[] names) {
        initContext(names);
    }

    /**
     * Constructor.
     * @param basePath base path of the resource
     * @param name resource name to return
     */
    public ResourceDataSource(final String basePath, final String name) {
        // Appends a '/' only when basePath lacks one, so "res" and "res/" both give "res/a.xml"
        // for name "a.xml". basePath must not be null here.
        this.basePath = basePath.endsWith("/") ? basePath : basePath + '/';
        initContext(new String[] {name});
    }

    /**
     * Constructor.
     * @param basePath base path of the resources
     * @param names names of resources to return
     */
    public ResourceDataSource(final String basePath, final String[] names) {
        this.basePath = basePath.endsWith("/") ? basePath : basePath + '/';
        initContext(names);
    }

    /**
     * Gets the resource names.
     * @return resource names
     */
    public String[] getNames() {
        return (String[]) getContext();
    }

    /**
     * Sets the resource name. This operation executes {@link #setNames(String[])}
     * internally.
     * @param name resource name
     */
    public void setName(final String name) {
        setNames(new String[] {name});
    }

    /**
     * Sets the resource names. Refer to superclass for more on the context set and reset
     * semantics.
     * @param names resource names
     */
    public void setNames(final String[] names) {
        setContext(names);
    }

    /**
     * {@inheritDoc}
     */
    public ResourceDataSource cloneDataSource() {
        return new ResourceDataSource(this);
    }

    /**
     * This method does not apply in this context.
     * @param item item
     * @return <code>null</code>
     */
    public String getParent(final String item) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        final String[] context = (String[]) getContext();
        final String[] paths;
        // A first or last bound means the names are prefixed into a new list, which is then cut to
        // the inclusive window first..last.
        if (getFirst() >= 0 || getLast() >= 0) {
            final List<String> list = new ArrayList<String>(context.length);
            for (final String name : context) {
                list.add(this.basePath == null ? name : this.basePath + name);
            }
            // The tail is cut before the head so getLast() still indexes the original positions.
            // For example, 5 names with first=1 and last=3 keep names 1 to 3.
            if (getLast() >= 0) {
                for (int i = list.size() - 1; i > getLast(); i--) {
                    list.remove(i);
                }
            }
            if (getFirst() >= 0) {
                for (int i = 0; i < getFirst(); i++) {
                    list.remove(0);
                }
            }
            paths = list.toArray(new String[list.size()]);
        } else if (this.basePath == null) {
            // With no base path and no window, the context array itself is sent.
            paths = context;
        } else {
            paths = new String[context.length];
            for (int i = 0; i < context.length; i++) {
                paths[i] = this.basePath + context[i];
            }
        }
        // The answer arrives later through onSuccess or onFailure on this object.
        this.resourceService.getResourcesAsString(paths, this);
    }

    /**
     * Callback to be invoked when the request terminally fails. Executes
     * {@link FailureHandler#handle(Object,Throwable) FailureHandler.handle}.
     * @param caught exception thrown
     */
    public void onFailure(final Throwable caught) {
        FailureHandler.handle(this, caught);
    }

    /**
     * success callback, uses {@link #setData} to set the list of strings.
     * @param result string list
     */
    public void onSuccess(final List<String> result) {
        // The total is the number of names in the context, not the size of result. With 5 names
        // and window 1..3 this sets 3 strings with a total of 5.
        setData(result, getNames().length);
    }

    /**
     * {@inheritDoc}
     * If context is a single string this method will add it as a single element
     * of the context array.
     */
    @Override
    public boolean setContext(final Object context) {
        // A single name is wrapped into a one-element array so getNames() and refresh() can always
        // cast the context to String[].
        if (context instanceof String) {
            return super.setContext(new String[] {(String) context});
        }
        return super.setContext(context);
    }
}
