/*
 * Mutable pair of a result type code and a constant flag. A new instance starts out constant until
 * setConstant(false) is called.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class ResultType
{
    private short value;
    private boolean constant;

    public ResultType(short value)
    {
        this.value = value;
        this.constant = true;
    }

    public short getValue()
    {
        return value;
    }

    public boolean isConstant()
    {
        return constant;
    }

    public void setConstant(boolean c)
    {
        constant = c;
    }

    public void setValue(short o)
    {
        value = o;
    }

}
