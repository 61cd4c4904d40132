/*
 * Lists the states a task can report; JAXB writes each constant under its own Java name.
 */
package org.example.ws_ht.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TStatus")
@XmlEnum
public enum TStatus {

    CREATED,
    READY,
    RESERVED,
    IN_PROGRESS,
    SUSPENDED,
    COMPLETED,
    FAILED,
    ERROR,
    EXITED,
    OBSOLETE;

}
