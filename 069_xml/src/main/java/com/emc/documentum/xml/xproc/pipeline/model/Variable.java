/*
 * Option subtype that adds no members of its own.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

public interface Variable extends Option {
}
