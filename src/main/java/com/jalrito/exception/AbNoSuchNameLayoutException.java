package com.jalrito.exception;

/**
 * 没有该名称的布局文件时抛出
 */
public class AbNoSuchNameLayoutException extends Exception {
}
