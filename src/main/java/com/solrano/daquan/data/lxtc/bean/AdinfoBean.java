package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

/**
 * Numeric fields default to 0 and strings to null when the source omits them. filesize is a
 * double.
 */
public class AdinfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    // 广告的标题，通常用于程序名
    public String title;
    // 广告图标的url
    public String icon;
    // 下载连接
    public String downurl;
    // 广告图片的url
    public String imgurl;
    // 评分
    public int score;
    // 广告id
    public int appid;
    // 下载个数，可用于显示热度
    public int downcount;
    // 备注信息
    public String remark;
    // 是否广告
    public int isad;
    // 包名
    public String filename;
    // 添加日期
    public String addtime;
    // 安装包大小
    public double filesize;
}
