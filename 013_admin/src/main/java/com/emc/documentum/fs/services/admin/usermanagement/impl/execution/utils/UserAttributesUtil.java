/*
 * Converts user attribute enums to their integer codes and back, with one static pair of methods
 * per attribute. Each enum-to-int method switches on the constant and falls back to a default code
 * for any constant it does not list. Each int-to-enum method falls back to a default constant for
 * any code it does not list, so unlisted codes do not round-trip. Passing a null enum throws
 * NullPointerException from the switch.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.utils;

import com.emc.documentum.fs.datamodel.admin.usermanagement.ClientCapabilities;
import com.emc.documentum.fs.datamodel.admin.usermanagement.ExtendedPrivileges;
import com.emc.documentum.fs.datamodel.admin.usermanagement.FailedAuthenticationFeature;
import com.emc.documentum.fs.datamodel.admin.usermanagement.UserPrivileges;
import com.emc.documentum.fs.datamodel.admin.usermanagement.UserStates;

/**
 * 
 * The UserAttributesUtil provides utility methods to convert user attribute
 * values between their enum and integer forms.
 * 
 *
 */
public class UserAttributesUtil {

    /**
     * The codes are powers of two: 1, 2, 4 and 8. The default covers any constant not listed and
     * yields 1, the same code as CONSUMER.
     */
    public static int getClientCabilityAsInt(
            ClientCapabilities clientCapability)
    {
        int value;
        switch (clientCapability)
        {
            case CONSUMER:
                value = 1;
                break;
            case CONTRIBUTOR:
                value = 2;
                break;
            case COORDINATOR:
                value = 4;
                break;
            case SYSTEM_ADMINISTRATOR:
                value = 8;
                break;
            default:
                value = 1;
        }
        return value;
    }

    /**
     * The first seven non-zero codes are sums of 1 for type, 2 for cabinet and 4 for group. So
     * CREATE_GROUP_TYPE is 4 + 1 = 5 and CREATE_GROUP_TYPE_CABINET is 4 + 2 + 1 = 7. SYSADMIN and
     * SUPERUSER take 8 and 16 on their own.
     */
    public static int getUserPrivilegeAsInt(
            UserPrivileges userPrivilege)
    {
        int value;
        switch (userPrivilege)
        {
            case NONE:
                value = 0;
                break;
            case CREATE_TYPE:
                value = 1;
                break;
            case CREATE_CABINET:
                value = 2;
                break;
            case CREATE_TYPE_CABINET:
                value = 3;
                break;
            case CREATE_GROUP:
                value = 4;
                break;
            case CREATE_GROUP_TYPE:
                value = 5;
                break;
            case CREATE_GROUP_CABINET:
                value = 6;
                break;
            case CREATE_GROUP_TYPE_CABINET:
                value = 7;
                break;
            case SYSADMIN:
                value = 8;
                break;
            case SUPERUSER:
                value = 16;
                break;
            default:
                value = 0;
        }
        return value;
    }

    /**
     * The codes are sums of 8 for config, 16 for purge and 32 for view. For example,
     * CONFIG_VIEW_AUDIT is 8 + 32 = 40 and CONFIG_VIEW_PURGE_AUDIT is 8 + 16 + 32 = 56. Unlisted
     * constants give 0.
     */
    public static int getXPrivilegesAsInt(
            ExtendedPrivileges extendedPrivileges)
    {
        int value;
        switch (extendedPrivileges)
        {
            case NONE:
                value = 0;
                break;
            case CONFIG_AUDIT:
                value = 8;
                break;
            case PURGE_AUDIT:
                value = 16;
                break;
            case CONFIG_PURGE_AUDIT:
                value = 24;
                break;
            case VIEW_AUDIT:
                value = 32;
                break;
            case CONFIG_VIEW_AUDIT:
                value = 40;
                break;
            case VIEW_PURGE_AUDIT:
                value = 48;
                break;
            case CONFIG_VIEW_PURGE_AUDIT:
                value = 56;
                break;
            default:
                value = 0;
        }
        return value;
    }

    /**
     * ENABLE maps to 0 and DISABLE to -1. Any other constant gives 0.
     */
    public static int getFailedAuthenticationFeatureAsInt(
            FailedAuthenticationFeature failedAuthenticationFeature) {
        int value;
        switch (failedAuthenticationFeature)
        {
            case ENABLE:
                value = 0;
                break;
            case DISABLE:
                value = -1;
                break;
            default:
                value = 0;
        }
        return value;
    }

