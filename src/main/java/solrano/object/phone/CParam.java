/*
 * Builds fixed tables of phone search filter options once, when the class loads, and exposes each
 * table through a static getter. Every table is a list of CItem built from a code string and a
 * label, and the price table also passes a number. The getters return the same static ArrayList on
 * every call, so all callers share one instance and any change one caller makes is seen by every
 * other. Entries keep the order in which the static block adds them.
 */
package solrano.object.phone;

import java.util.ArrayList;
import java.util.List;

import solrano.object.CItem;

public class CParam {

	/**
	 * These fields are filled only by the static block below, which runs before any getter can be
	 * called, so no getter ever returns an empty list.
	 */
	private static List<CItem> PhonePP = new ArrayList<CItem>();// 品牌
	private static List<CItem> PhonePrice = new ArrayList<CItem>();// 手机价格

	private static List<CItem> PhoneNet = new ArrayList<CItem>();// 网络模式
	private static List<CItem> PhoneOS = new ArrayList<CItem>();// 操作系统
	private static List<CItem> PhoneStyle = new ArrayList<CItem>();// 手机样式
	private static List<CItem> PhonePixel = new ArrayList<CItem>();// 像素
	private static List<CItem> PhoneGPS = new ArrayList<CItem>();// GPS
	private static List<CItem> PhoneWifi = new ArrayList<CItem>();// Wifi

	private static List<CItem> PhoneMarketTime = new ArrayList<CItem>();// 上市时间
	private static List<CItem> PhoneRAM = new ArrayList<CItem>();// 运行内存
	private static List<CItem> PhoneUseMan = new ArrayList<CItem>();// 适用人群
	private static List<CItem> PhoneArea = new ArrayList<CItem>();// 地区
	private static List<CItem> PhoneCPU = new ArrayList<CItem>();// CPU

	private static List<CItem> PhoneDistinguish = new ArrayList<CItem>();// 分辨率
	private static List<CItem> PhoneScreenSize = new ArrayList<CItem>();// 屏幕尺寸
	private static List<CItem> PhoneColor = new ArrayList<CItem>();// 颜色

	private static List<CItem> PhoneHardWareCon = new ArrayList<CItem>();// 硬件配置

