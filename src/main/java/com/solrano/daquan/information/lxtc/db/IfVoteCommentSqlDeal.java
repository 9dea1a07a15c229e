/*
 * Creates the SQLite table that records, per topic, comment floor (rid) and user, whether a good
 * or bad vote was made, and builds the query that reads those two flags back. Both methods
 * override BaseSqlDeal hooks.
 */
package com.solrano.daquan.information.lxtc.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录点赞评论是否已经执行点的动作sql操作框架类
 * 
 *
 */
public class IfVoteCommentSqlDeal extends BaseSqlDeal{

	@Override
	protected List<String> initDataBaseCreate() {
		List<String> createList = new ArrayList<String>();
		
		String createstr = "CREATE TABLE IF NOT EXISTS comment_vote_records"+"("
				+"_id"+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"topicid"+" INTEGER,"
				+"rid" +" INTEGER,"
				+"userid"+" INTEGER,"
				+"isvotegood"+" INTEGER,"
				+"isvotebad"+" INTEGER"+")";
		
		createList.add(createstr);
		
		return createList;
	}
	
	@Override
	public String getQuerySql(String[] datas) {
		String sqls = null;
		// Exactly three values are needed, in the order topicid, rid, userid, and they are pasted
		// into the SQL text unquoted. For example {"7","2","15"} gives "... where topicid=7 and
		// rid=2 and userid=15". A null array or any other length returns null.
		if(datas!=null&&datas.length ==3){
			sqls = "select "+"isvotegood"+","+"isvotebad"+" from comment_vote_records where "+"topicid"+"="+datas[0]+" and "+"rid"+"="+datas[1] +" and "+"userid"+"="+datas[2];
		}
		return sqls;
	}

}
