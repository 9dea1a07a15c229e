package solrano.object.phone;

import java.io.Serializable;

/**
 * 手机参数: 名称和值
 */
public class PhoneInfoValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mName;
	private String mValue;

	public PhoneInfoValue(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}
}
