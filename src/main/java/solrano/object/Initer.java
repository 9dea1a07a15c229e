package solrano.object;

/**
 * Both methods are required. Nothing here fixes which one runs first.
 */
public interface Initer {

	// 初始化数据 必须
	public void initData();

	// 初始化view 必须
	public void initView();

}
