package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.user.User;

import java.util.List;

/**
 * The locations and/or containers in a location, and with recursive also those below them.
 */
public class ListChildrenOperation implements Operation<List<StoreChild>> {

    private final Location location;
    private final boolean locations;
    private final boolean containers;
    private final boolean recursive;

    public ListChildrenOperation(Location location, boolean locations, boolean containers, boolean recursive) {
        this.location = location;
        this.locations = locations;
        this.containers = containers;
        this.recursive = recursive;
    }

    public List<StoreChild> execute(Application application, User user) throws OperationException {
        try {
            return location.getStore().listChildren(location, locations, containers, recursive);
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
    }
}
