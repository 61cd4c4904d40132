/*
 * Tags an object with a parameter data type, compared against TYPE_PARAMETER or
 * TYPE_PARAMETER_INPUT.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

public interface ParameterData {
    public static final int TYPE_PARAMETER = 0x1;
    public static final int TYPE_PARAMETER_INPUT = 0x2;

    public int getParameterDataType();
}
