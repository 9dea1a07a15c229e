package solrano.utils;

public class Error {

	/**
	 * 
	 * @param e
	 *            异常
	 * @param remark
	 *            备注
	 */
	public static void Add(Exception e, String remark) {

	}

}
