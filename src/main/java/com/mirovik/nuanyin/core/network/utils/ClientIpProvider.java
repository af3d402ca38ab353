/*
 * Shared singleton for the device's local IPv4 address and its connection state. getClientIp walks
 * the network interfaces and returns the first non-loopback IPv4 address, or an empty string if
 * none is found or enumeration fails. isNetworkConnected asks ConnectivityManager about the active
 * network.
 */
package com.mirovik.nuanyin.core.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 客户端网络状态与 IP
 */
public class ClientIpProvider {

    private static final ClientIpProvider instance = new ClientIpProvider();

    public static ClientIpProvider getInstance() {
        return instance;
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有时为空串
     */
    public String getClientIp() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is treated like an empty one.
            while (nifs != null && nifs.hasMoreElements()) {
                for (InetAddress address : Collections.list(nifs.nextElement().getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped. With several interfaces up, the one
                    // enumerated first wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
