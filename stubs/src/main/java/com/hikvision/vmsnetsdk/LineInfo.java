/*
 * Stand-in for the Hikvision VMS SDK's network line entry (see com.hikvision.vmsnetsdk.VMSNetSDK).
 */
package com.hikvision.vmsnetsdk;

public class LineInfo {

    public int lineID;
    public String lineName;
}
