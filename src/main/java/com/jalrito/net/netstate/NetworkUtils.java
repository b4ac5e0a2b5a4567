package com.jalrito.net.netstate;

/**
 * 网络工具: the kind of connection an AbNetChangeObserver is told about (nothing tells one here).
 */
public class NetworkUtils {

    public enum NetType {
    }
}
