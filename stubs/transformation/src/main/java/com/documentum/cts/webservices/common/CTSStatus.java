// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.common;

public class CTSStatus {

    /** The text of a job status code: 100 completed, 101 failed, 102 in progress, 103 queued. */
    public static String toString(int status) {
        switch (status) {
            case 100: return "Completed";
            case 101: return "Failed";
            case 102: return "InProgress";
            case 103: return "Queued";
            default: return "Unknown";
        }
    }
}
