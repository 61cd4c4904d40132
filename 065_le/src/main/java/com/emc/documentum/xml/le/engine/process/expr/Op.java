/*
 * Lists the integer codes that identify expression operators, and declares how an operator reports
 * its code, whether it takes two operands, and its named parameters.
 */
package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;

import java.util.List;

/**
 * Interface representing an operator that can be applied to expressions.
 * <P>
 * See also <CODE>Expression</CODE>.
 *
 */
public interface Op
{
  /**
   * Minus one, which lies outside both code blocks below.
   */
  public static final int NO_OP = -1;

  /**
   * Codes 0 to 25 follow the constant names in alphabetical order.
   */
  public static final int ADD      = 0;
  public static final int AND      = 1;
  public static final int CONCAT   = 2;
  public static final int DISJOINT = 3;
  public static final int DIVIDE   = 4;
  public static final int EQ       = 5;
  public static final int EXPONENT = 6;
  public static final int GE       = 7;
  public static final int GT       = 8;
  public static final int IDIVIDE  = 9;
  public static final int INTERSECT= 10;
  public static final int LE       = 11;
  public static final int LT       = 12;
  public static final int MEMBER   = 13;
  public static final int MINUS    = 14;
  public static final int MODULUS  = 15;
  public static final int NE       = 16;
  public static final int OR       = 17;
  public static final int PLUS     = 18;
  public static final int REMOVE   = 19;
  public static final int SETDIFF  = 20;
  public static final int SUBSET   = 21;
  public static final int SUBSTRING= 22;
  public static final int TIMES    = 23;
  public static final int UNION    = 24;
  public static final int XOR      = 25;

  /**
   * A second block starts at 100 and holds operators such as NEG, NOT and SIZEOF.
   */
  public static final int DEFINED  = 100;
  public static final int EMPTY    = 101;
  public static final int FLOAT    = 102;
  public static final int INDEX    = 103;
  public static final int NEG      = 104;
  public static final int NOT      = 105;
  public static final int SIZEOF   = 107;
  public static final int TRUNC    = 108;

  int getCode();

  /**
   * UnaryExpressionImpl and BinaryExpressionImpl check this at construction and reject an operator
   * whose arity does not match.
   */
  boolean isBinary();

  List<NamedValue> getParameters();
}
