package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Data;
import com.emc.documentum.xml.dds.persistence.content.ContentDescriptor;
import com.emc.documentum.xml.dds.user.User;

/**
 * Stores data in a container as the content descriptor says; an existing container is replaced only with overwrite.
 */
public class PersistOperation implements Operation<Container> {

    private final Container container;
    private final ContentDescriptor descriptor;
    private final Data<?> data;
    private final boolean overwrite;
    public PersistOperation(Container container, ContentDescriptor descriptor, Data<?> data, boolean overwrite) {
        this.container = container;
        this.descriptor = descriptor;
        this.data = data;
        this.overwrite = overwrite;
    }

    public Container execute(Application application, User user) throws OperationException {
        try {
            container.getStore().persist(container, descriptor, data, overwrite);
            return container;
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
    }
}
