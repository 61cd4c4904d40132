/*
 * Names a container by its location and name; the path, the store and the XML node all come from
 * that location. Equality compares location and name, while the hash is the path's hash.
 */
package com.emc.documentum.xml.dds.persistence;

/**
 * A container (document, file) in a location of a store.
 */
public class Container implements StoreChild {

    private final Location location;
    private final String name;

    public Container(Location location, String name) {
        this.location = location;
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /** The container's path in its store. */
    public String getPath() {
        String parent = location.getPath();
        // The slash check keeps the root from giving a double slash: location "/" with name
        // "a.xml" gives "/a.xml", and location "/docs" gives "/docs/a.xml".
        return (parent.endsWith("/") ? parent : parent + '/') + name;
    }

    public Store getStore() {
        return location.getStore();
    }

    public boolean isLocation() {
        return false;
    }

    public boolean isContainer() {
        return true;
    }

    public XMLNode asXMLNode() {
        return getStore().getXMLNode(location, this, null, null);
    }

    public boolean equals(Object o) {
        return o instanceof Container && ((Container) o).location.equals(location) && ((Container) o).name.equals(name);
    }

    public int hashCode() {
        return getPath().hashCode();
    }
}
