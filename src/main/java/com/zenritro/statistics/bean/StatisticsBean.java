package com.zenritro.statistics.bean;

/** 统计记录：统计值及状态(1为有未提交的数据，0为已清零) */
public class StatisticsBean {
	private StatisticsCommitBean commitBean;
	private int state;

	public StatisticsCommitBean getCommitBean() {
		return commitBean;
	}

	public void setCommitBean(StatisticsCommitBean commitBean) {
		this.commitBean = commitBean;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
