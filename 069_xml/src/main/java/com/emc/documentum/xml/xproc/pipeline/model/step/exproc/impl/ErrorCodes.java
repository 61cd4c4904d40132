/*
 * Holds the error names that the file steps report through failOrNot. Each is a QName in the XProc
 * error namespace with prefix err and a local part from FU01 to FU04.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import javax.xml.namespace.QName;

public final class ErrorCodes
{
    private ErrorCodes()
    {
    }
    
    public static final QName ERR_FU01 = new QName("http://www.w3.org/ns/xproc-error", "FU01", "err");
    public static final QName ERR_FU02 = new QName("http://www.w3.org/ns/xproc-error", "FU02", "err");
    public static final QName ERR_FU03 = new QName("http://www.w3.org/ns/xproc-error", "FU03", "err");
    public static final QName ERR_FU04 = new QName("http://www.w3.org/ns/xproc-error", "FU04", "err");       
}
