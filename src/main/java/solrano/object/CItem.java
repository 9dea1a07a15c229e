/*
 * Holds one item as a string id, a display name and an integer value. The two-argument constructor
 * passes value 0 to the three-argument one, and setters can change every field later.
 */
package solrano.object;

public class CItem
{
    public CItem()
    {
    }
    
    public CItem(String itemid,String itemName)
    {
    	this(itemid,itemName,0);
    }
    
    public CItem(String itemid,String itemName,int value)
    {
    	mItemId = itemid;
    	mItemName = itemName;
    	setValue(value);
    }
    
    private String mItemId = "";
    private String mItemName = "";
    private int mValue;
    
    public void setItemId(String itemId)
    {
        mItemId = itemId;
    }

    public String getItemId()
    {
        return mItemId;
    }

    public void setItemName(String itemName)
    {
        mItemName = itemName;
    }
    
    public String getItemName()
    {
        return mItemName;
    }

	public int getValue() {
		return mValue;
	}

	public void  setValue(int mValue) {
		this.mValue = mValue;
	}
}
