package com.emc.documentum.fs.rt.ucf;

/**
 * Access to the content-transfer (UCF) client on this machine: its id, whether it must be
 * installed or updated, and the installation.
 */
interface IUcfConnector
{
    String getUcfId() throws UcfException;

    boolean updateRequired() throws UcfException;

    void install() throws UcfException;
}
