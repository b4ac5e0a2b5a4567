package com.jalrito.utils.math.dct;

/**
 * 类描述：DCT相关常量定义
 */

public interface DCT {
    /**
    * 常量：C1
    */
    public final double C1 = 0.98078528;
    /**
    * 常量：C2
    */
    public final double C2 = 0.923879532;
    /**
    * 常量：C3
    */
    public final double C3 = 0.831469612;
    /**
    * 常量：C4
    */
    public final double C4 = 0.707106781;
    /**
    * 常量：C5
    */
    public final double C5 = 0.555570233;
    /**
    * 常量：C6
    */
    public final double C6 = 0.382683432;
    /**
    * 常量：C7
    */
    public final double C7 = 0.195090322;
}
