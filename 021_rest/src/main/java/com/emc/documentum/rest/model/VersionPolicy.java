/*
 * Records which versioning operations a checked-out repository object may use, as bits in one int.
 * toVersionPolicy asks the object's DFC version policy about each of the four operations in turn
 * and sets the matching bits, and the four allowedXxx methods read them back. Objects that are not
 * checked out get the shared NOT_ALLOWED instance, which reports false for every operation.
 */
package com.emc.documentum.rest.model;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.common.DfException;

/**
 * Version policy. use bitmap. here are the bit definition:
 * 1 << 0: next major version.
 * 1 << 1: next minor version.
 * 1 << 2: save as same version.
 * 1 << 3: save as branch version.
 *
 */
public class VersionPolicy {

    /**
     * Bitmask where bit n is set once allow(n) has been called; it starts at 0, so a fresh
     * instance allows nothing.
     */
    private int allowed;

    /**
     * Sets bit policy, so allow(1) turns 0 into 2; Java uses only the low five bits of a shift
     * count, so allow(32) sets the same bit as allow(0).
     */
    public void allow(int policy) {
        allowed |= 1 << policy;
    }

    protected boolean allowed(int policy) {
        return (allowed & 1 << policy) != 0;
    }

    public boolean allowedNextMajor() {
        return allowed(0);
    }

    public boolean allowedNextMinor() {
        return allowed(1);
    }

    public boolean allowedSameVersion() {
        return allowed(2);
    }

    public boolean allowedBranchVersion() {
        return allowed(3);
    }

    /**
     * Overrides the check, so every query returns false even if allow is called on this shared
     * instance.
     */
    public static final VersionPolicy NOT_ALLOWED = new VersionPolicy(){
        @Override
        protected boolean allowed(int policy) {
            return false;
        }
    };

    /**
     * A checked-out object gets a new instance with each index from 0 to 3 that the DFC policy
     * accepts; for any other object the call returns NOT_ALLOWED.
     */
    public static VersionPolicy toVersionPolicy(IDfSysObject dfcObject) throws DfException {
        VersionPolicy policy = NOT_ALLOWED;
        if (dfcObject.isCheckedOut()) {
            policy = new VersionPolicy();
            IDfVersionPolicy dfcPolicy = dfcObject.getVersionPolicy();
            if (dfcPolicy.canVersion(0)) {
                policy.allow(0);
            }
            if (dfcPolicy.canVersion(1)) {
                policy.allow(1);
            }
            if (dfcPolicy.canVersion(2)) {
                policy.allow(2);
            }
            if (dfcPolicy.canVersion(3)) {
                policy.allow(3);
            }
        }
        return policy;
    }

}
