/*
 * Fetches the shop price listings of one phone and parses each phoneprice element into a
 * PhonePrice appended to mPhonePrices. StartTag opens an entry from three positional attributes
 * (id, tel, price). It then writes the area, shop, newold, phonetype and detailurl texts into the
 * open entry. EndTag appends the entry on the closing phoneprice tag.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.object.CPage;
import solrano.object.phone.PhonePrice;

public class BllPhonePrice extends BllXmlPull implements Serializable {
	private static final long serialVersionUID = -2185382931923008913L;
	private PhonePrice phonePrice;
	public ArrayList<PhonePrice> mPhonePrices = new ArrayList<PhonePrice>();
	
	/*手机机型*/
	public int phoneId;

	public BllPhonePrice() {
	}

	public BllPhonePrice(InputStream input) throws Exception {
		super(input);
	}

	public static BllPhonePrice getPhonePrices(Context context, int pid,
			CPage page, boolean readfile, boolean writefile) {
		String url = UrlPhoneConfig.UrlPhonePrice();
		String pramas = "pid=" + pid;
		BllPhonePrice bllobj = new BllPhonePrice();
		// The requested id is kept on the placeholder, which is the object returned when Get gives
		// null.
		bllobj.phoneId=pid;
		if (null == page) {
			page = new CPage();
		}
		// The page size is forced to 50 even when the caller passes its own page, replacing that
		// page's setting.
		page.setPagesize(50);
		Object obj = BllObject.Get(bllobj, context, url, pramas, page);
		if (obj != null) {
			bllobj = (BllPhonePrice) obj;
		}
		return bllobj;

	}

	@Override
	public void StartTag() throws Exception {
		if (IsName("phoneprice")) {
			phonePrice = new PhonePrice();
			if (getAttributeCount() > 0) {
				int i = 0;
				phonePrice.setId(getAttributeValueInt(i++));
				phonePrice.setTel(getAttributeValue(i++));
				phonePrice.setPrice(getAttributeValueInt(i++));
			}

		} else if (IsName("area")) {
			// The child tags write into the entry that the enclosing phoneprice start tag opened.
			phonePrice.setArea(GetText());

		}
		else if (IsName("shop")) {
			phonePrice.setShop(GetText());

		}
		else if (IsName("newold")) {
			phonePrice.setCate(GetText());
		}
		else if (IsName("phonetype")) {
			phonePrice.setSubCate(GetText());
		}else if (IsName("detailurl")) {
			phonePrice.setDetail(GetText());
		}
		else {
			super.StartTag();
		}
	}

	@Override
	public void EndTag() throws Exception {
		if (IsName("phoneprice")) {
			if (phonePrice != null) {
				mPhonePrices.add(phonePrice);
				phonePrice = null;
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return this.mPhonePrices.size() == 0;
	}

}
