/*
 * Holds one floor of a news thread: the page it sits on, an attachment id, the attachment itself
 * and a deletion flag.
 */
package solrano.object.sjnews;

import solrano.object.BaseContent;

/**
 * 新闻楼层实体类 <br>
 * 父类提供楼层中的基本数据 Name、PublishOn、Ipaddress、Rootid <br>
 */
public class Content extends BaseContent {

    private static final long serialVersionUID = 8843060398759239881L;

    /**
     * 楼层在列表中所在页
     */
    private int mPage = 0;

    /**
     * 包含附件的ID
     */
    private int mFileid = 0;

    /**
     * 1:标准删除帖子，0:不删除
     */
    private int mIsdel = 0;

    /**
     * 附件
     */
    private File mFile = new File();

    /**
     * The content id has no field of its own. It reads and writes the inherited id, so
     * setContentid and setId change the same value.
     */
    public void setContentid(int contentid) {
        setId(contentid);
    }

    public int getContentid() {
        return getId();
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPage() {
        return mPage;
    }

    public void setFileid(int fileid) {
        mFileid = fileid;
    }

    public int getFileid() {
        return mFileid;
    }

    /**
     * Per the field's comment, 1 marks a removed floor and 0 a normal one. The setter accepts any
     * int without checking.
     */
    public void setIsdel(int isdel) {
        mIsdel = isdel;
    }

    public int getIsdel() {
        return mIsdel;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

}
