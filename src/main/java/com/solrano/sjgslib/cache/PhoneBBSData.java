/*
 * Builds the SQL text that creates each local cache table: every static Get...Sql method
 * concatenates a "create table if not exists" statement from the constants of the nested Columns
 * class for the same table, and returns the string without running it. The Columns classes are
 * public, so the same constants that define the schema here can also name tables and columns in
 * queries elsewhere; renaming a constant's value changes both at once. No state is shared, so the
 * methods can be called in any order, and each call builds and returns a new string.
 */
package com.solrano.sjgslib.cache;

public class PhoneBBSData 
{
	/**
	 * 创建 主题分类表
	 */
	public static String GetTopicResTypeSql()
	{
		// The statement is built piece by piece: the keyword, the table name, "(" directly after
		// the name with no space, one "name TYPE," fragment per column, then ")". Every column
		// fragment except the last ends in a comma. A column added after the last one must take
		// over that comma, or the statement will not parse.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(TopicResTypeColumns.TABLE_NAME);
		buffer.append("(");
		// INTEGER PRIMARY KEY AUTOINCREMENT uses SQLite's keyword. It makes _id an alias of the
		// rowid that is assigned on insert when omitted and not reused after a delete. Every table
		// here except t_rlycount starts with this same _id column.
		buffer.append(TopicResTypeColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(TopicResTypeColumns.TYPEID).append(" INTEGER,");
		// In SQLite, VARCHAR(64) gives text affinity and the length is not enforced, so a
		// 100-character type name is stored whole rather than cut or rejected.
		buffer.append(TopicResTypeColumns.TYPENAME).append(" VARCHAR(64),");
		buffer.append(TopicResTypeColumns.SHORTNAME).append(" VARCHAR(64),");
		buffer.append(TopicResTypeColumns.CLASSID).append(" INTEGER,");
		buffer.append(TopicResTypeColumns.FLAG).append(" INTEGER,");
		// Last column, so it has no trailing comma. BIGINT gets integer affinity in SQLite and
		// holds any 64-bit integer.
		buffer.append(TopicResTypeColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for the table built by GetTopicResTypeSql. This table and the two phone tables spell
	 * the add-time column "addtime", while later tables spell it "AddTime". SQLite matches
	 * identifiers case-insensitively, so either spelling finds the column.
	 */
	public static final class TopicResTypeColumns {
		public static final String TABLE_NAME = "t_topic_resources_type";
		public static final String ID = "_id";
		public static final String TYPEID = "typeid";
		public static final String TYPENAME = "typename";
		public static final String SHORTNAME = "shortname";
		public static final String CLASSID = "classid";
		public static final String FLAG = "flag";
		public static final String ADDTIME = "addtime";// 添加时间
	}

	/**
	 * 创建 手机型号表
	 */
	public static String GetPhoneTypeSql()
	{
		StringBuffer buffer = new StringBuffer();
		// Because of "if not exists", running this against a database that already has t_phonetype
		// does nothing. A column added to this builder does not reach an already-created table.
		buffer.append("create table if not exists ");
		buffer.append(PhoneTypeColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(PhoneTypeColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(PhoneTypeColumns.PID).append(" INTEGER,");
		buffer.append(PhoneTypeColumns.PHONENAME).append(" VARCHAR(64),");
		buffer.append(PhoneTypeColumns.PPID).append(" INTEGER,");
		buffer.append(PhoneTypeColumns.PPNAME).append(" VARCHAR(64),");
		// sptid has no CHECK constraint, so values outside the three listed on the field are
		// accepted. No column in any of these tables declares a DEFAULT, so an insert that omits
		// sptid stores NULL.
		buffer.append(PhoneTypeColumns.SPTID).append(" INTEGER,");
		buffer.append(PhoneTypeColumns.FORUMID).append(" INTEGER,");
		buffer.append(PhoneTypeColumns.SEARCHKEY).append(" VARCHAR(200),");
		buffer.append(PhoneTypeColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * ppid and ppname copy brand data onto each model row. No FOREIGN KEY is declared, so nothing
	 * ties them to rows in t_hotphonepp.
	 */
	public static final class PhoneTypeColumns{
		
		public static final String TABLE_NAME = "t_phonetype";
		public static final String ID = "_id";
		public static final String PID = "pid";// 型号id
		public static final String PHONENAME = "phonename";// 型号名称
		public static final String PPID = "ppid";// 品牌ID
		public static final String PPNAME = "ppname";// 品牌名称
		public static final String SPTID = "sptid";// 分类（1为手机，2为手机品牌,3为平板）
		public static final String FORUMID = "forumid";// 对应的论坛id
		public static final String SEARCHKEY = "searchkey";// 搜索关键字
		public static final String ADDTIME = "addtime";// 添加时间

	}

	/**
	 * 创建 手机品牌表
	 */
	public static String GetHotPhonePPSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(HotPhonePPColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(HotPhonePPColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(HotPhonePPColumns.PPID).append(" INTEGER,");
		buffer.append(HotPhonePPColumns.PPNAME).append(" VARCHAR(64),");
		// seqno has integer affinity, so ORDER BY seqno sorts numerically: 2 comes before 10,
		// where text ordering would put "10" first.
		buffer.append(HotPhonePPColumns.SEQNO).append(" INTEGER,");
		buffer.append(HotPhonePPColumns.PPFORUMID).append(" INTEGER,");
		buffer.append(HotPhonePPColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for the table built by GetHotPhonePPSql. Its forum link column is named ppforumid,
	 * whereas PhoneTypeColumns calls a similar link forumid.
	 */
	public static final class HotPhonePPColumns {
		public static final String TABLE_NAME = "t_hotphonepp";
		public static final String ID = "_id";
		public static final String PPID = "ppid";// 品牌Id
		public static final String PPNAME = "ppname";// 品牌名称
		public static final String SEQNO = "seqno";// 排序
		public static final String PPFORUMID = "ppforumid";//论坛id
		public static final String ADDTIME = "addtime";// 添加时间
	}

	/**
	 * 创建 帖子草稿箱表
	 */
	public static String GetDraftBoxSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(DraftBoxColumns.TABLE_NAME);
		buffer.append("(");
		// t_topicdraft has no topic id column, unlike t_topicdraft_new. A row here is identified
		// only by its local _id.
		buffer.append(DraftBoxColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(DraftBoxColumns.USERID).append(" INTEGER,");
		buffer.append(DraftBoxColumns.FORUMID).append(" INTEGER,");
		buffer.append(DraftBoxColumns.FORUMNAME).append(" VARCHAR(200),");
		buffer.append(DraftBoxColumns.TITLE).append(" VARCHAR(200),");
		// Content is declared VARCHAR(1000), but SQLite does not enforce the length, so a
		// 5000-character draft body is kept in full.
		buffer.append(DraftBoxColumns.CONTENT).append(" VARCHAR(1000),");
		buffer.append(DraftBoxColumns.CID).append(" INTEGER,");
		buffer.append(DraftBoxColumns.CLASSID).append(" INTEGER,");
		// With no DEFAULT, a draft inserted without status holds NULL rather than 0. Such a row
		// matches neither "status = 0" nor "status = 1".
		buffer.append(DraftBoxColumns.STATUS).append(" INTEGER,");
		buffer.append(DraftBoxColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_topicdraft. They are mixed case (UserID, ForumID, AddTime), but SQLite resolves
	 * them case-insensitively, so "userid" in a query reaches the same column.
	 */
	public static final class DraftBoxColumns{
		public static final String TABLE_NAME = "t_topicdraft";
		public static final String ID = "_id";
		public static final String USERID = "UserID";
		public static final String FORUMID = "ForumID";
		public static final String FORUMNAME = "ForumName";
		public static final String TITLE = "Title";
		public static final String CONTENT = "Content";
		public static final String CID = "cid";// 标签id
		public static final String CLASSID = "ClassID";// 帖子类型
		public static final String STATUS = "status";// 草稿箱状态(0为草稿，1为失败）
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 帖子草稿箱(新接口)表
	 */
	public static String GetNewDraftBoxSql()
	{
		// Builds the widest draft table, 20 columns including _id. Its name differs from
		// t_topicdraft, so both tables can exist in the same database at once.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(NewDraftBoxColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(NewDraftBoxColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// The new-or-edit meaning of topicId depends on the caller writing 0 or an id. An omitted
		// value is stored as NULL, which is neither.
		buffer.append(NewDraftBoxColumns.TOPICID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.USERID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.FORUMID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.FORUMNAME).append(" VARCHAR(200),");
		buffer.append(NewDraftBoxColumns.WRITETYPE).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.CID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.CLASSID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.SCORE).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.RLYSCORE).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.TITLE).append(" VARCHAR(200),");
		buffer.append(NewDraftBoxColumns.CONTENT).append(" VARCHAR(1000),");
		buffer.append(NewDraftBoxColumns.THANKSUID).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.HIDECONTENT).append(" VARCHAR(1000),");
		// voteContent and hideContent are text columns with the same unenforced 1000 length as
		// Content.
		buffer.append(NewDraftBoxColumns.VOTECONTENT).append(" VARCHAR(1000),");
		buffer.append(NewDraftBoxColumns.VOTESCORE).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.VOTENUMS).append(" INTEGER,");
		// remark is declared VARCHAR(512), half the declared size of the content columns, though
		// SQLite enforces neither limit.
		buffer.append(NewDraftBoxColumns.REMARK).append(" VARCHAR(512),");
		buffer.append(NewDraftBoxColumns.STATUS).append(" INTEGER,");
		buffer.append(NewDraftBoxColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_topicdraft_new. It reuses the spellings UserID, ForumID, ForumName, Title,
	 * Content, cid, ClassID, status and AddTime from DraftBoxColumns, so code that reads either
	 * draft table uses identical column names for these fields.
	 */
	public static final class NewDraftBoxColumns{
		public static final String TABLE_NAME = "t_topicdraft_new";
		public static final String ID = "_id";
		public static final String TOPICID = "topicId";//主题id 0 新建 否则修改
		public static final String USERID = "UserID";
		public static final String FORUMID = "ForumID";
		public static final String FORUMNAME = "ForumName";// 版块名称
		public static final String WRITETYPE = "writetype";//发表方式
		public static final String CID = "cid";// 标签id
		public static final String CLASSID = "ClassID";// 帖子类型
		public static final String SCORE = "score";// 发帖回帖送积分
		public static final String RLYSCORE = "rlyscore";//回帖别人赠送积分
		public static final String TITLE = "Title";
		public static final String CONTENT = "Content";// 内容
		public static final String THANKSUID = "thanksuid";//感谢帖主id
		public static final String HIDECONTENT = "hideContent";//隐藏内容
		public static final String VOTECONTENT = "voteContent";//投票内容
		public static final String VOTESCORE = "votescore";//投票扣除积分
		public static final String VOTENUMS = "votenums";//投票最多
		public static final String REMARK = "remark";//备注(地图，附件，网络图片等信息)
		public static final String STATUS = "status";// 草稿箱状态(0为草稿，1等待发布，2发布失败，3发布成功)
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 附件表
	 */
	public static String GetAttachmentSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(AttachmentColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(AttachmentColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Draftid is a bare INTEGER with no FOREIGN KEY clause. Deleting a draft row therefore
		// leaves its attachment rows in place unless the caller deletes them too.
		buffer.append(AttachmentColumns.DRAFTID).append(" INTEGER,");
		buffer.append(AttachmentColumns.TITLE).append(" VARCHAR(200),");
		buffer.append(AttachmentColumns.LOCALURL).append(" VARCHAR(200),");
		buffer.append(AttachmentColumns.HTTPURL).append(" VARCHAR(200),");
		buffer.append(AttachmentColumns.EXRID).append(" INTEGER,");
		buffer.append(AttachmentColumns.HTTPPREVURL).append(" VARCHAR(200),");
		buffer.append(AttachmentColumns.EXFILETYPE).append(" VARCHAR(200),");
		// FileSize and Uploadsize both have integer affinity, so comparing or subtracting them in
		// SQL is numeric.
		buffer.append(AttachmentColumns.FILESIZE).append(" INTEGER,");
		buffer.append(AttachmentColumns.UPLOADSIZE).append(" INTEGER,");
		buffer.append(AttachmentColumns.STATUS).append(" INTEGER,");
		buffer.append(AttachmentColumns.ISSHOW).append(" INTEGER,");
		buffer.append(AttachmentColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_attachment. Draftid, Title, Httpurl and AddTime match the spellings in
	 * NeturlResColumns, so the same constant values work against both tables.
	 */
	public static final class AttachmentColumns{

		public static final String TABLE_NAME = "t_attachment";
		public static final String ID = "_id";
		public static final String DRAFTID = "Draftid";
		public static final String TITLE = "Title";
		public static final String LOCALURL = "Localurl";
		public static final String HTTPURL = "Httpurl";
		public static final String EXRID = "exrid";
		public static final String HTTPPREVURL = "Httpprevurl";
		public static final String EXFILETYPE = "exfiletype";
		public static final String FILESIZE = "FileSize";
		public static final String UPLOADSIZE = "Uploadsize";
		public static final String STATUS = "Status";
		public static final String ISSHOW = "Isshow";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 网络图片地址表
	 */
	public static String GetNeturlresSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(NeturlResColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(NeturlResColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Like the attachment table, this Draftid is an unconstrained INTEGER. Removing the draft
		// it names does not remove these rows.
		buffer.append(NeturlResColumns.DRAFTID).append(" INTEGER,");
		buffer.append(NeturlResColumns.TITLE).append(" VARCHAR(200),");
		buffer.append(NeturlResColumns.HTTPURL).append(" VARCHAR(200),");
		buffer.append(NeturlResColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class NeturlResColumns{

		public static final String TABLE_NAME = "t_neturlres";
		public static final String ID = "_id";
		public static final String DRAFTID = "Draftid";
		public static final String TITLE = "Title";
		public static final String HTTPURL = "Httpurl";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 回复数量表
	 */
	public static String GetRlyCountSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(TopicRlyCountColumns.TABLE_NAME);
		buffer.append("(");
		// Unlike the other tables there is no _id: TopicID INTEGER PRIMARY KEY without
		// AUTOINCREMENT becomes the rowid itself. Each topic id can therefore have at most one
		// row. A second plain INSERT for TopicID 42 fails on the key, while SQLite's INSERT OR
		// REPLACE overwrites the stored count.
		buffer.append(TopicRlyCountColumns.TOPICID).append(" INTEGER PRIMARY KEY,");
		// The count is BIGINT while the rlycount column in t_topic is INTEGER. In SQLite both get
		// integer affinity.
		buffer.append(TopicRlyCountColumns.RLYCOUNT).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_rlycount. TopicID here and topicid in TopicColumns differ only in case, which
	 * SQLite ignores when resolving names.
	 */
	public static final class TopicRlyCountColumns {
		public static final String TABLE_NAME = "t_rlycount";
		public static final String TOPICID = "TopicID";
		public static final String RLYCOUNT = "rlycount";
	}

	/**
	 * 创建 圈子分类表
	 */
	public static String GetSclubCateSql()
	{
		// For example, this returns: create table if not exists t_sclubcate(_id INTEGER PRIMARY
		// KEY AUTOINCREMENT,cateid INTEGER,name VARCHAR(200),AddTime BIGINT).
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(SclubCateColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(SclubCateColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(SclubCateColumns.CATEID).append(" INTEGER,");
		buffer.append(SclubCateColumns.NAME).append(" VARCHAR(200),");
		buffer.append(SclubCateColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class SclubCateColumns{

		public static final String TABLE_NAME = "t_sclubcate";
		public static final String ID = "_id";
		public static final String CATEID = "cateid";
		public static final String NAME = "name";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 圈子地区表
	 */
	public static String GetSclubAreaSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(SclubAreaColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(SclubAreaColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// The constant AREADID holds the column name "areaid". Callers write the field name, and
		// the database sees the value.
		buffer.append(SclubAreaColumns.AREADID).append(" INTEGER,");
		buffer.append(SclubAreaColumns.AREANAME).append(" VARCHAR(200),");
		buffer.append(SclubAreaColumns.CLUBID).append(" INTEGER,");
		buffer.append(SclubAreaColumns.FORUMID).append(" INTEGER,");
		buffer.append(SclubAreaColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class SclubAreaColumns{

		public static final String TABLE_NAME = "t_sclubarea";
		public static final String ID = "_id";
		public static final String AREADID = "areaid";
		public static final String AREANAME = "areaname";
		public static final String CLUBID = "clubid";
		public static final String FORUMID = "forumid";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 搜索记录表
	 */
	public static String GetSearchRecordSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(SearchRecordColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(SearchRecordColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(SearchRecordColumns.KEYWORD).append(" VARCHAR(200),");
		buffer.append(SearchRecordColumns.SEARCHTYPE).append(" INTEGER,");
		// times has integer affinity, so ordering by it sorts counts numerically.
		buffer.append(SearchRecordColumns.TIMES).append(" INTEGER,");
		// flag is text here, while the flag column of t_topic_resources_type is INTEGER. Two
		// tables share the column name with different types.
		buffer.append(SearchRecordColumns.FLAG).append(" VARCHAR(200),");
		buffer.append(SearchRecordColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class SearchRecordColumns{

		public static final String TABLE_NAME = "t_searchrecord";
		public static final String ID = "_id";
		public static final String KEYWORD = "keyword";
		public static final String SEARCHTYPE = "searchtype";
		public static final String TIMES = "times";
		public static final String FLAG = "flag";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 论坛表
	 */
	public static String GetForumSql()
	{
		// Builds t_forum with 16 columns. As with every builder here, an existing t_forum is left
		// exactly as it is.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(ForumColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(ForumColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(ForumColumns.FORUMID).append(" INTEGER,");
		buffer.append(ForumColumns.FORUMNAME).append(" VARCHAR(200),");
		buffer.append(ForumColumns.TABLEID).append(" INTEGER,");
		buffer.append(ForumColumns.TOPICCOUNT).append(" INTEGER,");
		buffer.append(ForumColumns.FORUMTYPE).append(" INTEGER,");
		buffer.append(ForumColumns.REFERID).append(" INTEGER,");
		// A parent is recorded only by its id. No constraint requires the value to match any
		// forumid row.
		buffer.append(ForumColumns.PARENTFORUMID).append(" INTEGER,");
		buffer.append(ForumColumns.REMARK).append(" VARCHAR(200),");
		buffer.append(ForumColumns.ISOPEN).append(" INTEGER,");
		buffer.append(ForumColumns.SPTID).append(" INTEGER,");
		buffer.append(ForumColumns.TPTID).append(" INTEGER,");
		buffer.append(ForumColumns.YPTID).append(" INTEGER,");
		buffer.append(ForumColumns.ONLINE).append(" INTEGER,");
		// With no DEFAULT, a row inserted without cachetag holds NULL. It then matches neither
		// "cachetag = 1" nor "cachetag = 0".
		buffer.append(ForumColumns.CACHETAG).append(" INTEGER,");
		buffer.append(ForumColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_forum. forumid is a stored value separate from the local _id key and carries no
	 * UNIQUE constraint, so the same forum can be stored in two rows.
	 */
	public static final class ForumColumns{

		public static final String TABLE_NAME = "t_forum";
		public static final String ID = "_id";
		public static final String FORUMID = "forumid";
		public static final String FORUMNAME = "forumname";
		public static final String TABLEID = "tableid";
		public static final String TOPICCOUNT = "topiccount";
		public static final String FORUMTYPE = "forumtype";
		public static final String REFERID = "referid";
		public static final String PARENTFORUMID = "parent_forumId";
		public static final String REMARK = "remark";
		public static final String ISOPEN = "isopen";
		public static final String SPTID = "sptid";
		public static final String TPTID = "tptid";//子分类id
		public static final String YPTID = "yptid";//医院id
		public static final String ONLINE = "online";//在线人数
		public static final String CACHETAG = "cachetag";//缓存标记 1为缓存数据
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 主题投票详情表
	 */
	public static String GetTopicVoteRecordSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(TopicVoteRecordColumns.TABLE_NAME);
		buffer.append("(");
		// No UNIQUE constraint covers TopicID and userid together, so the schema accepts several
		// vote rows by one user on one topic.
		buffer.append(TopicVoteRecordColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(TopicVoteRecordColumns.TOPICID).append(" INTEGER,");
		buffer.append(TopicVoteRecordColumns.USERID).append(" INTEGER,");
		buffer.append(TopicVoteRecordColumns.ITEMID).append(" INTEGER,");
		buffer.append(TopicVoteRecordColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class TopicVoteRecordColumns{

		public static final String TABLE_NAME = "t_topic_vote";
		public static final String ID = "_id";
		public static final String TOPICID = "TopicID";
		public static final String USERID = "userid";
		public static final String ITEMID = "itemid";
		public static final String ADDTIME = "AddTime";// 添加时间
	}
	
	/**
	 * 创建 主题表
	 */
	public static String GetTopicSql()
	{
		// Builds t_topic, the widest table here with 37 columns, the last of which, AddTime,
		// carries no trailing comma.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(TopicColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(TopicColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(TopicColumns.TOPICID).append(" INTEGER,");
		buffer.append(TopicColumns.USERID).append(" INTEGER,");
		buffer.append(TopicColumns.NICK).append(" VARCHAR(64),");
		buffer.append(TopicColumns.FORUMID).append(" INTEGER,");
		buffer.append(TopicColumns.FORUMNAME).append(" VARCHAR(200),");
		buffer.append(TopicColumns.TITLE).append(" VARCHAR(200),");
		// The constant CREATE holds the column name "credate". The column is BIGINT, the same type
		// as the other time-like columns.
		buffer.append(TopicColumns.CREATE).append(" BIGINT,");
		buffer.append(TopicColumns.ISTOP).append(" INTEGER,");
		buffer.append(TopicColumns.ISGOOG).append(" INTEGER,");
		buffer.append(TopicColumns.PREVPATH).append(" VARCHAR(200),");
		buffer.append(TopicColumns.STATE).append(" INTEGER,");
		buffer.append(TopicColumns.TOPICTYPE).append(" INTEGER,");
		buffer.append(TopicColumns.RLYDATE).append(" BIGINT,");
		buffer.append(TopicColumns.READTOTAL).append(" INTEGER,");
		// A reply count is stored both here, per topic row, and in t_rlycount, and nothing in the
		// schema keeps the two in step.
		buffer.append(TopicColumns.RLYCOUNT).append(" INTEGER,");
		buffer.append(TopicColumns.ISFOOT).append(" INTEGER,");
		buffer.append(TopicColumns.RANK).append(" INTEGER,");
		buffer.append(TopicColumns.PID).append(" INTEGER,");
		buffer.append(TopicColumns.FROMAPP).append(" INTEGER,");	
		buffer.append(TopicColumns.SCORE).append(" INTEGER,");		
		buffer.append(TopicColumns.TSTATE).append(" INTEGER,");
		buffer.append(TopicColumns.CID).append(" INTEGER,");
		buffer.append(TopicColumns.CLASSID).append(" INTEGER,");
		buffer.append(TopicColumns.REASON).append(" VARCHAR(200),");
		buffer.append(TopicColumns.FREESCORE).append(" INTEGER,");
		buffer.append(TopicColumns.RLYUSERID).append(" INTEGER,");
		buffer.append(TopicColumns.RLYNICK).append(" VARCHAR(64),");
		buffer.append(TopicColumns.HEADIMG).append(" VARCHAR(200),");
		buffer.append(TopicColumns.DESCRIP).append(" VARCHAR(200),");
		buffer.append(TopicColumns.ACTSCORE).append(" INTEGER,");		
		
		// REAL stores an 8-byte floating-point value, so a coordinate such as 31.2304 keeps its
		// fractional part.
		buffer.append(TopicColumns.LAT).append(" REAL,");//纬度
		buffer.append(TopicColumns.LNG).append(" REAL,");//经度
		buffer.append(TopicColumns.ADDR).append(" VARCHAR(200),");
		// distance is REAL like lat and lng. It is an ordinary stored column, not computed by the
		// database.
		buffer.append(TopicColumns.DISTANCE).append(" REAL,");
		buffer.append(TopicColumns.CACHETAG).append(" INTEGER,");//缓存标记 1为缓存数据
		
		buffer.append(TopicColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_topic. Several field names differ from their values: ISGOOG holds "isgood",
	 * CREATE holds "credate" and ISFOOT holds "isFoot". Code must use the field names as they
	 * stand.
	 */
	public static final class TopicColumns{

		public static final String TABLE_NAME = "t_topic";
		public static final String ID = "_id";
		public static final String TOPICID = "topicid";
		public static final String USERID = "userid";
		public static final String NICK = "nick";
		public static final String FORUMID = "forumid";
		public static final String FORUMNAME = "forumname";
		public static final String TITLE = "title";
		public static final String CREATE = "credate";
		public static final String ISTOP = "istop";
		public static final String ISGOOG = "isgood";
		public static final String PREVPATH = "prevpath";
		public static final String STATE = "state";
		public static final String TOPICTYPE = "topictype";
		public static final String RLYDATE = "rlydate";
		public static final String READTOTAL = "readtotal";
		public static final String RLYCOUNT = "rlycount";
		public static final String ISFOOT = "isFoot";
		public static final String RANK = "rank";
		public static final String PID = "pid";
		public static final String FROMAPP = "fromapp";
		public static final String SCORE = "score";
		public static final String TSTATE = "tstate";
		public static final String CID = "cid";
		public static final String CLASSID = "classid";
		public static final String REASON = "reason";
		public static final String FREESCORE = "freescore";
		public static final String RLYUSERID = "rlyuserid";
		public static final String RLYNICK = "rlynick";
		public static final String HEADIMG = "headimg";
		public static final String DESCRIP = "descrip";
		public static final String ACTSCORE = "actscore";//参加活动赠送积分
		
		public static final String LAT = "lat";
	    public static final String LNG = "lng";
	    public static final String ADDR = "addr";	    
	    public static final String DISTANCE = "distance";//距离
	    
	    public static final String CACHETAG = "cachetag";//缓存标记 1为缓存数据
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 资源栏目表
	 */
	public static String GetResourcePageSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(ResourcePageColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(ResourcePageColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(ResourcePageColumns.TYPEID).append(" INTEGER,");
		buffer.append(ResourcePageColumns.PARAM).append(" INTEGER,");
		// icon is declared VARCHAR(250), the only 250 length in this file, though SQLite enforces
		// no limit.
		buffer.append(ResourcePageColumns.ICON).append(" VARCHAR(250),");
		buffer.append(ResourcePageColumns.NAME).append(" VARCHAR(200),");
		buffer.append(ResourcePageColumns.ADDTIME).append(" BIGINT");
		buffer.append(")");
		return buffer.toString();
	}

	public static final class ResourcePageColumns {
		public static final String TABLE_NAME = "t_resource_page";
		public static final String ID = "_id";
		public static final String TYPEID = "TypeID";
		public static final String PARAM = "param";
		public static final String ICON = "icon";
		public static final String NAME = "name";
		public static final String ADDTIME = "AddTime";// 添加时间
	}

	/**
	 * 创建 门户缓存时事、生活等标签表
	 */
	public static String GetCityInfoPageSql()
	{
		// The only table here without an add-time column. Its last column, sort, is the one
		// without a trailing comma.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ");
		buffer.append(CityInfoPageColumns.TABLE_NAME);
		buffer.append("(");
		buffer.append(CityInfoPageColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		buffer.append(CityInfoPageColumns.FORUMID).append(" INTEGER,");
		buffer.append(CityInfoPageColumns.FORUMID_NAME).append(" VARCHAR(200),");
		buffer.append(CityInfoPageColumns.ZTID_1).append(" INTEGER,");
		buffer.append(CityInfoPageColumns.ZTID_2).append(" INTEGER,");
		buffer.append(CityInfoPageColumns.BUSID).append(" INTEGER,");
		// alphabet is stored as INTEGER, not as a letter string.
		buffer.append(CityInfoPageColumns.ALPHABET).append(" INTEGER,");
		// sort has text affinity, so ORDER BY sort compares strings: "10" sorts before "9".
		buffer.append(CityInfoPageColumns.SORT).append(" VARCHAR(200)");
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Names for t_cityinfo_page. The constant FORUMID_NAME holds "forumname", the same column name
	 * used by TopicColumns and ForumColumns.
	 */
	public static final class CityInfoPageColumns {
		public static final String TABLE_NAME = "t_cityinfo_page";
		public static final String ID = "_id";
		public static final String FORUMID = "forumid";
		public static final String FORUMID_NAME = "forumname";
		public static final String ZTID_1 = "ztid1";
		public static final String ZTID_2 = "ztid2";
		public static final String BUSID = "busid";
		public static final String ALPHABET = "alphabet";
		public static final String SORT = "sort";

	}
	
	

}