    /**
     * LOCKED_INACTIVE's code 3 is the sum of INACTIVE's 1 and LOCKED's 2.
     */
    public static int getUserStateAsInt(
            UserStates userState) {
        int value;
        switch (userState)
        {
            case ACTIVE:
                value = 0;
                break;
            case INACTIVE:
                value = 1;
                break;
            case LOCKED:
                value = 2;
                break;
            case LOCKED_INACTIVE:
                value = 3;
                break;
            default:
                value = 0;
        }
        return value;
    }

    /**
     * Only 1, 2, 4 and 8 are recognised. A combined value such as 3 or 12 falls to the default and
     * reads as CONSUMER.
     */
    public static ClientCapabilities getClientCapabilityAsEnum(
            int clientCapability) {

        switch (clientCapability) {
            case 1:
                return ClientCapabilities.CONSUMER;
            case 2:
                return ClientCapabilities.CONTRIBUTOR;
            case 4:
                return ClientCapabilities.COORDINATOR;
            case 8:
                return ClientCapabilities.SYSTEM_ADMINISTRATOR;
            default :
                return ClientCapabilities.CONSUMER;
        }
    }

    /**
     * Codes 0 to 8 and 16 are recognised. Any other code, such as 9 (8 + 1) or 24 (8 + 16), reads
     * as NONE, so a SYSADMIN code mixed with other flags loses all of them.
     */
    public static UserPrivileges getUserPrivilegesAsEnum(
            int userPrivilege) {

        switch (userPrivilege) {
            case 0:
                return UserPrivileges.NONE;
            case 1:
                return UserPrivileges.CREATE_TYPE;
            case 2:
                return UserPrivileges.CREATE_CABINET;
            case 3:
                return UserPrivileges.CREATE_TYPE_CABINET;
            case 4:
                return UserPrivileges.CREATE_GROUP;
            case 5:
                return UserPrivileges.CREATE_GROUP_TYPE;
            case 6:
                return UserPrivileges.CREATE_GROUP_CABINET;
            case 7:
                return UserPrivileges.CREATE_GROUP_TYPE_CABINET;
            case 8:
                return UserPrivileges.SYSADMIN;
            case 16:
                return UserPrivileges.SUPERUSER;
            default:
                return UserPrivileges.NONE;
        }
    }

    /**
     * Only -1 reads as DISABLE. 0 and every other value, for example 3, read as ENABLE.
     */
    public static FailedAuthenticationFeature getFailedAuthenticationFeatureAsEnum(
            int failedAttempts) {

        switch (failedAttempts) {
            case -1:
                return FailedAuthenticationFeature.DISABLE;
            case 0:
                return FailedAuthenticationFeature.ENABLE;
            default:
                return FailedAuthenticationFeature.ENABLE;
        }
    }

    /**
     * Values outside 0 to 3, negatives included, read as ACTIVE.
     */
    public static UserStates getUserStateAsEnum(
            int userState) {

        switch (userState) {
            case 0:
                return UserStates.ACTIVE;
            case 1:
                return UserStates.INACTIVE;
            case 2:
                return UserStates.LOCKED;
            case 3:
                return UserStates.LOCKED_INACTIVE;
            default:
                return UserStates.ACTIVE;
        }
    }

    /**
     * Only multiples of 8 from 0 to 56 are recognised. A code with any other bit set, such as 57
     * or 64, reads as NONE.
     */
    public static ExtendedPrivileges getXPrivilegesAsEnum(int userXPrivileges) {

        switch (userXPrivileges) {
            case 0:
                return ExtendedPrivileges.NONE;
            case 8:
                return ExtendedPrivileges.CONFIG_AUDIT;
            case 16:
                return ExtendedPrivileges.PURGE_AUDIT;
            case 24:
                return ExtendedPrivileges.CONFIG_PURGE_AUDIT;
            case 32:
                return ExtendedPrivileges.VIEW_AUDIT;
            case 40:
                return ExtendedPrivileges.CONFIG_VIEW_AUDIT;
            case 48:
                return ExtendedPrivileges.VIEW_PURGE_AUDIT;
            case 56:
                return ExtendedPrivileges.CONFIG_VIEW_PURGE_AUDIT;
            default:
                return ExtendedPrivileges.NONE;
        }
    }
}
