package solrano.object.phone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机参数的一组(如 基本属性)
 */
public class PhoneInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Title;
	public List<PhoneInfoValue> Values = new ArrayList<PhoneInfoValue>();

	public String getTitle() {
		return Title;
	}

	public List<PhoneInfoValue> getPros() {
		return Values;
	}
}
