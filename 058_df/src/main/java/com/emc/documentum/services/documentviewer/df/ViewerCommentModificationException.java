/*
 * Checked exception for comment-modification failures; each constructor hands its message, cause
 * or both straight to Exception.
 */
package com.emc.documentum.services.documentviewer.df;

public class ViewerCommentModificationException
        extends Exception
{

    public ViewerCommentModificationException(String msg)
    {
        super(msg);
    }

    /**
     * With only a cause, Exception takes the cause's toString as the message, or null when the
     * cause is null.
     */
    public ViewerCommentModificationException(Throwable cause)
    {
        super(cause);
    }

    public ViewerCommentModificationException(String msg,
            Throwable cause)
    {
        super(msg, cause);
    }
}
