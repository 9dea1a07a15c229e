/*
 * Phone information type that adds nothing to BasePhone except its own serialization id.
 */
package solrano.object.phone;

import java.io.Serializable;

import solrano.object.BasePhone;

public class Phone  extends BasePhone implements Serializable  {
	// 手机信息
	private static final long serialVersionUID = 5741558008852002845L;	
	
}
