package com.emc.documentum.xml.dds.persistence.esu.internal;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.Store;

import java.util.List;

/**
 * A store in an object storage service (type ESU). No client for such a service is part of this
 * build, so no store of this type can be configured; the type is known to the serializers only.
 */
public abstract class ESUStore implements Store {

    /** The registry that lists what the service holds under a location. */
    public interface ContentRegistry {

        List<Location> listChildren(Location location, boolean locations, boolean containers) throws DDSException;
    }

    public abstract ContentRegistry getContentRegistry() throws DDSException;
}
