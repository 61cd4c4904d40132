/*
 * An option that also carries parameter data and names the port it belongs to.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

public interface Parameter extends Option, ParameterData {
    public String getPort();
}
