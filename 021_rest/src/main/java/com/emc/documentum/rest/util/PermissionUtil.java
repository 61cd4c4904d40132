/*
 * Turns an extended-permission bit mask into a comma-joined list of permission names, checked in a
 * fixed order.
 */
package com.emc.documentum.rest.util;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * utility class to convert extended permission int to string
 *
 */
public class PermissionUtil {

    private static final String COMMA_SEPARATOR = ",";

    private PermissionUtil(){
        // Intentially empty
    }

    /**
     * Example: 0x30000 has bits 0 and 1 clear, so it gives
     * "EXECUTE_PROC,CHANGE_LOCATION,CHANGE_STATE,CHANGE_PERMIT"; 3 gives an empty string. Bits
     * that are not tested are ignored.
     */
    public static String getXpermitStrFromInt(int extend){
        List<String> xpermits = new ArrayList<>();
        // EXECUTE_PROC and CHANGE_LOCATION are granted when their bit is clear
        if ((extend & 1) == 0){
            xpermits.add("EXECUTE_PROC");
        }
        if ((extend & 2) == 0){
            xpermits.add("CHANGE_LOCATION");
        }
        if ((extend & 0x10000) != 0){
            xpermits.add("CHANGE_STATE");
        }
        if ((extend & 0x20000) != 0){
            xpermits.add("CHANGE_PERMIT");
        }
        if ((extend & 0x40000) != 0){
            xpermits.add("CHANGE_OWNER");
        }
        if ((extend & 0x80000) != 0){
            xpermits.add("DELETE_OBJECT");
        }
        if ((extend & 0x100000) != 0){
            xpermits.add("CHANGE_FOLDER_LINKS");
        }
        return Joiner.on(COMMA_SEPARATOR).join(xpermits);
    }
}
