/*
 * Holds six int vote counts, one for each category named in the field comments below.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PKVoteBean implements Serializable {

    private static final long serialVersionUID = 1L;
    // 品质
    public int quality;
    // 品牌
    public int breed;
    // 价格
    public int price;
    // 特效
    public int effect;
    // 外观
    public int face;
    // 其他
    public int other;

    @Override
    public String toString() {
        // Lists all six counts as name=value pairs in field order, for example "PKVoteBean
        // [quality=3, breed=1, ...]".
        return "PKVoteBean [quality=" + quality + ", breed=" + breed + ", price=" + price + ", effect=" + effect
                + ", face=" + face + ", other=" + other + "]";
    }

}
