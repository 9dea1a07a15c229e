/*
 * Runs an Android XmlPullParser over a stream and hands each parse event to an empty hook method
 * that a subclass overrides. Read sets up the parser and drives the loop. The hooks read the
 * current node through GetName, IsName, GetText and the attribute helpers, which all share the
 * xmlpull field and so work only during Read. Setting IsEnd from a hook stops the loop before the
 * next event, skips EndDocument and leaves the stream unclosed.
 */
package solrano.utils;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/// <summary>
/// XML解析 基类
/// </summary>
public class XmlPull {
	public XmlPull() {

	}
	public XmlPull(InputStream InStream) throws Exception {
		this.InStream = InStream;
	}

	public boolean IsEnd = false;
	/// <summary>
	/// xmlPull 对象
	/// </summary>
	public XmlPullParser xmlpull = null;

	public int eventCode = 0;

	/// <summary>
	/// 流
	/// </summary>
	public InputStream InStream;

	/// <summary>
	/// 判断节点名字是否相同
	/// </summary>
	/// <param name="name">要判断的名字</param>
	/// <returns>返回判断结果</returns>
	public boolean IsName(String name) {
		String n = GetName();
		return name.equals(n);
	}

	/// <summary>
	/// 获取节点名字
	/// </summary>
	/// <returns>返回节点名字</returns>
	public String GetName() {
		return xmlpull.getName();
	}

	/// <summary>
	/// 获取节点值
	/// </summary>
	/// <returns>返回节点值</returns>
	public String GetText() throws Exception {
		// nextText moves the parser onto the element's END_TAG, so when it is called from StartTag
		// the loop's next() steps past that tag and EndTag is not called for the element.
		return xmlpull.nextText();
	}

	/// <summary>
	/// 节点值转int
	/// </summary>
	public int GetTextInt() throws Exception {
		String s = xmlpull.nextText();
		return Convert.ToInt(s);
	}

	/// <summary>
	/// 文档开始调用
	/// </summary>
	public void StartDocument() throws Exception {
	}

	/// <summary>
	/// 文档结束调用
	/// </summary>
	public void EndDocument() throws Exception {
	}

	/// <summary>
	/// 节点头调用
	/// </summary>
	public void StartTag() throws Exception {
	}

	/// <summary>
	/// 节点尾调用
	/// </summary>
	public void EndTag() throws Exception {
	}

	/// <summary>
	/// 节点值调用
	/// </summary>
	public void Text() throws Exception {
	}

	/// <summary>
	/// 读取xml
	/// </summary>
	public void Read() throws Exception {
		if (InStream != null) {
			xmlpull = Xml.newPullParser();
			// Input is decoded as UTF-8 whatever the document declares.
			xmlpull.setInput(InStream, "utf-8");

			eventCode = xmlpull.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {// 判断是否到了文档末尾

				if (IsEnd) {
					return;
				}

				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT: {
					StartDocument();
					break;
				}
				case XmlPullParser.END_DOCUMENT: {
					EndDocument();
					break;
				}
				case XmlPullParser.START_TAG: { // 如果到了标签开始处
					StartTag();
					break;
				}
				case XmlPullParser.END_TAG: {
					EndTag();
					break;
				}
				case XmlPullParser.TEXT: {
					Text();
					break;
				}
				default:
					break;
				}
				eventCode = xmlpull.next();// 进入下一个节点
			}

			// IsEnd can still be true here if a hook set it during the last event before
			// END_DOCUMENT.
			if (!IsEnd) {
				EndDocument();
			}

			InStream.close();
		} else {
			// A null stream is reported through IsEnd without calling any hook.
			this.IsEnd = true;
		}
	}

	public int tmpAttributeCount;

	public int getAttributeCount() {
		// Before Read creates the parser this gives 0.
		return xmlpull == null ? 0 : xmlpull.getAttributeCount();
	}

	public boolean isAttributeName(String name, int i) {
		return xmlpull == null ? false : xmlpull.getAttributeName(i)
				.equals(name);
	}

	public String getAttributeValue(int i) {
		return xmlpull == null ? null : xmlpull.getAttributeValue(i);
	}

	public Integer getAttributeValueInt(int i) {
		if (i < 0) {
			throw new IllegalArgumentException();
		}

		// An index past the end gives 0 instead of failing: with two attributes, index 2 returns
		// 0.
		if (i >= getAttributeCount()) {
			return 0;
		}

		return Convert.ToInt(xmlpull.getAttributeValue(i));
	}
}
