package com.emc.documentum.fs.tools.impl.artifact.jaxws.impl;

import com.sun.tools.ws.ant.WsGen2;

/**
 * The wsgen Ant task as the service tools drive it, one instance per service endpoint. It accepts the
 * optimize setting of older wsgen tasks, which the JAX-WS RI task no longer has.
 */
public class DfsWsgen2 extends WsGen2 {

    public boolean getOptimize() {
        return m_optimize;
    }

    public void setOptimize(boolean optimize) {
        m_optimize = optimize;
    }

    private boolean m_optimize = false;
}
