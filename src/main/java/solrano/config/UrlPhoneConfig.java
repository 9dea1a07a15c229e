/*
 * Supplies the phone-section endpoint addresses. Most are built by appending a phone/ path to
 * UrlConfig.GetInterfaceUrl(). The square, vote, add-vote and PK-list addresses are complete
 * literals, so they do not follow the shared base.
 */
package solrano.config;

public class UrlPhoneConfig {

	public static String UrlBrandArea() {
		return UrlConfig.GetInterfaceUrl() + "phone/ppbig.aspx";
	}

	public static String UrlBrandPhone() {
		return UrlConfig.GetInterfaceUrl() + "phone/pp.aspx";
	}
	
	public static String UrlPhone(){
		return UrlConfig.GetInterfaceUrl() + "phone/phone.aspx";
	}
	
	public static String UrlCatePhone(){
		return UrlConfig.GetInterfaceUrl() + "phone/hotphone.aspx";
	}

	public static String UrlSearchPhone() {
		return UrlConfig.GetInterfaceUrl() + "phone/search.aspx";
	}
	
	public static String UrlSearchMore() {
		return UrlConfig.GetInterfaceUrl() + "phone/searchmore.aspx";
	}
	
	public static String UrlPhoneInfo(){
		return UrlConfig.GetInterfaceUrl() + "phone/info.aspx";
	}
	
	public static String UrlPhoneImages(){
		return UrlConfig.GetInterfaceUrl() + "phone/phoneimgs.aspx";
	}
	
	public static String UrlTop50Phone(){
		return UrlConfig.GetInterfaceUrl() + "phone/phoneindex.aspx";
	}
	
	public static String UrlPhonePrice(){
		return UrlConfig.GetInterfaceUrl() + "phone/phoneprice.aspx";
	}
	
	public static String UrlPhoneArticle(){
		return UrlConfig.GetInterfaceUrl() + "phone/article.aspx";
	}
	
	public static String UrlPhoneComment(){
		return UrlConfig.GetInterfaceUrl() + "phone/evaluatelist.aspx";
	}
	
	public static String UrlPhoneScore(){
		return UrlConfig.GetInterfaceUrl() + "phone/scoredetail.aspx";
	}
	
	/**
	 * Posts a new evaluation; UrlPhoneComment lists existing ones.
	 */
	public static String UrlAddComment()
	{
		return UrlConfig.GetInterfaceUrl() + "phone/addevaluate.aspx";
	}
	
	
	
	//手机广场
	public static String UrlSquare(){
		// Uses a different path tree (csjgs rather than cphone) from the other phone endpoints.
		return "http://server.example/csjgs/phonebbs/redirect.aspx";
	}
	
	public static String UrlVote(){
		// Ends with '?', so callers append query parameters directly without adding a separator.
		return "http://server.example/cphone/phone/phonevote.aspx?";
	}
	
	/**
	 * Written as a literal, so it stays fixed even if interfaceUrl in UrlConfig changes.
	 */
	public static String UrlAddVote(){
		return "http://server.example/cphone/phone/addvote.aspx";
	}
	
	/**
	 * Also a full literal that does not track the shared base, unlike the Phone_PhonePkList file
	 * path it sits beside in naming.
	 */
	public static String UrlPhonePkList(){
		return "http://server.example/cphone/phone/pkphone.aspx";
	}
	
}
