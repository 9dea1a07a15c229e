/*
 * Fetches a list of phone comparison pairs and parses each pair into a two-element Phone array.
 * GetDefaultPk requests up to 50 entries and passes a ".dat" cache path and the readfile and
 * writefile flags through to BllObject.Get. StartTag and EndTag share phoneGroup and phone. A
 * pkphone tag opens a group, and phone1 or phone2 opens a phone filled from attributes and an
 * imgurl child. Their end tags place the phone into slot 0 or 1.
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

//手机对比
public class BllPhonePk extends BllXmlPull implements Serializable {
    private static final long serialVersionUID = 3467560337196373361L;
    private Phone[] phoneGroup=null;
    public List<Phone[]> Phones=new ArrayList<Phone[]>();
    private Phone phone=null;
    
    public BllPhonePk(){
    }
    
    public BllPhonePk(InputStream input) throws Exception{
        super(input);
    }
    
    public static BllPhonePk GetDefaultPk(Context context,boolean readfile,boolean writefile){
        String url = UrlPhoneConfig.UrlPhonePkList();
        
        BllPhonePk bllobj=new BllPhonePk();
        String path=PathConfig.Phone_PhonePkList+".dat";
        CPage page=new CPage();
        page.setPagesize(50);
        Object bobj=BllObject.Get(bllobj, context, url, "", page, path, readfile, writefile);
        if(bobj!=null){
            bllobj=(BllPhonePk)bobj;
        }
        return bllobj;
    }
    
	@Override
	public void StartTag() throws Exception {
        if(IsName("pkphone")){
            this.phoneGroup = new Phone[2];
        }
        else if(phoneGroup!=null)
        {
            if(IsName("phone1")||IsName("phone2")){
                this.phone=new Phone();
                // The eleven attributes are read strictly by position, so the reply must list them
                // in this order: pid, name, rank, forum id, ppid, ppname, price, max price, min
                // price, add time, star level.
                if(getAttributeCount()>0){
                    int i=0;
                    phone.setPid(getAttributeValueInt(i++));
                    phone.setPhonename(getAttributeValue(i++));
                    phone.setRank(getAttributeValueInt(i++));
                    phone.setForumid(getAttributeValueInt(i++));
                    phone.setPpid(getAttributeValueInt(i++));
                    phone.setPpname(getAttributeValue(i++));
                    phone.setPrice(getAttributeValue(i++));
                    phone.setMaxPrice(getAttributeValue(i++));
                    phone.setMinPrice(getAttributeValue(i++));
                    phone.setAddTime(getAttributeValue(i++));
                    phone.setmStarLevel(getAttributeValue(i++));
                }
            }
            else if(this.phone!=null)
            {
                if(IsName("imgurl")){
                    this.phone.setImgurl(GetText());
                }
            }
            else
            {
                // Reached only for tags inside a group while no phone is open, such as tags
                // between or after the two phone elements.
                super.StartTag();
            }
        }
	}

	@Override
	public void EndTag() {
        if(this.phoneGroup!=null && IsName("pkphone")){
            // A pair is kept only when both slots were filled, so a group missing phone1 or phone2
            // is dropped. phoneGroup is cleared either way, so the next pkphone starts empty.
            if(this.phoneGroup[0]!=null && this.phoneGroup[1]!=null){
                this.Phones.add(this.phoneGroup);
            }
            this.phoneGroup=null;
        }
        else if(this.phone!=null&&this.phoneGroup!=null)
        {
            if(IsName("phone1")){
                this.phoneGroup[0]=this.phone;
                this.phone=null;
            }
            if(IsName("phone2")){
                this.phoneGroup[1]=this.phone;
                this.phone=null;
            }
        }
	}

	@Override
	public boolean isEmpty() {
		return this.Phones.size()==0;
	}

}
