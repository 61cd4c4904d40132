package com.emc.documentum.xml.xproc.compiler.impl;

/**
 * Takes the compiled data it knows from the data of an element's children.
 */
public interface CompiledDataHandler {

    /**
     * @return false if the handler does not take this kind of data
     */
    boolean handle(CompiledData data);
}
