/*
 * Tracks, per post, reply and user, whether that user has voted a reply up or down, in the
 * comment_vote_records table. Construction mirrors IfReadDBManager, with IfVoteCommentSqlDeal
 * providing the schema and select text. queryBean reads one record into a bean, queryAndInsert
 * adds a blank record when none is found, and updateVoteInfo rewrites both vote flags of an
 * existing record; each write runs in its own transaction.
 */
package com.solrano.daquan.information.lxtc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.solrano.daquan.information.framework.db.DBHelper;
import com.solrano.daquan.information.lxtc.db.bean.IfVoteCommentBean;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 数据库中表接口：
 * comment_vote_records ：记录了对应的用户对于某个帖子的评论是否进行过顶踩
 * 
 */
public class IfVoteCommentDBManager extends BaseDBManager {
	
	public IfVoteCommentDBManager(DBHelper dbHelper, Context context) {
		// The context is not used; only the helper is passed on.
		this(dbHelper);
	}
	
	public IfVoteCommentDBManager(DBHelper dbHelper) {
		super(dbHelper);
		sqlDeal = new IfVoteCommentSqlDeal();
	}
	
	
	public IfVoteCommentDBManager(String databasname, int dataversion) {
		sqlDeal = new IfVoteCommentSqlDeal();
		dbHelper = new BaseDBHelperImpl(databasname, dataversion, sqlDeal.initDataBaseCreate());
		db = dbHelper.getWritableDatabase();
	}
	
	public IfVoteCommentDBManager(Context context, String databasname, int dataversion) {
		sqlDeal = new IfVoteCommentSqlDeal();
		dbHelper = new BaseDBHelperImpl(context,databasname, dataversion, sqlDeal.initDataBaseCreate());
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * 返回表中查询的所有信息列表
	 * @return 信息内容集合
	 */
	public List<IfVoteCommentBean> qury(){
		List<IfVoteCommentBean> result = null;
		try {
			result = super.query(IfVoteCommentBean.class, "comment_vote_records");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 添加一条信息到数据库中
	 * @param voteBean  需要数据库增加的数据
	 */
	public void addVoteInfo(IfVoteCommentBean voteBean) {
		add(voteBean, "comment_vote_records");
	}	
	
	/**
	 * 更改数据库中某一条投票消息
	 * @param voteBean  需要数据库更新的数据
	 */
	public void updateVoteInfo(IfVoteCommentBean voteBean) {
		// Flags are stored as 0 or 1, matching queryBean where only 1 reads back as true; for
		// example good true and bad false write isvotegood=1,isvotebad=0.
		int isVote_good = 0,isVote_bad = 0;
		if (voteBean.isVoteGood()) isVote_good = 1;
		if (voteBean.isVoteBad()) isVote_bad = 1; 
		// The row is matched on topicid, rid and userid together; if no row has that triple the
		// update changes nothing, so a record has to exist first, as queryAndInsert makes sure.
		String sql = "update comment_vote_records set isvotegood="+isVote_good+",isvotebad="+isVote_bad+" where topicid="+voteBean.getTopicid()+
							" and rid="+voteBean.getRid() +" and userid="+voteBean.getUserid();
		beginTransaction();
		try {
			execute(sql);
			commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			endTransaction();
		}
	}
	
	
	public IfVoteCommentBean queryBean(int topicId,int rid,int userid){
	    IfVoteCommentBean result = null;
	    String sql = sqlDeal.getQuerySql(new String[]{String.valueOf(topicId), String.valueOf(rid), String.valueOf(userid)});
	    // A null select from the SQL helper yields a null result, the same as when no row matches.
	    if(sql == null){
	        result = null;
	    }
	    else{
          	Cursor cursor = null;
          	try {
          	    cursor = query(sql);
          	    if (cursor.moveToNext()){
          	        //如果有相关数据信息,则返回数据
          	      result = new IfVoteCommentBean(topicId,rid,userid,false,false);
          	      int votegood = cursor.getInt(cursor.getColumnIndex("isvotegood"));
          	      int votebad = cursor.getInt(cursor.getColumnIndex("isvotebad"));
          	      cursor.close();
          	      
          	      if (votegood == 1)result.setVoteGood(true);
          	      if (votebad == 1) result.setVoteBad(true);
          	    }
          	    
              } catch (Exception e) {
                  e.printStackTrace();
              } finally {
                  if (cursor != null)
                      cursor.close();
              }
	    }
	    
	    return result;
	}
	
	
	
	public IfVoteCommentBean queryAndInsert(int topicId,int rid,int userid){
	    // A null from queryBean, whether from no row or a failed read, leads to inserting a new
	    // record with both flags false, and that new bean is returned.
	    IfVoteCommentBean result = queryBean(topicId,rid,userid);
	    if(result == null){
	        result = new IfVoteCommentBean(topicId,rid,userid,false,false);
	            addVoteInfo(result);
	    }
	    
	    return result;
	}
	
	
	/**
	 * 清空表数据
	 */
	public void clearData(){
		String sql = "delete from comment_vote_records";
		beginTransaction();
		try {
			execute(sql);
			commitTransaction();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			endTransaction();
		}
	}
	
}
