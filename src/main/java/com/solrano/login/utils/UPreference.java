package com.solrano.login.utils;

/** 与com.solrano.common.utils.UPreference同一个偏好文件 */
public class UPreference extends com.solrano.common.utils.UPreference {
}
