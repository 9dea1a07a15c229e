/*
 * Single gallery cell: inflates webimg_gallery_item into itself and exposes the image and text
 * views as public fields, which the WebImgGallery adapter styles and fills. initData does nothing.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.object.Initer;
import solrano.sjdq.R;

public class WebimgGalleryItem extends LinearLayout implements Initer{

	public ImageView mImageView;
	public TextView mTextView;
	
	public WebimgGalleryItem(Context context) {
		super(context);
		initView();
	}

	@Override
	public void initData() {		
	}
	
	@Override
	public void initView() {
		inflate(getContext(),R.layout.webimg_gallery_item,this);
		mImageView =(ImageView) findViewById(R.id.webimg_gallery_item_iv);
		mTextView =(TextView) findViewById(R.id.webimg_gallery_item_tv);
	}
}
