package com.emc.documentum.xml.dds.persistence;

/**
 * A location (folder, library) of a store, by path: "/" is the store's root.
 */
public class Location implements StoreChild {

    private final Store store;
    private final String path;

    public Location(Store store, String path) {
        this.store = store;
        String p = path == null || path.length() == 0 ? "/" : path;
        this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public Store getStore() {
        return store;
    }

    public String getPath() {
        return path;
    }

    /** The last step of the path; "" for the root. */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The location holding this one, or null for the root. */
    public Location getParent() {
        if (path.equals("/")) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return store.getLocation(index <= 0 ? "/" : path.substring(0, index));
    }

    /** The location at the relative path below this one ("" or null: this one). */
    public Location getDescendantLocation(String relativePath) {
        if (relativePath == null || relativePath.length() == 0) {
            return this;
        }
        String relative = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
        return store.getLocation(path.endsWith("/") ? path + relative : path + '/' + relative);
    }

    public Container getChildContainer(String name) {
        return store.getContainer(this, name);
    }

    public boolean isLocation() {
        return true;
    }

    public boolean isContainer() {
        return false;
    }

    public XMLNode asXMLNode() {
        return store.getXMLNode(this, null, null, null);
    }

    public boolean equals(Object o) {
        return o instanceof Location && ((Location) o).store == store && ((Location) o).path.equals(path);
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return store.getAlias() + ":" + path;
    }
}