	static {
		/* 品牌 */
		PhonePP.add(new CItem("", "不限"));
		// Brand entries repeat the same string as both arguments, so the brand name itself serves
		// as the code, unlike the numbered codes in the other tables.
		PhonePP.add(new CItem("诺基亚", "诺基亚"));
		PhonePP.add(new CItem("HTC", "HTC"));
		PhonePP.add(new CItem("apple", "apple"));
		PhonePP.add(new CItem("三星", "三星"));
		PhonePP.add(new CItem("摩托罗拉", "摩托罗拉"));
		PhonePP.add(new CItem("索尼爱立信", "索尼爱立信"));
		PhonePP.add(new CItem("小米", "小米"));
		PhonePP.add(new CItem("魅族", "魅族"));
		PhonePP.add(new CItem("联想", "联想"));
		PhonePP.add(new CItem("LG", "LG"));
		PhonePP.add(new CItem("华为", "华为"));
		PhonePP.add(new CItem("中兴", "中兴"));
		PhonePP.add(new CItem("OPPO", "OPPO"));

		/* 手机价格 */
		PhonePrice.add(new CItem("", "不限"));
		// The third argument rises with each price band: 1000, 2000, 3000, then the largest value
		// for the open-ended last band, so the bands stay in ascending order of that number.
		PhonePrice.add(new CItem("1", "1000元以下", 1000));
		PhonePrice.add(new CItem("2", "1000元~2000元", 2000));
		PhonePrice.add(new CItem("3", "2000元~3000元", 3000));
		PhonePrice.add(new CItem("4", "3000元以上", 10000000));

		/* 网络模式 */
		PhoneNet.add(new CItem("", "不限"));
		PhoneNet.add(new CItem("1", "移动G3(TD-SCDMA)"));
		PhoneNet.add(new CItem("2", "联通沃(WCDMA)"));
		PhoneNet.add(new CItem("3", "电信3G(CDMA2000)"));
		PhoneNet.add(new CItem("4", "GSM(2G)"));
		PhoneNet.add(new CItem("5", "GSM + CDMA(双网)"));
		PhoneNet.add(new CItem("6", "GSM + CDMA2000(双网)"));
		PhoneNet.add(new CItem("7", "双卡双待"));
		/* 操作系统 */
		PhoneOS.add(new CItem("", "不限"));
		PhoneOS.add(new CItem("1", "塞班(Symbian)"));
		PhoneOS.add(new CItem("2", "安卓(Android)"));
		PhoneOS.add(new CItem("3", "微软(Windows Phone)"));
		// Code "7" sits fourth, between "3" and "4", so an entry's list index does not match its
		// code; look entries up by code, not by position.
		PhoneOS.add(new CItem("7", "苹果(Apple)"));
		PhoneOS.add(new CItem("4", "Linux"));
		PhoneOS.add(new CItem("5", "MTK"));
		PhoneOS.add(new CItem("6", "其它"));
		/* 手机样式 */
		PhoneStyle.add(new CItem("", "不限"));
		PhoneStyle.add(new CItem("1", "直板"));
		PhoneStyle.add(new CItem("2", "翻盖"));
		PhoneStyle.add(new CItem("3", "滑盖"));
		PhoneStyle.add(new CItem("4", "侧滑盖"));
		PhoneStyle.add(new CItem("5", "全触屏"));

		/* 像素 */
		PhonePixel.add(new CItem("", "不限"));
		PhonePixel.add(new CItem("1", "130万像素"));
		PhonePixel.add(new CItem("2", "200万像素"));
		PhonePixel.add(new CItem("3", "320万像素"));
		PhonePixel.add(new CItem("4", "500万像素"));
		PhonePixel.add(new CItem("5", "800万像素"));
		PhonePixel.add(new CItem("6", "1200万像素"));

		/* GPS */
		PhoneGPS.add(new CItem("", "不限"));
		// GPS and Wifi use the same codes, "1" and "2", so a code alone does not say which table
		// it came from.
		PhoneGPS.add(new CItem("1", "支持"));
		PhoneGPS.add(new CItem("2", "不支持"));
		/* Wifi */
		PhoneWifi.add(new CItem("", "不限"));
		PhoneWifi.add(new CItem("1", "支持"));
		PhoneWifi.add(new CItem("2", "不支持"));
		/* 上市时间 */
		PhoneMarketTime.add(new CItem("", "不限"));
		// Codes here count down in year: "1" is the later year and "2" the earlier.
		PhoneMarketTime.add(new CItem("1", "2011年"));
		PhoneMarketTime.add(new CItem("2", "2010年"));
		/* 运行内存 */
		PhoneRAM.add(new CItem("", "不限"));
		// RAM entries run from largest to smallest, so code "1" is the biggest size.
		PhoneRAM.add(new CItem("1", "2GB"));
		PhoneRAM.add(new CItem("2", "1GB"));
		PhoneRAM.add(new CItem("3", "512MB"));
		PhoneRAM.add(new CItem("4", "256MB"));
		PhoneRAM.add(new CItem("5", "128MB"));
		/* 适用人群 */
		PhoneUseMan.add(new CItem("", "不限"));
		PhoneUseMan.add(new CItem("1", "校园"));
		PhoneUseMan.add(new CItem("2", "白领"));
		PhoneUseMan.add(new CItem("3", "商务"));
		PhoneUseMan.add(new CItem("4", "女性"));
		PhoneUseMan.add(new CItem("5", "中老年"));
		PhoneUseMan.add(new CItem("6", "亲子"));
		/* 地区 */
		PhoneArea.add(new CItem("", "不限"));
		PhoneArea.add(new CItem("1", "欧美"));
		PhoneArea.add(new CItem("2", "日韩"));
		PhoneArea.add(new CItem("3", "中国"));
		PhoneArea.add(new CItem("4", "台湾"));
		/* CPU */
		PhoneCPU.add(new CItem("", "更高"));
		PhoneCPU.add(new CItem("1", "1.4GHZ"));
		PhoneCPU.add(new CItem("2", "1.2GHZ"));
		PhoneCPU.add(new CItem("3", "1GHZ"));
		PhoneCPU.add(new CItem("4", "800MHZ"));
		PhoneCPU.add(new CItem("5", "600MHZ"));
		PhoneCPU.add(new CItem("6", "双核"));
		PhoneCPU.add(new CItem("7", "单核"));
		/* 分辨率 */
		PhoneDistinguish.add(new CItem("", "无限"));
		PhoneDistinguish.add(new CItem("1", "240*320"));
		PhoneDistinguish.add(new CItem("2", "320*480"));
		PhoneDistinguish.add(new CItem("3", "360*640"));
		PhoneDistinguish.add(new CItem("4", "480*800"));
		PhoneDistinguish.add(new CItem("5", "480*854"));
		PhoneDistinguish.add(new CItem("6", "540*960"));
		PhoneDistinguish.add(new CItem("7", "640*960"));
		PhoneDistinguish.add(new CItem("8", "800*1280"));
		PhoneDistinguish.add(new CItem("", "更高"));
		/* 屏幕尺寸 */
		PhoneScreenSize.add(new CItem("", "9寸以上"));
		PhoneScreenSize.add(new CItem("1", "7寸"));
		PhoneScreenSize.add(new CItem("2", "5寸"));
		PhoneScreenSize.add(new CItem("3", "4寸"));
		PhoneScreenSize.add(new CItem("4", "3寸"));
		PhoneScreenSize.add(new CItem("5", "2寸以下"));
		/* 颜色 */
		PhoneColor.add(new CItem("", "不限"));
		PhoneColor.add(new CItem("1", "1600万色"));
		PhoneColor.add(new CItem("2", "26万色"));
		PhoneColor.add(new CItem("3", "65536色"));
		PhoneColor.add(new CItem("4", "4096色"));
		PhoneColor.add(new CItem("5", "单 色"));

		/* 硬件配置 */
		PhoneHardWareCon.add(new CItem("", "不限"));

	}

