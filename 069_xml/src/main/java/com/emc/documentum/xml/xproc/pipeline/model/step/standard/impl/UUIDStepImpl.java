package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;

import java.util.UUID;

/**
 * Standard step p:uuid: a new UUID replaces the matched nodes. Version 4 (random) is
 * supported.
 */
public final class UUIDStepImpl extends BaseUUIDStepImpl {

    @Override
    UUIDAlgorithm getUUIDAlgorithm(int version) {
        if (version != 4) {
            dynamicError(XProcException.ERR_XC0060, "Unsupported UUID version: " + version);
        }
        return new UUIDAlgorithm() {
            public String newUUID() {
                return UUID.randomUUID().toString();
            }
        };
    }
}
