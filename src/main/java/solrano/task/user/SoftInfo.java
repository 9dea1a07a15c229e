/*
 * Holds the reply of the update check. The getters never return null: updatetype reads as "0" and
 * the other fields as "". Remark has "<br>" turned into newlines for dialog text. Init writes the
 * same defaults into the updatetype and downurl fields themselves.
 */
package solrano.task.user;

/**
 * 软件信息
 */
public class SoftInfo {

	/** 更新类型 */
	private String updatetype;
	/** 下载的URL */
	private String downurl;
	/** 软件版本 */
	private String softvs;
	/** 说明内容 */
	private String remark;

	public String getUpdatetype() {
		// The "0" default sends onPostExecute down its no-dialog path.
		return updatetype == null ? "0" : updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}

	public String getDownurl() {
		return downurl == null ? "" : downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getSoftvs() {
		return softvs == null ? "" : softvs;
	}

	public void setSoftvs(String softvs) {
		this.softvs = softvs;
	}

	public String getRemark() {
		return remark == null ? "" : remark.replace("<br>", "\n");
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 初始化最基本的数据
	 */
	public void Init() {
		if (updatetype == null) {
			updatetype = "0";
		}
		if (downurl == null) {
			downurl = "";
		}
	}
}
