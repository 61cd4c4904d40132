package com.emc.documentum.xml.xproc.util;

/**
 *  Represents the registration of some resource in its manager.
 */
public interface Registration<T> {

    /**
     *  Remove the registration.
     */
    void release();
    
}
