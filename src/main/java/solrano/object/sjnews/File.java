/*
 * Attachment type for news floors; it adds no fields beyond its parent class.
 */
package solrano.object.sjnews;

import solrano.object.BaseFile;

/**
 * 附件实体类 <br>
 * 父类提供附件的 Filesize、Filename、Url、Localpath数据<br>
 */
public class File extends BaseFile {

    private static final long serialVersionUID = 4965939337890284087L;

}