	/**
	 * Like every getter here, this returns the live static list rather than a copy, so adding or
	 * removing items changes the options for all callers.
	 */
	public static List<CItem> getPhonePP() {
		return PhonePP;
	}

	public static List<CItem> getPhonePrice() {
		return PhonePrice;
	}

	public static List<CItem> getPhoneNet() {
		return PhoneNet;
	}

	public static List<CItem> getPhoneOS() {
		return PhoneOS;
	}

	public static List<CItem> getPhoneStyle() {
		return PhoneStyle;
	}

	public static List<CItem> getPhonePixel() {
		return PhonePixel;
	}

	public static List<CItem> getPhoneGPS() {
		return PhoneGPS;
	}

	public static List<CItem> getPhoneWifi() {
		return PhoneWifi;
	}

	public static List<CItem> getPhoneMarketTime() {
		return PhoneMarketTime;
	}

	public static List<CItem> getPhoneRAM() {
		return PhoneRAM;
	}

	public static List<CItem> getPhoneUseMan() {
		return PhoneUseMan;
	}

	public static List<CItem> getPhoneArea() {
		return PhoneArea;
	}

	public static List<CItem> getPhoneCPU() {
		return PhoneCPU;
	}

	public static List<CItem> getPhoneDistinguish() {
		return PhoneDistinguish;
	}

	public static List<CItem> getPhoneScreenSize() {
		return PhoneScreenSize;
	}

	public static List<CItem> getPhoneColor() {
		return PhoneColor;
	}

	/**
	 * Returns a table that holds only the single empty-code 不限 entry.
	 */
	public static List<CItem> getPhoneHardWareCon() {
		return PhoneHardWareCon;
	}
	
}
