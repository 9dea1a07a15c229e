package com.zenritro.statistics.android.utils;

import android.content.Context;

import com.zenritro.statistics.bean.StatisticsBean;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.db.StatisticsDBManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面统计。pages的每一行为{classid, classname, pageid, pagename}，行号即页面序号。
 * 进入页面记一次点击并开始计时，离开页面累计停留时间(毫秒)，点击按钮记一次点击；
 * 这些数先记在内存中，commitAll时累加写入数据库。
 */
public class StatisticsUtils {
	private static StatisticsUtils instance;

	private final String[][] pages;
	private final StatisticsDBManager dbManager;
	private final Map<Integer, StatisticsCommitBean> pending = new LinkedHashMap<Integer, StatisticsCommitBean>();
	private int currentPage = -1;
	private long enterTime;

	private StatisticsUtils(Context context, String[][] pages, String dbName, int dbVersion) {
		this.pages = pages;
		dbManager = new StatisticsDBManager(dbName, dbVersion, context);
	}

	public static synchronized StatisticsUtils getInstance(Context context, String[][] pages,
			String dbName, int dbVersion) {
		if (instance == null)
			instance = new StatisticsUtils(context.getApplicationContext(), pages, dbName, dbVersion);
		return instance;
	}

	/** 未初始化时返回null */
	public static synchronized StatisticsUtils getInstance(Context context) {
		return instance;
	}

	private StatisticsCommitBean pendingOf(int index) {
		StatisticsCommitBean b = pending.get(index);
		if (b == null) {
			String[] row = pages[index];
			b = new StatisticsCommitBean();
			b.setClassid(row[0]);
			b.setClassname(row[1]);
			b.setPageid(row[2]);
			b.setPagename(row[3]);
			pending.put(index, b);
		}
		return b;
	}

	public synchronized void userEnterPage(int index) {
		StatisticsCommitBean b = pendingOf(index);
		b.setClicks(b.getClicks() + 1);
		currentPage = index;
		enterTime = System.currentTimeMillis();
	}

	public synchronized void userLeavePage() {
		if (currentPage < 0)
			return;
		StatisticsCommitBean b = pendingOf(currentPage);
		b.setUsetime(b.getUsetime() + System.currentTimeMillis() - enterTime);
		currentPage = -1;
	}

	public synchronized void userClickPage(int index) {
		StatisticsCommitBean b = pendingOf(index);
		b.setClicks(b.getClicks() + 1);
	}

	/** 把内存中的统计累加写入数据库 */
	public synchronized void commitAll() {
		for (StatisticsCommitBean b : pending.values()) {
			StatisticsBean sb = new StatisticsBean();
			sb.setCommitBean(b);
			sb.setState(1);
			dbManager.update(sb);
		}
		pending.clear();
	}
}
