/*
 * Fetches the brands for one region id in pages of 50, caching under a per-region file name, and
 * parses brand elements into BrandPhones. StartTag opens a BrandPhone on a brand element and fills
 * it from positional attributes and a nested logourl text. EndTag appends it and clears the field,
 * so the open brand is the state shared by the two calls.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.PathConfig;
import solrano.config.UrlPhoneConfig;
import solrano.object.CPage;
import solrano.object.phone.BrandPhone;

/**
 * 手机厂商信息
 */
public class BllBrandPhone extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -4162784985229578761L;
	public List<BrandPhone> BrandPhones = new ArrayList<BrandPhone>();
	private BrandPhone brandPhone = null;

	public BllBrandPhone()
	{
	}

	public BllBrandPhone(InputStream instream) throws Exception
	{
		super(instream);
	}

	/**
	 * The GetTopic overloads only forward to GetBrandPhones, with readFile defaulting to false.
	 */
	public static BllBrandPhone GetTopic(Context context, int typeid, CPage page)
	{
		return GetTopic(context,  typeid, page, false);
	}
	
	public static BllBrandPhone GetTopic(Context context,  int typeid, CPage page, boolean readFile)
	{
		return GetBrandPhones(context,  typeid, page,readFile);
	}

	public static BllBrandPhone GetBrandPhones(Context context, int typeid, CPage page, boolean IsdReadFile)
	{
		String url = UrlPhoneConfig.UrlBrandPhone();
		// Example: region 5 is sent as typeid=-1 and cached as _-1.dat, because the file name is
		// built after the remap.
		if (typeid == 5) typeid = -1; //其它品牌
		String param = "typeid=" + typeid;		
		String filename = PathConfig.Phone_PhoneBrand_File + "_" + typeid + ".dat";
		BllBrandPhone bllobj = new BllBrandPhone();
		if (page == null){
			page = new CPage();
		}
		// Page size is forced to 50 even on a caller's CPage, which is changed in place.
		page.setPagesize(50);
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page, filename, IsdReadFile, false);
		if (obj != null){
			return (BllBrandPhone) obj;
		}
		return bllobj;
	}

	public void StartTag() throws Exception
	{
		if (IsName("brand"))
		{
			this.brandPhone = new BrandPhone();
			if (this.getAttributeCount() > 0)
			{
				int index = 0;
				this.brandPhone.setPpid(this.getAttributeValueInt(index));
				index += 1;
				this.brandPhone.setPpname(this.getAttributeValue(index));
				index += 1;
				this.brandPhone.setAreaid(this.getAttributeValueInt(index));
				index += 1;
				this.brandPhone.setEnname(this.getAttributeValue(index));
				index += 1;
				this.brandPhone.setAmount(this.getAttributeValueInt(index));
				index += 1;
			}
		}
		else if (this.brandPhone != null)
		{
			if (IsName("logourl"))
			{
				this.brandPhone.setLogourl(this.GetText());
			}
		}
		else
		{
			super.StartTag();
		}		
	}

	public void EndTag()
	{
		if (IsName("brand"))
		{
			if (this.brandPhone != null)
			{
				BrandPhones.add(this.brandPhone);
				this.brandPhone = null;
			}
		}
	}
	
	public  boolean isEmpty(){
		return BrandPhones.size() == 0;
	}
}
