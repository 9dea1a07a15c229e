/*
 * Abstract base for response holders that read XML through XmlPull. StartTag fills the shared
 * Result from a resultinfo element and Page from a page element, reading attributes by position
 * rather than by name. Subclasses override StartTag for their own elements, fall back to this one,
 * and implement isEmpty to report whether anything was parsed. SetResult and SetError record
 * transport or exception failures in the same Result.
 */
package solrano.bll;

import java.io.InputStream;
import java.io.Serializable;

import solrano.object.CPage;
import solrano.object.CResult;
import solrano.utils.Http;
import solrano.utils.XmlPull;

/**
 * Bll基类
 */
public abstract class BllXmlPull extends XmlPull implements Serializable
{
	private static final long serialVersionUID = 2027716254771379870L;
	
	public CResult Result = new CResult();
	public CPage Page = new CPage();
	//加载缓存
	public boolean mReadFile = false;
	
	public BllXmlPull()
	{
		super();
	}

	public BllXmlPull(InputStream ins) throws Exception
	{
		super(ins);
	}

	/**
	 * 设置错误，http->Result
	 * 
	 * @param http
	 */
	public void SetResult(Http http)
	{
		this.Result.IsError = http.IsError;
		this.Result.ErrorMsg = http.ErrorMsg;
		this.Result.IsHaveNet = http.IsHaveNet;
		this.Result.NetType = http.NetType;
		this.Result.APNType = http.APNType;
		this.Result.IP = http.IP;
	}

	/**
	 * 设置错误
	 * 
	 * @param e
	 */
	public void SetError(Exception e, String remark)
	{
		this.Result.IsError = true;
		this.Result.ErrorMsg = e.toString();
	}

	/**
	 * 准备 开始标签 的开始扫描
	 */
	public void SetStartTag() throws Exception
	{
	}

	/**
	 * 开始标签
	 */
	public void StartTag() throws Exception
	{
		if (IsName("resultinfo"))
		{
			// Positional order: result code, message, go-to-login flag, show-message flag; an
			// element with no attributes leaves Result unchanged.
			if (this.getAttributeCount() > 0)
			{
				int index = 0;
				this.Result.Result = this.getAttributeValueInt(index); index += 1;
				this.Result.Resultmsg = this.getAttributeValue(index); index += 1;
				this.Result.IsGotoLogin = this.getAttributeValueInt(index); index += 1;
				this.Result.IsShowMsg = this.getAttributeValueInt(index); index += 1;
			}
		}
		else if (IsName("page"))
		{
			if (this.getAttributeCount() > 0)
			{
				int index = 0;
				this.Page.setP(this.getAttributeValueInt(index)); index += 1;
				this.Page.setPagesize(this.getAttributeValueInt(index)); index += 1;
				this.Page.setTotal(this.getAttributeValueInt(index)); index += 1;
				// Example: attributes 1, 20, 57, 1 give page 1, size 20, total 57 and a next page;
				// any fourth value other than 1 clears the next-page flag.
				if (this.getAttributeValueInt(index) == 1 ? true : false){
					this.Page.setIsnextpage(true);
				}else{
					this.Page.setIsnextpage(false); 
				}
                index += 1;
				this.Page.setIndex(1);
			}
		}
	}
	public abstract boolean isEmpty();
}
