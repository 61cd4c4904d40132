/*
 * Lists the two error-handling options, FAIL and CONTINUE.
 */
package com.emc.documentum.rest.model.task;

public enum RestTaskOnError {

    FAIL(),
    CONTINUE();

}
