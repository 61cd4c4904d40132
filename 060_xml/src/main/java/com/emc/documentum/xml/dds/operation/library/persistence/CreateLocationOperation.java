package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.user.User;

import java.util.Map;

/**
 * Creates a location (with the given metadata, may be null), and its missing parents when asked
 * to. An existing location is left as it is.
 */
public class CreateLocationOperation implements Operation<Location> {

    private final Location location;
    private final Map<String, String> metadata;
    private final boolean createParents;

    public CreateLocationOperation(Location location, Map<String, String> metadata, boolean createParents) {
        this.location = location;
        this.metadata = metadata;
        this.createParents = createParents;
    }

    public Location execute(Application application, User user) throws OperationException {
        try {
            location.getStore().createLocation(location, metadata, createParents);
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
        return location;
    }
}
