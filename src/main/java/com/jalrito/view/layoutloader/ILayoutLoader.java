package com.jalrito.view.layoutloader;

import android.content.pm.PackageManager;

import com.jalrito.exception.AbNoSuchNameLayoutException;

/**
 * 具体布局加载类的实现接口
 * 
 */
public interface ILayoutLoader {

    /**
     * 根据值获取布局xml文件的id
     * 
     * @param value
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws AbNoSuchNameLayoutException
     * @throws NameNotFoundException 
     */
    public int getLayoutID(String value) throws ClassNotFoundException,
            IllegalArgumentException, IllegalAccessException,
            PackageManager.NameNotFoundException, AbNoSuchNameLayoutException;

}
