/*
 * Paging state for list requests: page number, page size (20 unless given), total count, an index
 * and a next-page flag. Callers can clone it, reset it before a new search, derive the page count
 * and render it as query parameters.
 */
package solrano.object;

import java.io.Serializable;

public class CPage implements Serializable,Cloneable
{
	private static final long serialVersionUID = 4120305485113563568L;

	public CPage()
    {
    }
    
	public CPage(int pagesize)
    {
		mPagesize = pagesize;
    }
    
	public CPage(int p,int pagesize)
    {
        mP = p;
        mPagesize = pagesize;
    }

    public CPage(int p,int pagesize,int total)
    {
        mP = p;
        mPagesize = pagesize;
        mTotal = total;
    }
    
    public void setIsnextpage(boolean isnextpage)
    {
        mIsnextpage = isnextpage;
    }
    
    public boolean getIsnextpage()
    {
        // True only when the flag is set and the page is non-zero, so a negative page still counts
        // here, while hasNextPage below needs a positive page.
        return mIsnextpage&&mP!=0;
    }
    
    public boolean hasNextPage()
    {
    	return mIsnextpage&&mP > 0;
    }
    
    public void setP(int p)
    {
        mP = p;
    }

    public int getP()
    {
        return mP;
    }

    public void setPagesize(int pagesize)
    {
        mPagesize = pagesize;
    }

    public int getPagesize()
    {
        return mPagesize;
    }

    public void setTotal(int total)
    {
        mTotal = total;
    }

    public int getTotal() {
		return mTotal;
	}
    
    public void setIndex(int index)
	{
		mIndex = index;
	}

	public int getIndex()
	{
		return mIndex;
	}
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
	private int mP = 0;
    private int mPagesize = 20;
    private int mTotal = 0;
    private boolean mIsnextpage = false;
    private int mIndex = 0;

	/**
	 * @return 当前总页数 ,重新计算,因为是有条件的搜索，可能你不知道总页数是0
	 */
	public int getTotalNow()
	{
		// Rounds up by integer division, and pagesize must be non-zero. Example: total 45 with
		// pagesize 20 gives 44/20+1 = 3; total 0 gives -1/20+1 = 1 because Java truncates toward
		// zero.
		return ( getTotal() - 1 ) / getPagesize() + 1;
	}
    
    /**
     * @return 翻页用到的参数
     */
    public String getInParamsStyle()
	{
		return "p=" + getP() + "&total=" + getTotal() + "&pagesize=" + getPagesize();
	}
	
    /**
     * 初始化
     */
    public void reset()
    {
		// Page size is kept, so the next search uses the same size.
		mP = 0;
		mIsnextpage = false;
		mTotal = 0;
		mIndex = 0;
	}
}
