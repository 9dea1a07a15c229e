/*
 * Comment entity that adds like and dislike counts to the fields its parent supplies. Both counts
 * start at zero and are stored as given, without checks.
 */
package solrano.object.sjnews;

import solrano.object.BaseReply;

/**
 * 评论实体类 <br>
 * 父类提供评论的 Usericon、Content、PublishOn、Name、Mobilemodel内容<br>
 * 此类拓展 Cai Zan 内容<br>
 */
public class Reply extends BaseReply {

    private static final long serialVersionUID = 2621605343590765239L;

    /**
     * 赞数
     */
    private int mGoodvotes = 0;

    /**
     * 踩数
     */
    private int mBadvotes = 0;

    public void setGoodvotes(int goodvotes) {
        mGoodvotes = goodvotes;
    }

    public int getGoodvotes() {
        return mGoodvotes;
    }

    public void setBadvotes(int badvotes) {
        mBadvotes = badvotes;
    }

    public int getBadvotes() {
        return mBadvotes;
    }

}
