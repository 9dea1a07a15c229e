/*
 * Requests the news category list and parses each type element into a BaseType. The typeid comes
 * from the element's first attribute and the name from a nested typename element; EndTag adds the
 * finished type to mTypes.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlNewsConfig;
import solrano.object.BaseType;

/**
 * 手机News分类
 */
public class BllNewsType extends BllXmlPull implements Serializable {
	private static final long serialVersionUID = -7289348510962339535L;
	public ArrayList<BaseType> mTypes = new ArrayList<BaseType>();
	private BaseType type;

	public BllNewsType() {
	}

	public BllNewsType(InputStream instream) throws Exception {
		super(instream);
	}

	public static BllNewsType getNewsType(Context context) {
		String url = UrlNewsConfig.UrlNewsTypes();
		BllNewsType bllobj = new BllNewsType();
		// Sent with empty parameters and no page; a non-null result replaces the local instance.
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, "", null);
		if (obj != null) {
			return (BllNewsType) obj;
		}
		return bllobj;
	}

	public void StartTag() throws Exception {
		if (IsName("type")) {
			this.type = new BaseType();
			if (this.getAttributeCount() > 0) {
				int index = 0;
				this.type.setTypeid(this.getAttributeValueInt(index));
			}
		} else if (IsName("typename")) {
			// Expects an enclosing type element to have set this.type first.
			this.type.setTypename(this.GetText());
		} else {
			super.StartTag();
		}
	}

	public void EndTag() throws Exception {
		if (IsName("type")) {
			// The null check stops a closing type tag with no open type from adding an entry.
			if (this.type != null) {
				mTypes.add(this.type);
				this.type = null;
			}
		}
	}
	public  boolean isEmpty(){
		return mTypes.size() == 0;
	}
}
