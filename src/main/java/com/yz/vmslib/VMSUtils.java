/*
 * Address and device helpers for the VMS SDK: strips a URL down to its host, rewrites a URL with
 * its host resolved to an IP address, reads the Wi-Fi MAC address and formats the SDK's last
 * error. checkAddressFormat relies on inetAddress for the lookup.
 */
package com.yz.vmslib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class VMSUtils {
    public static String getMacAddr(Context context) {

        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A null MAC is turned into an empty string so callers never get null.
        String macAddress = wifiManager.getConnectionInfo().getMacAddress();
        if (null == macAddress) {
            macAddress = "";
        }
        return macAddress;

    }

    public static String getErrorDesc() {

        int errorCode = VMSNetSDK.getInstance().getLastErrorCode();
        String errorDesc = VMSNetSDK.getInstance().getLastErrorDesc();

        StringBuilder errorInfo = new StringBuilder();
        // Produces text such as errorCode:5,errorDesc:<desc> from the SDK's last error.
        errorInfo.append("errorCode:").append(errorCode).append(",").append("errorDesc:").append(errorDesc);

        return errorInfo.toString();
    }

    public static String clearDomainAddress(String domainAddress) {
        if (TextUtils.isEmpty(domainAddress))
            return null;

        if (domainAddress.contains("http://") || domainAddress.contains("https://")) {
            String[] splits = domainAddress.split("//");
            if (splits.length >= 2) {
                domainAddress = splits[1];
            }
        }

        // A colon takes priority: host:8080/path returns host; otherwise host/path also returns
        // host.
        if (domainAddress.contains(":")) {
            String[] str_address = domainAddress.split(":");
            return str_address[0];
        } else if (!domainAddress.contains(":") && domainAddress.contains("/")) {
            String[] str_address = domainAddress.split("/");
            return str_address[0];
        } else {
            return domainAddress;
        }
    }

    public static String checkAddressFormat(String mCurrentAddress) {
        if (TextUtils.isEmpty(mCurrentAddress))
            return null;

        String addressHead = "";
        if (mCurrentAddress.contains("http://") || mCurrentAddress.contains("https://")) {
            String[] splits = mCurrentAddress.split("//");
            // The scheme with its slashes is kept and put back in front of the resolved address.
            addressHead = splits[0] + "//";
            if (splits.length >= 2) {
                mCurrentAddress = splits[1];
            }
        }

        // For Example.com:80/a the host is lowercased and resolved and :80/a is appended; text
        // after a second colon is not kept.
        if (mCurrentAddress.contains(":")) {
            String[] str_address = mCurrentAddress.split(":");
            String ipAddress = inetAddress(str_address[0].toLowerCase());
            if (str_address.length >= 2) {
                ipAddress += ":" + str_address[1];
            }
            return addressHead + ipAddress;
        } else if (!mCurrentAddress.contains(":") && mCurrentAddress.contains("/")) {
            String[] str_address = mCurrentAddress.split("/");
            String ipAddress = inetAddress(str_address[0].toLowerCase());
            if (str_address.length >= 2) {
                // Keeps everything after the host, including the leading slash.
                ipAddress += mCurrentAddress.substring(str_address[0].length());
            }
            return addressHead + ipAddress;
        } else {
            String ipAddress = inetAddress(mCurrentAddress.toLowerCase());
            return addressHead + ipAddress;
        }
    }

    public static String inetAddress(String host) {
        if (TextUtils.isEmpty(host))
            return null;

        String ipAddress = "";
        try {
            // Performs a blocking name lookup; an unknown host yields an empty string, an empty
            // host null.
            InetAddress inetAddress = InetAddress.getByName(host);
            ipAddress = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }
}
