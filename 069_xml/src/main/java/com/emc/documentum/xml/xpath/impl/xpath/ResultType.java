/*
 * Mutable pair of a result type code and a constant flag, which starts true until
 * setConstant(false) is called.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class ResultType {
  private short mType;
  private boolean constant;
  public ResultType(short aShort) {
    super();
    mType = aShort;
    constant = true; // assumed constant until set otherwise
  }
  public short getValue() {
    return mType;
  }
  public boolean isConstant() {
    return constant;
  }
  public void setConstant(boolean aBoolean) {
    constant = aBoolean;
  }
  public void setValue(short aShort) {
    mType = aShort;
  }
}
