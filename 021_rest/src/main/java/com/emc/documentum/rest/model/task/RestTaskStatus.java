/*
 * Task states; RestTask.isFinished() treats every one except INITIAL and RUNNING as terminal.
 */
package com.emc.documentum.rest.model.task;

public enum RestTaskStatus {
    INITIAL,
    RUNNING,
    HALTED,
    PARTIALLY_HALTED,
    FINISHED,
    FAILED,
    FINISHED_WITH_ERROR
}
