/*
 * Builds SpannableStrings that show drawable icons inline with text, and shortens strings around
 * an ellipsis. The main StringToSpannable lays out begin, then one placeholder char per leading
 * icon, then src, then one per trailing icon, then end. It then covers each placeholder with an
 * ImageSpan. The shorter overloads pass null for the parts they leave out.
 */
package solrano.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.List;

public class StringUtils {
	//begin
	//iconResIdsBegin
	//src
	//iconResIdsEnd
	//end
	public static SpannableString StringToSpannable(Context c, String begin, List<Integer> iconResIdsBegin, String src, List<Integer> iconResIdsEnd, String end){
		
		//插入表情时占位字符所在字符位置
		int iconResIdsBegin_insert_start = 0;
		if(begin != null)
		{
			iconResIdsBegin_insert_start = begin.length();
		}
		//插入表情时占位字符所在字符位置
		int iconResIdsBegin_insert_end = 0;
		
		//最终字符串
		String finalS = "";		
		//表情前的文字
		if(begin != null)
		{
			finalS += begin;
		}
		
		//头表情(头表情处的内容以空字符占位)
		String iconResIdsBegin_insert_string = "";
		if(iconResIdsBegin != null && iconResIdsBegin.size() > 0)
		{
			iconResIdsBegin_insert_string = new String(new char[iconResIdsBegin.size()]);
			finalS += iconResIdsBegin_insert_string;			
		}		
		
		//表情后的文字
		finalS += src;
		// Trailing icons start right after src. Example: begin "ab", two leading icons, src "xyz"
		// and one trailing icon give a text of length 8. The leading spans sit at 2–3 and 3–4 and
		// the trailing span at 7–8.
		iconResIdsBegin_insert_end = finalS.length();
		
		//尾表情(尾表情处的内容以空字符占位)
		String iconResIdsEnd_insert_string = "";		
		if(iconResIdsEnd != null && iconResIdsEnd.size() > 0)
		{			
			iconResIdsEnd_insert_string = new String(new char[iconResIdsEnd.size()]);				
			finalS += iconResIdsEnd_insert_string;	
		}		
		
		//内容结束后需要显示的文字
		if(end != null)
		{
			finalS += end;		
		}		
		
		SpannableString spans = new SpannableString(finalS);
		
		//表情前的文字
		if(iconResIdsBegin != null && iconResIdsBegin.size() > 0)
		{
			int size = iconResIdsBegin.size();
			for (int i = 0; i < size; i++) {
				ImageSpan span = new ImageSpan(c, iconResIdsBegin.get(i));
				spans.setSpan(span, iconResIdsBegin_insert_start + i, iconResIdsBegin_insert_start + i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);			
			}
		}
				
		//表情后的文字
		if(iconResIdsEnd != null && iconResIdsEnd.size() > 0)
		{
			int size = iconResIdsEnd.size();			
			for (int i = 0; i < size; i++) {
				ImageSpan span = new ImageSpan(c, iconResIdsEnd.get(i));
				spans.setSpan(span, iconResIdsBegin_insert_end + i, iconResIdsBegin_insert_end + i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);			
			}
		}
		
		return spans;
		
	}	
	public static SpannableString StringToSpannable(Context c, List<Integer> iconResIdsBegin, String src, List<Integer> iconResIdsEnd){
		return StringToSpannable( c, null, iconResIdsBegin,  src,  iconResIdsEnd,  null);
	}
	public static SpannableString StringToSpannable(Context c, String src, List<Integer> iconResIdsEnd){
		return StringToSpannable( c, null, null,  src,  iconResIdsEnd,  null);
	}
	public static SpannableString StringToSpannable(Context c, List<Integer> iconResIdsBegin, String src){
		return StringToSpannable( c, null, iconResIdsBegin,  src,  null,  null);
	}
	//根据图片资源获得字符串类型资源
	public static SpannableString decodeDrawable(Context c, int iconResId) {	
		// A single space serves as the char that the ImageSpan draws over.
		SpannableString spans = new SpannableString(" ");
		spans.setSpan(new ImageSpan(c, iconResId), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spans;
	}
	//按头部和尾部的长度切分字符串
	public static String cut(String text, int margin_top, int margin_bottom) {
		String s = text;
		int len = s.length();
		// Example: "abcdefghij" with 3 and 2 gives "abc" + "..." + substring(7, 10) = "abc...hij",
		// so the tail keeps margin_bottom + 1 chars. Strings no longer than both margins together
		// come back unchanged.
		if (len > margin_top+margin_bottom) {
			StringBuffer sb = new StringBuffer();
			s = sb.append(s.substring(0, margin_top))
				.append("...")
				.append(s.substring(len - margin_bottom - 1, len))
				.toString();
		}
		return s;
	}
}
