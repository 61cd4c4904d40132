/*
 * Shared constants: property-name keys, string and integer instance-status values, and an
 * instance-type code.
 */
package com.emc.documentum.cts.lb.common;

public interface LBConst
{
  // ----------------------------------------------
  // Property Name values
  // ----------------------------------------------
    
  public static final String PROPERTY_STATUS = "status_code";

  public static final String PROPERTY_MESSAGE = "status_message";

  public static final String PROPERTY_START_UP = "start_up";

  public static final String INSTANCE_CAN_EXECUTE = "can_execute";

  public static final String INSTANCE_CAN_EXECUTE_MSG = "can_execute_msg";

  // Property: occupancy
  public static final String OCCUPANCY = "occupancy";

  // Property: over_threshold
  public static final String OVER_THRESHOLD = "over_threshold";
  
  // -----------------------------------------------------------------------
  // Instance status values
  // -----------------------------------------------------------------------

  public static final String INSTANCE_STATUS_OK = "OK";
  public static final String INSTANCE_STATUS_DOWN = "DOWN";
  public static final String INSTANCE_STATUS_ERROR = "ERROR";

  /**
   * These integer codes are the ones stored in LBCTSInstanceInfo's status field, which defaults to
   * CTS_STATUS_DOWN.
   */
  public static final int CTS_STATUS_OK = 1;
  public static final int CTS_STATUS_DOWN = 0;
  
  // instance types
  public static final int CTS_INSTANCE_TYPE_WS = 1;
  
  // Other constants
  public static final String PROPERTY_VSTAMP = "i_vstamp";

}
