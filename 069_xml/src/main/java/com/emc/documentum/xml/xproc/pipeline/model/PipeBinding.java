/*
 * Binding that follows a port reference. resolve looks up the bindings the environment holds for
 * that port, resolves each in turn, and joins their sources in order into one list. Nested pipe
 * bindings are followed recursively through the same environment.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.util.List;

public class PipeBinding extends EmptyBinding {
    private final Port port;

    public PipeBinding(Port port, String id, String baseURI, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.port = port;
    }

    public PipeBinding(Port port) {
        this(port, null, null, null, null, null);
    }

    @Override
    public int getType() {
        return BINDING_PIPE;
    }

    public Port getPort() {
        return port;
    }

    @Override
    public List<Source> resolve(Environment environment, StepContext stepContext) {
        List<Binding> bindings = environment.getBindings(port);
        // A null list is reported through ErrorUtil.error as an unresolvable pipe binding, with
        // this binding's port in the message.
        if (bindings == null) {
            ErrorUtil.error(XProcException.XPROC_ERROR, "Unresolvable pipe binding: " + this);
        }
        List<Source> result = CollectionUtil.list();
        // Order follows the environment's list. With bindings A yielding s1 and B yielding s2 and
        // s3, the result is s1, s2, s3. An empty binding list gives an empty result.
        for (Binding binding : bindings) {
            List<Source> subResult = binding.resolve(environment, stepContext);
            result.addAll(subResult);
        }
        return CollectionUtil.immutableList(result);
    }


    @Override
    public String toString() {
        return "Pipe[port=" + getPort() + "]";
    }
}
