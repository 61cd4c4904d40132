package com.emc.documentum.fs.rt.ucf;

import com.emc.documentum.fs.rt.ServiceException;

/**
 * The content-transfer (UCF) client could not be reached, installed or used (ExceptionGroup
 * CONTENT).
 */
public class UcfException extends ServiceException
{
    public UcfException(String messageId)
    {
        super(messageId);
    }

    public UcfException(String messageId, Throwable cause)
    {
        super(messageId, cause);
    }
}
