/*
 * Process-wide record of the chosen phone model: forum and model ids, a parent model id, image
 * link, name and price strings, added on top of Phone. getInstance hands out one static instance.
 * readFormFile swaps that instance for one read from PathConfig.IPHONE_FILE, saveToFile writes it
 * back, and isEmpty checks its forum id.
 */
package solrano.object;

import java.io.Serializable;

import solrano.config.PathConfig;
import solrano.utils.ObjectIO;
import solrano.utils.Phone;

/*
 * 当前手机信息（单例）
 */
public class IPhone extends Phone implements Serializable {

	private static final long serialVersionUID = 7700998945668543421L;

	/**
	 * Private, so only the static field creates an instance this way; objects read back by
	 * deserialization do not run this constructor.
	 */
	private IPhone() {
	
	};
	
	private static IPhone gIPhone = new IPhone();
	
	public static IPhone getInstance(){
		return gIPhone;
	};
	
	private int mForumId;
	private int mPid;
	private int mPPid; //父类机型手机合辑用到
	private String mImgUrl;
	private String mPhoneName;
	private String mPrice;
	private String mMaxPrice;
	private String mMinPrice;

	
	/**
	 * 设置ForumId
	 * 
	 * @param val
	 *            ForumId
	 */
	public void setForumId(int val) {
		this.mForumId = val;
	}

	/**
	 * 获取ForumId
	 * 
	 * @return ForumId
	 */
	public int getForumId() {
		return this.mForumId;
	}

	/**
	 * 设置Pid
	 * 
	 * @param val
	 *            Pid
	 */
	public void setPid(int val) {
		this.mPid = val;
	}

	/**
	 * 获取Pid
	 * 
	 * @return Pid
	 */
	public int getPid() {
		return this.mPid;
	}

	/**
	 * 本机型id上个类别id如果上个类别id存在，这个类别为子类
	 */
	public int getPPid() {
		return mPPid;
	}

	public void setPPid(int mPPid) {
		this.mPPid = mPPid;
	}

	/**
	 * 设置ImgUrl
	 * 
	 * @param val
	 *            ImgUrl
	 */
	public void setImgUrl(String val) {
		this.mImgUrl = val;
	}

	/**
	 * 获取ImgUrl
	 * 
	 * @return ImgUrl
	 */
	public String getImgUrl() {
		return this.mImgUrl;
	}

	/**
	 * 返回系统内部PhoneName
	 */
	public String getPhoneName() {
		return mPhoneName;
	}

	/**
	 * 保存PhoneName
	 * 
	 * @param phoneName
	 */
	public void setPhoneName(String phoneName) {
		this.mPhoneName = phoneName;
	}

	public String getPrice() {
		return mPrice;
	}
	
	public void setPrice(String price) {
		this.mPrice = price;
	}
	
	/**
	 * 批发价最高价格
	 */
	public String getMaxPrice() {
		return mMaxPrice;
	}

	/**
	 * 批发价最高价格
	 */
	public void setMaxPrice(String maxPrice) {
		this.mMaxPrice = maxPrice;
	}

	/**
	 * 批发价最低价格
	 */
	public String getMinPrice() {
		return mMinPrice;
	}

	/**
	 * 批发价最低价格
	 */
	public void setMinPrice(String minPrice) {
		this.mMinPrice = minPrice;
	}
	
	public boolean readFormFile(){
		IPhone iphone = (IPhone) ObjectIO.ReadFileObject(PathConfig.IPHONE_FILE);
		boolean bRes = false;
	 	if(iphone != null)
	 	{
	 		// Replaces only the static reference; the object this was called on keeps its old
	 		// values, so callers must call getInstance again after a successful read.
	 		gIPhone = iphone;
	 		bRes = true;
	 	}
	 	return bRes;
	};
	
	public boolean saveToFile(){
		// Writes gIPhone, whichever object this method is called on.
		return ObjectIO.SaveFile(gIPhone, PathConfig.DATA_INTERNAL_PATH, PathConfig.IPHONE_FILE);
	};

	public boolean isEmpty() {
		// Also looks at gIPhone, not this object; a forum id of 0, the default, counts as empty.
		return (gIPhone.getForumId()==0);
	
	}
}
