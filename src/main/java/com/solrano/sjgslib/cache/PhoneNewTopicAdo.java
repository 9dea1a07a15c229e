/*
 * Stores topic drafts for a forum client in the SQLite table t_topicdraft_new and maps rows to and
 * from TopicDraftBean, reaching the database through the shared SQLAdapter singleton. Each method
 * opens its own database handle, does one insert, update, delete or query, and swallows any
 * exception, returning a fallback value (0, -1, false, null or an empty list) instead of throwing.
 * Writers close the database after use, while readers close only their cursor. One query reads
 * t_topicdraft instead, and deleting a draft also removes its rows from t_attachment, linked by
 * the draft's _id.
 */
package com.solrano.sjgslib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneNewTopicAdo {

	/**
	 * Used only to reach SQLAdapter.getInstance on each call; no database handle is kept between
	 * calls.
	 */
	private Context context;

	public PhoneNewTopicAdo(Context _context) {
		context = _context;

	}

	/**
	 * 插入一个新主题的草稿箱记录
	 * 
	 * @return
	 */
	public long insertNewDraftTopic(TopicDraftBean topic) {
		// Stays 0 when topic is null or the insert throws; otherwise it holds what
		// SQLiteDatabase.insert returns, the new row's _id or -1 on failure, so callers must treat
		// both 0 and -1 as no row.
		long retval = 0;
		if (topic != null) {
			try {
				SQLiteDatabase db = SQLAdapter.getInstance(context)
						.getWriteDatabase();

				ContentValues values = new ContentValues();
				// The bean's id field is not put, so _id is left for the database to fill; topicId
				// is a separate column.
				values.put("topicId", topic.topicid);
				values.put("UserID", topic.userid);
				values.put("ForumID", topic.forumid);
				values.put("ForumName", topic.forumname);
				values.put("writetype", topic.writetype);
				values.put("cid", topic.cid);
				values.put("ClassID", topic.classid);
				values.put("score", topic.score);
				values.put("rlyscore", topic.rlyscore);
				values.put("Title", topic.title);
				values.put("Content", topic.content);
				values.put("thanksuid", topic.thanksuid);
				values.put("hideContent", topic.hideContent);
				values.put("voteContent", topic.voteContent);
				values.put("votescore", topic.votescore);
				values.put("votenums", topic.votenums);
				values.put("remark", topic.remark);
				values.put("status", topic.status);
				// AddTime is stamped with the current time in milliseconds, which the list queries
				// sort on, newest first.
				values.put("AddTime", System.currentTimeMillis());
				
				retval = db.insert("t_topicdraft_new", null, values);
				db.close();
			} catch (Exception ex) {

			}
		}
		return retval;
	}
	
	/**
	 * Returns the number of draft rows deleted, 0 if no row had this _id, or -1 if an exception
	 * was thrown.
	 */
	public int delNewDraftTopic(long Draftid) {
		int id = -1;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getWriteDatabase();

			// Attachments go first, matched by the draft's _id in their Draftid column; how many
			// were removed is not returned.
			db.delete("t_attachment", "Draftid=?",
					new String[] { Draftid + "" });

			id = db.delete("t_topicdraft_new", "_id=?",
					new String[] { Draftid + "" });
			db.close();
		} catch (Exception ex) {

		}
		return id;
	}
	
	/**
	 * 更新一个草稿箱的数据
	 * 
	 * @param topic
	 * @return
	 */
	public boolean updateDraftTopic(TopicDraftBean topic) {
		// ok never changes, so the result depends only on row: true when at least one row with
		// topic.id was updated, false when none matched or an exception, including one from a null
		// topic, occurred.
		boolean ok = true;
		int row = 0;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getWriteDatabase();

			ContentValues values = new ContentValues();
			values.put("topicId", topic.topicid);
			values.put("UserID", topic.userid);
			values.put("ForumID", topic.forumid);
			values.put("ForumName", topic.forumname);
			values.put("writetype", topic.writetype);
			values.put("cid", topic.cid);
			values.put("ClassID", topic.classid);
			values.put("score", topic.score);
			values.put("rlyscore", topic.rlyscore);
			values.put("Title", topic.title);
			values.put("Content", topic.content);
			values.put("thanksuid", topic.thanksuid);
			values.put("hideContent", topic.hideContent);
			values.put("voteContent", topic.voteContent);
			values.put("votescore", topic.votescore);
			values.put("votenums", topic.votenums);
			values.put("remark", topic.remark);
			values.put("status", topic.status);
			// Refreshing AddTime on every edit moves the draft to the front of the
			// AddTime-descending lists.
			values.put("AddTime", System.currentTimeMillis());

			// Matches on the local row id topic.id, not on topicid.
			row = db.update("t_topicdraft_new", values, "_id=?",
					new String[] { topic.id + "" });
			System.out.println("更新一个草稿箱记录,id=" + topic.id);
			db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return row <= 0 ? false : ok;
	}

	/**
	 * 更新一个草稿箱的状态
	 * 
	 * @param topic
	 * @return
	 */
	public boolean updateDraftTopicStatus(TopicDraftBean topic) {
		boolean ok = true;
		int row = 0;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getWriteDatabase();

			ContentValues values = new ContentValues();
			// Only status changes here; AddTime and all other columns keep their stored values, so
			// list order is unaffected.
			values.put("status", topic.status);
			row = db.update("t_topicdraft_new", values, "_id=?",
					new String[] { topic.id + "" });
			System.out.println("更新一个草稿箱记录,id=" + topic.id);
			db.close();
		} catch (Exception ex) {

		}

		return row <= 0 ? false : ok;
	}

	/**
	 * 获取一个用户某种状态的草稿箱
	 * 
	 * @param userid
	 * @param status
	 * @return
	 */
	public List<TopicDraftBean> getDraftTopicList(int userid, int status) {
		// Reads t_topicdraft, not t_topicdraft_new, and fills only the id, user, forum, title,
		// content, class and time fields; the other bean fields keep their defaults. An exception
		// partway leaves the rows read so far in the returned list.
		List<TopicDraftBean> topicList = new ArrayList<TopicDraftBean>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			cursor = db.query("t_topicdraft", null, "UserID=? and status=?",
					new String[] { userid + "", status + "" }, null, null,
					"AddTime desc");
			while (cursor.moveToNext()) {
				TopicDraftBean topic = new TopicDraftBean();
				topic.id = cursor.getInt(cursor.getColumnIndex("_id"));
				topic.userid = cursor.getInt(cursor.getColumnIndex("UserID"));
				topic.forumid = cursor.getInt(cursor.getColumnIndex("ForumID"));
				topic.forumname = cursor.getString(cursor
						.getColumnIndex("ForumName"));
				topic.title = cursor.getString(cursor.getColumnIndex("Title"));
				topic.content = cursor
						.getString(cursor.getColumnIndex("Content"));
				topic.cid = cursor.getInt(cursor.getColumnIndex("cid"));
				topic.classid = cursor.getInt(cursor.getColumnIndex("ClassID"));
				topic.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));

				topicList.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return topicList;
	}
	
	/**
	 * 获取一个用户某种状态的草稿箱，status>0时有用
	 * 
	 * @param userid
	 * @param status
	 * @return
	 */
	public List<TopicDraftBean> getNewDraftTopicList(int userid, int status) {
		List<TopicDraftBean> topicList = new ArrayList<TopicDraftBean>();
		String select_arg = "UserID=?  ";
		String[] args = new String[] { userid + "" };
		// A status of 0 or below drops the status filter and returns every draft of the user; for
		// example userid 7 with status 2 queries with args {"7","2"}, while status 0 uses only
		// {"7"} and matches all statuses.
		if (status > 0) {
			select_arg += "  and status=?";
			args = new String[] { userid + "", status + "" };
		}
		Log.e("getNewDraftTopicList",
				select_arg + " | " + args.toString());
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			cursor = db.query("t_topicdraft_new", null, select_arg, 
					args, null, null, "AddTime desc");
			// Rows arrive newest first by AddTime; unlike getDraftTopicList, every stored column
			// including status is mapped.
			while (cursor.moveToNext()) {
				TopicDraftBean topic = new TopicDraftBean();
				topic.id = cursor.getInt(cursor.getColumnIndex("_id"));
				topic.topicid = cursor.getInt(cursor.getColumnIndex("topicId"));
				topic.userid = cursor.getInt(cursor.getColumnIndex("UserID"));
				topic.forumid = cursor.getInt(cursor.getColumnIndex("ForumID"));
				topic.forumname = cursor.getString(cursor
						.getColumnIndex("ForumName"));
				topic.writetype = cursor.getInt(cursor.getColumnIndex("writetype"));
				topic.cid = cursor.getInt(cursor.getColumnIndex("cid"));
				topic.classid = cursor.getInt(cursor.getColumnIndex("ClassID"));
				topic.score = cursor.getInt(cursor.getColumnIndex("score"));
				topic.rlyscore = cursor.getInt(cursor.getColumnIndex("rlyscore"));
				topic.title = cursor.getString(cursor.getColumnIndex("Title"));
				topic.content = cursor
						.getString(cursor.getColumnIndex("Content"));
				topic.thanksuid = cursor.getInt(cursor.getColumnIndex("thanksuid"));
				topic.hideContent = cursor
						.getString(cursor.getColumnIndex("hideContent"));
				topic.voteContent = cursor
						.getString(cursor.getColumnIndex("voteContent"));
				topic.votescore = cursor.getInt(cursor.getColumnIndex("votescore"));
				topic.votenums = cursor.getInt(cursor.getColumnIndex("votenums"));
				topic.remark = cursor.getString(cursor.getColumnIndex("remark"));
				topic.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
				topic.status = cursor.getInt(cursor.getColumnIndex("status"));

				topicList.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return topicList;
	}

	/**
	 * 判断一个用户下面，有发送中或草稿箱的记录没
	 */
	public boolean isExistSenddingOrDarft(int userid) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			// Status values 0 and 1 are the ones counted; a single matching row is enough to
			// return true.
			cursor = db.query("t_topicdraft_new", null, "status in(0,1) and UserID=?  ",
					new String[] { userid + "" }, null, null, null);
			if (cursor == null)
				return false;
			if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Reached when no row matched or the query threw.
		return false;
	}
	/**
	 * 判断草稿箱该id存在否
	 */
	public boolean isExistId(int id) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			// Same lookup as getDraftTopicById, but it only reports whether a row with this _id
			// exists.
			cursor = db.query("t_topicdraft_new", null, "_id=?  ",
					new String[] { id + "" }, null, null, null);
			if (cursor == null)
				return false;
			if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}
	
	/**
	 * 获取一个草稿info
	 * 
	 * @param id
	 * @return
	 */
	public TopicDraftBean getDraftTopicById(int id) {
		// Stays null when no row has this _id or the query throws, so callers must check for null.
		TopicDraftBean topic = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			cursor = db.query("t_topicdraft_new", null, "_id=?  ",
					new String[] { id + "" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				topic = new TopicDraftBean();
				topic.id = cursor.getInt(cursor.getColumnIndex("_id"));
				topic.topicid = cursor.getInt(cursor.getColumnIndex("topicId"));
				topic.userid = cursor.getInt(cursor.getColumnIndex("UserID"));
				topic.forumid = cursor.getInt(cursor.getColumnIndex("ForumID"));
				topic.forumname = cursor.getString(cursor
						.getColumnIndex("ForumName"));
				topic.writetype = cursor.getInt(cursor.getColumnIndex("writetype"));
				topic.cid = cursor.getInt(cursor.getColumnIndex("cid"));
				topic.classid = cursor.getInt(cursor.getColumnIndex("ClassID"));
				topic.score = cursor.getInt(cursor.getColumnIndex("score"));
				topic.rlyscore = cursor.getInt(cursor.getColumnIndex("rlyscore"));
				topic.title = cursor.getString(cursor.getColumnIndex("Title"));
				topic.content = cursor
						.getString(cursor.getColumnIndex("Content"));
				topic.thanksuid = cursor.getInt(cursor.getColumnIndex("thanksuid"));
				topic.hideContent = cursor
						.getString(cursor.getColumnIndex("hideContent"));
				topic.voteContent = cursor
						.getString(cursor.getColumnIndex("voteContent"));
				topic.votescore = cursor.getInt(cursor.getColumnIndex("votescore"));
				topic.votenums = cursor.getInt(cursor.getColumnIndex("votenums"));
				topic.remark = cursor.getString(cursor.getColumnIndex("remark"));
				topic.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return topic;
	}
	
}
