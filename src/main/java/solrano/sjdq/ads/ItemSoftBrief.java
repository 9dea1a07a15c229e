/*
 * Composite list row that inflates item_soft_brief in initView and exposes its child views as
 * public fields, which AdsAdapter sets directly.
 */
package solrano.sjdq.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemSoftBrief extends BaseLinearLayout
{ 
	//包含控件，图标、名称、文件大小、价格、积分奖励、加载量、评级
	public ImageView mIconIv;
	public TextView mNameTv;
	public TextView mChargeTv;
	public TextView mLoadCountTv;
	public TextView mSizeTv;
	public RatingBarA mRatingBarA;
	public TextView mSorceAwardTv;
	public ItemSoftBrief(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}
	public ItemSoftBrief(Context context)
	{
		super(context);
	}
	@Override
	protected void initView() 
	{
		inflate(R.layout.item_soft_brief);
		setInnerView(findViewById(R.id.innerView));
		mIconIv = (ImageView) findViewById(R.id.isbIconIv);
		mNameTv = (TextView) findViewById(R.id.isbNameTv);
		mChargeTv = (TextView) findViewById(R.id.isbChargeTv);
		mLoadCountTv = (TextView) findViewById(R.id.isbLoadCountTv);
		mSizeTv = (TextView) findViewById(R.id.isbSizeTv);
		mRatingBarA = (RatingBarA) findViewById(R.id.isbRatingBarA);
		mSorceAwardTv = (TextView) findViewById(R.id.isbSorceAwardTv);
		// Inflating the layout has already built RatingBarA with its own attributes. This call
		// overrides them so the stars display scores without taking touches.
		mRatingBarA.mRatingBar.setIsIndicator(true);
	}
	@Override
	protected void initData() 
	{
		
	}
	@Override
	protected void initAction() 
	{
		
	}
}
