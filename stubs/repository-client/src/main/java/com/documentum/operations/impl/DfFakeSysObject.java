// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.impl;

/**
 * Marks an operation result that stands for an object which no longer exists (for example after a
 * cancelled check-out of a new object). The operations here never produce one.
 */
public class DfFakeSysObject {
}
