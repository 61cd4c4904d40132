package com.emc.documentum.xml.dds.service;

/**
 * The services an application may run.
 */
public enum DDSServiceType {
    TOKEN, USER, XPROC, LOGICENGINE
}
