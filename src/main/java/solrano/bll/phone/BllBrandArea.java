/*
 * Builds a fixed list of five brand regions in memory, ids 1 to 5, each with a count of zero,
 * without any network request.
 */
package solrano.bll.phone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllXmlPull;
import solrano.object.phone.BrandArea;

/**
 * 手机厂商信息
 */
public class BllBrandArea extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -3575824763913072905L;
	public List<BrandArea> BrandAreas = new ArrayList<BrandArea>();
	
	/**
	 * Id 5 is the catch-all region; BllBrandPhone sends it as -1.
	 */
	public static BllBrandArea GetBllBrandAreas()
	{
		BllBrandArea bllobj = new BllBrandArea();
		bllobj.BrandAreas.add(new BrandArea(1,"欧美品牌",0));
		bllobj.BrandAreas.add(new BrandArea(2,"日韩品牌",0));
		bllobj.BrandAreas.add(new BrandArea(3,"大陆品牌",0));
		bllobj.BrandAreas.add(new BrandArea(4,"台湾品牌",0));
		bllobj.BrandAreas.add(new BrandArea(5,"其它品牌",0));
		return bllobj;
	}
	
	public  boolean isEmpty(){
		return BrandAreas.size() == 0;
	}
}
