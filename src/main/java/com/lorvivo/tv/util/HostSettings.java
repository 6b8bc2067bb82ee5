/*
 * Resolves outside endpoints, returning a system property's value when it is set and the caller's
 * default otherwise.
 */
package com.lorvivo.tv.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Fixed outside addresses the app names, each replaceable by a Java system property so that a
 * run can point them at this machine:
 * app.resolver = "host:port" of the DNS resolver used in place of the public ones,
 * app.doh = the DoH lookup URL, app.log = the debug-log host (scheme and host).
 * Without the property the code's own value is used.
 */
public class HostSettings {

    public static InetSocketAddress resolver(String address) throws UnknownHostException {
        String setting = System.getProperty("app.resolver");
        if (setting == null || setting.isEmpty()) {
            // With no override, the given host is used on the standard DNS port 53.
            return new InetSocketAddress(InetAddress.getByName(address), 53);
        }
        // Splitting at the last colon takes the port from the text after it: "host:5353" gives
        // host "host" and port 5353.
        int colon = setting.lastIndexOf(':');
        return new InetSocketAddress(InetAddress.getByName(setting.substring(0, colon)),
                Integer.parseInt(setting.substring(colon + 1)));
    }

    public static String doh(String url) {
        // getProperty falls back only when the property is absent; a property set to an empty
        // string returns "" rather than url.
        return System.getProperty("app.doh", url);
    }

    public static String logHost(String host) {
        return System.getProperty("app.log", host);
    }
}
