/*
 * Model entries pass themselves to their type-specific visitor callback.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

public interface VisitableModelEntity {
    void accept(ModelEntryVisitor modelEntryVisitor);
}
