/*
 * Holds a File together with two int dimensions, with and height.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.File;
import java.io.Serializable;

public class GifBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int with;
    public int height;
    public File file;
}
