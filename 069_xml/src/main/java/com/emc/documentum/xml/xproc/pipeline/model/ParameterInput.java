/*
 * An input that also reports a parameter data type through ParameterData.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

public interface ParameterInput extends Input, ParameterData {
}
