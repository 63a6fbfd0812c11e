/*
 * Small device queries: the app's version string, read through DataTools, and this device's first
 * local IPv4 address.
 */
package com.prilavo.manyi.library.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class PhoneUtils {

    public static String getVersion(Context context) {
        return DataTools.getSoftVersion(context);
    }

    /**
     * This device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getNetIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when there are no interfaces; the empty list then
            // makes the method fall through to "".
            for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, and the order of the interfaces decides which
                    // IPv4 address is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The exception is printed and swallowed, so the caller gets "", as when there is no
            // address.
            e.printStackTrace();
        }
        return "";
    }
}
