/*
 * Contract for a declared input port. Its kind is compared against KIND_DOCUMENT or
 * KIND_PARAMETER, and isSet methods accompany the sequence and primary flags.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

public interface InputDeclaration extends XProcObject {
    public static final int KIND_DOCUMENT = 0x1;
    public static final int KIND_PARAMETER = 0x2;

    public String getPort();

    public boolean isSequence();

    public boolean isSetSequence();

    public boolean isPrimary();

    public boolean isSetPrimary();

    public int getKind();

    public List<Binding> getBindings();

    public String getSelect();
}
