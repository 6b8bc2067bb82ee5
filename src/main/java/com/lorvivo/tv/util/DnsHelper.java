/*
 * Collects the DNS server addresses of every network the connectivity service knows into one
 * "/"-joined string.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;

/**
 * Reads the DNS servers of the device's networks.
 */
public class DnsHelper {

    /**
     * The device's DNS server addresses joined with "/", or "" when none are known.
     */
    public static String getDns(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // All networks are walked, not just the active one, so with Wi-Fi and a VPN up both
            // sets appear; a server listed twice is not merged.
            for (Network network : cm.getAllNetworks()) {
                LinkProperties lp = cm.getLinkProperties(network);
                if (lp == null) {
                    continue;
                }
                for (InetAddress address : lp.getDnsServers()) {
                    // The separator goes only between entries: two servers give "a/b", one gives
                    // "a".
                    if (sb.length() > 0) {
                        sb.append("/");
                    }
                    sb.append(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            // Any failure, including a null manager, keeps whatever was collected before it, and a
            // string is still returned, never null.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
