package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * An operator of an expression: its code (see {@link Op}) and the named parameters given with it.
 * Codes below 100 are binary operators, codes from 100 on are unary ones. An op given without
 * parameters has an empty parameter list.
 */
public class OpImpl implements Op
{
  private static final String[] BINARY_NAMES = {"add", "and", "concat", "disjoint", "divide", "eq",
    "exponent", "ge", "gt", "idivide", "intersect", "le", "lt", "member", "minus", "modulus", "ne",
    "or", "plus", "remove", "setdiff", "subset", "substring", "times", "union", "xor"};
  private static final String[] UNARY_NAMES = {"defined", "empty", "float", "index", "neg", "not",
    null, "sizeof", "trunc"};

  private final int code;
  private final List<NamedValue> parameters;

  public OpImpl(int code, List<NamedValue> parameters)
  {
    this.code = code;
    this.parameters = parameters == null ? CollectionUtil.<NamedValue>immutableList() : parameters;
  }

  public int getCode()
  {
    return code;
  }

  public boolean isBinary()
  {
    return code >= 0 && code < DEFINED;
  }

  public List<NamedValue> getParameters()
  {
    return parameters;
  }

  @Override
  public String toString()
  {
    String name = null;
    if (isBinary() && code < BINARY_NAMES.length)
      name = BINARY_NAMES[code];
    else if (code >= DEFINED && code - DEFINED < UNARY_NAMES.length)
      name = UNARY_NAMES[code - DEFINED];
    return name != null ? name : "op" + code;
  }
}
