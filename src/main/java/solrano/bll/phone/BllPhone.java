/*
 * Fetches phone lists from several endpoints (top 50, by brand, by category, keyword search and
 * multi-field search) and parses each phone element into Phones. Each factory builds a query
 * string, sets a page size on the CPage where it creates or receives one, and hands a fresh
 * BllPhone to BllObject.Get; a non-null returned object replaces that instance. StartTag opens a
 * Phone from positional attributes and EndTag appends it. Whether a phone is open decides if other
 * tags reach the base parser.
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
import solrano.object.phone.Phone;
import solrano.utils.Http;

/**
 * 手机信息
 */
public class BllPhone extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = 3467560337196373361L;
	
	public List<Phone> Phones = new ArrayList<Phone>();

	private Phone phone = null;
	
	/**
	 * Text of a key element seen outside any phone; stays null when none arrives.
	 */
	public String firstLetterCollect; 

	public BllPhone()
	{
	}

	public BllPhone(InputStream instream) throws Exception
	{
		super(instream);
	}
	
	/**
	 * Only this factory passes WriteFile through; sort also keys the cache file, so sort 2 gives
	 * Phone_Top50_File plus _2.dat.
	 */
	public static BllPhone GetTop50Phone(Context context, int sort,CPage page,boolean ReadFile,boolean WriteFile)
	{
		String url = UrlPhoneConfig.UrlTop50Phone();
		String param = "sort=" + sort;
		
		String filename = PathConfig.Phone_Top50_File + "_" + sort + ".dat";
		
		BllPhone bllobj = new BllPhone();
		if (page == null){
			page = new CPage();
		}
		page.setPagesize(50);
		
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page,filename,ReadFile,WriteFile);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}

	public static BllPhone GetPhones(Context context, int ppid,int sort,String leftchar,CPage page,boolean ReadFile)
	{
		String url = UrlPhoneConfig.UrlPhone();
		// A null leftchar is sent as an empty value rather than the text null.
		String param = "ppid=" + ppid + "&sort=" + sort + "&leftchar=" + ((leftchar==null)?"":leftchar);
		
		// The cache name is built from ppid and sort only; leftchar takes no part in it.
		String filename = PathConfig.Phone_Phones_File + "_" + ppid + "_" + sort + ".dat";
		
		BllPhone bllobj = new BllPhone();
		if (page == null){
			page = new CPage();
		}
		page.setPagesize(20);		
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page,filename,ReadFile,false);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}
	
	// 分类
	public static BllPhone GetCatePhones(Context context, int ppid,int sortBy,CPage page,boolean ReadFile)
	{
		String url = UrlPhoneConfig.UrlCatePhone();
		// The ppid argument is sent as classid; class 3 with sortBy 1 caches as Phone_Phones_File
		// plus _class3_sortBy1.dat.
		String param = "classid=" + ppid + "&sortby=" + sortBy;
		
		String filename = PathConfig.Phone_Phones_File + "_class" +  ppid + "_sortBy" + sortBy + ".dat";
		
		BllPhone bllobj = new BllPhone();
		if (page == null){
			page = new CPage();
		}
		page.setPagesize(20);		
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page,filename,ReadFile,false);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}
	

	
	public static BllPhone GetPhones(Context context, int ppid,int sort,CPage page,boolean IsReadFile)
	{
		String url = UrlPhoneConfig.UrlPhone();
		String param = "ppid=" + ppid + "&sort=" + sort;
		
		// Keyed by ppid alone, this file name is the same for every sort.
		String filename = PathConfig.Phone_Phones_File + "_" + ppid + ".dat";
		
		BllPhone bllobj = new BllPhone();
		if (page == null){
			page = new CPage();
		}
		page.setPagesize(50);		
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page,filename,IsReadFile, false);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}
	
	/**
	 * The search overloads call the five-argument Get with no cache file name and pass the CPage
	 * as given, without setting a page size here.
	 */
	public static BllPhone GetPhones(Context context,String searchvalue,int sort,CPage page,boolean IsReadFile)
	{
		String url = UrlPhoneConfig.UrlSearchPhone();
		String param = "searchvalue=" + Http.UrlEncode(searchvalue)+ "&sort=" + sort;
		BllPhone bllobj = new BllPhone();
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param,page);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}
	
	public static BllPhone GetPhones(Context context,int ppid,String searchvalue,int sort,CPage page,boolean IsReadFile)
	{
		String url = UrlPhoneConfig.UrlSearchPhone();
		String param = "searchvalue=" + Http.UrlEncode(searchvalue)+ "&ppid="+ppid+ "&sort=" + sort;
		
		BllPhone bllobj = new BllPhone();
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param,page);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}
	
	/**
	 * Fills only price (from type), system and distingwish, with sort 1; every other filter is
	 * sent empty.
	 */
	public static BllPhone searchPKList(Context context,String type,String system,String distingwish, CPage page)
	{
		return SearchMore(context, "", type, "", system, "", "", "", "", "", "", "", "", "",
				distingwish, "", "", "", 1, page);
	}
	
	public static BllPhone SearchMore(Context context,String ppname, String price,String carrier,String system,String stype,String camera,
			String gps,String wifi,String markettime,String ram,String useman,String area,String cpu,String distingwish,
			String screensize,String color,String hardwarecon,int sort,CPage page)
	{
		String url = UrlPhoneConfig.UrlSearchMore();
		// Every text filter is URL-encoded and sent even when empty, so each request carries all
		// seventeen filter keys plus sort.
		String param = "ppname=" + Http.UrlEncode(ppname) + "&price=" + Http.UrlEncode(price) + "&carrier=" + Http.UrlEncode(carrier) + "&system=" + Http.UrlEncode(system)
				+ "&stype=" + Http.UrlEncode(stype) + "&camera=" + Http.UrlEncode(camera) + "&gps=" + Http.UrlEncode(gps) + "&wifi=" + Http.UrlEncode(wifi)
				+ "&markettime=" + Http.UrlEncode(markettime) + "&ram=" + Http.UrlEncode(ram) + "&useman=" + Http.UrlEncode(useman) + "&area=" + Http.UrlEncode(area)
				+ "&cpu=" + Http.UrlEncode(cpu) + "&distingwish=" + Http.UrlEncode(distingwish) + "&screensize=" + Http.UrlEncode(screensize)
				+ "&color=" + Http.UrlEncode(color) + "&hardwarecon=" + Http.UrlEncode(hardwarecon) + "&sort=" + sort;

		BllPhone bllobj = new BllPhone();
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param,page);
		if (obj != null){
			return (BllPhone) obj;
		}
		return bllobj;
	}

	public void StartTag() throws Exception
	{
		if (IsName("phone"))
		{
			this.phone = new Phone();
			// Positional attributes: id, name, rank, forum id, brand id, brand name, price, max
			// price and min price.
			int count =   this.getAttributeCount() ;
			if (count > 0)
			{
				int index = 0;
				this.phone.setPid(this.getAttributeValueInt(index));index+=1;
				this.phone.setPhonename(this.getAttributeValue(index));index+=1;
				this.phone.setRank(this.getAttributeValueInt(index));index+=1;
				this.phone.setForumid(this.getAttributeValueInt(index));index+=1;
				this.phone.setPpid(this.getAttributeValueInt(index));index+=1;
				this.phone.setPpname(this.getAttributeValue(index));index+=1;
				this.phone.setPrice(this.getAttributeValue(index));index+=1;
				this.phone.setMaxPrice(this.getAttributeValue(index));index+=1;
				this.phone.setMinPrice(this.getAttributeValue(index));index+=1;
				// Longer replies add the add time and star level as attributes ten and eleven;
				// nine-attribute replies leave them unset.
				if(count > 9)
				{
					this.phone.setAddTime(this.getAttributeValue(index));index+=1;
					this.phone.setmStarLevel(this.getAttributeValue(index));index+=1;
				}
			}
		}
		else if (this.phone != null)
		{
			if (IsName("imgurl"))
			{
				this.phone.setImgurl(this.GetText());
			}
		}else if (IsName("key"))
		{
			firstLetterCollect = this.GetText();
		}
		else
		{
			super.StartTag();
		}		
	}

	public void EndTag()
	{
		// The null check avoids adding anything for a closing phone tag with no open phone.
		if (IsName("phone"))
		{
			if (this.phone != null)
			{
				Phones.add(this.phone);
				this.phone = null;
			}
		}
	}
	
	public  boolean isEmpty(){
		return Phones.size() == 0;
	}
}
