package com.jalrito.net.netstate;

/**
 * 网络工具: the kinds of connection an AbNetChangeObserver is told about.
 */
public class NetworkUtils {

    public enum NetType {
        wifi, CMNET, CMWAP, noneNet
    }
}
