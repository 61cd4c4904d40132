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
 * Reads a container's content, as the content descriptor asks (null: as it is stored).
 */
public class RetrieveOperation implements Operation<Data<?>> {

    private final Container container;
    private final ContentDescriptor descriptor;
    public RetrieveOperation(Container container, ContentDescriptor descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    public Data<?> execute(Application application, User user) throws OperationException {
        try {
            return container.getStore().retrieve(container, descriptor);
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
    }
}
