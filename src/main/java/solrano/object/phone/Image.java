/*
 * Image information type that adds nothing to BaseFile except its own serialization id.
 */
package solrano.object.phone;

import solrano.object.BaseFile;

public class Image extends BaseFile {
	// 图片信息

	private static final long serialVersionUID = 92415666181279009L;		

}
