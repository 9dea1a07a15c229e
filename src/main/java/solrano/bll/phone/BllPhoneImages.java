/*
 * Fetches the image list of one phone and builds it from the XML reply as a flat list of Image
 * entries. GetImages sends the phone id as a "pid" parameter through BllObject.Get. StartTag and
 * EndTag share the in-progress image field: an image start tag opens an entry, its prevurl and
 * acturl children fill it, and the matching end tag appends it to Images and clears the field.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.object.phone.Image;

public class BllPhoneImages extends BllXmlPull {
    private static final long serialVersionUID = 6868772071988692204L;
    
    public List<Image> Images=new ArrayList<Image>();
    private Image image=null;
    
    public BllPhoneImages(){
    }
    
    public BllPhoneImages(InputStream input) throws Exception{
        super(input);
    }
    
    /**
     * When Get yields null, the fresh empty instance is returned instead, so callers always
     * receive an object and can test isEmpty rather than null.
     */
    public static BllPhoneImages GetImages(Context context,int pid){
        String url=UrlPhoneConfig.UrlPhoneImages();
        String para="pid="+pid;
        BllPhoneImages bllobj=new BllPhoneImages();
        Object bobj=BllObject.Get(bllobj, context, url, para, null);
        if(bobj!=null){
            bllobj=(BllPhoneImages)bobj;
        }
        return bllobj;
    }
    
	@Override
	public void StartTag() throws Exception {
        if(IsName("image")){
            this.image=new Image();
            // Only the first attribute is read, by position, and it is taken as the file id.
            if(getAttributeCount()>0){
                int i=0;
                image.setFileid(getAttributeValueInt(i++));
            }
        }
        else if(this.image!=null)
        {
            // prevurl and acturl are only honoured while an image is open; outside one, tags fall
            // through to super.StartTag.
            if(IsName("prevurl")){
                this.image.setPrevurl(GetText());
            }
            else if(IsName("acturl")){
                this.image.setActurl(GetText());
            }
        }
        else
        {
            super.StartTag();
        }
	}

	@Override
	public void EndTag() {
        if(IsName("image")&&this.image!=null){
            this.Images.add(this.image);
            this.image=null;
        }
	}

	@Override
	public boolean isEmpty() {
		return this.Images.size()==0;
	}

}
