/*
 * Backs a filter-condition list in which each row shows a type name and its chosen value, or "不限"
 * when none is set. Values sit in an array parallel to the type names, read and written by index,
 * and indexes outside it are ignored. Colours follow the app-wide light/dark flag, which is read
 * at construction and again on every notifyDataSetChanged, so callers must notify after a skin
 * switch. The rows draw as one boxed block: the first row rounds its top corners and the last row
 * rounds its bottom corners.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.DrawableCom;
import solrano.sjdq.coustom.view.ItemHintMoreView;

/**
 * 筛选条件页面列表
 */
public class TypeListAdapter extends BaseAdapter {

	private Context mContext;

	private boolean mSkinMode;// 皮肤模式

	/** 类型名称 */
	private String[] mTypes;

	/** 类型值 */
	private String[] mValue;
	
	/**
	 * Corner radii for the first row's background, rounding only its top.
	 */
	private float[] outerRoundsTop = new float[] { 20, 20, 0, 0 };

	/**
	 * Corner radii for the last row's background, rounding only its bottom.
	 */
	private float[] outerRoundsBottom = new float[] { 0, 0, 20, 20 };

	/**
	 * Padding handed to every row's background drawable.
	 */
	private Rect mPadding = new Rect(16, 13, 10, 13);

	private int mBackColor;

	private int mDefColor;

	private int mLineColor;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param types
	 * @param value
	 */
	public TypeListAdapter(Context context,String[] types,String[] value) {
		this.mContext = context;
		this.mTypes = types;
		this.mSkinMode = DQApp.getContext().isLight();
		initBgColor();
		// A missing or too-short value array is replaced by an empty one sized to the types, so
		// getView can index mValue at any position below getCount. For example, 3 types with 2
		// values give 3 null slots, and the passed values are dropped; a longer array is kept as
		// is.
		if(value==null||value.length<mTypes.length){
			mValue= new String[mTypes.length];
		}else{
			mValue=value;
		}
	}

	/**
	 * The three background colours are set only here, which the constructor reaches and
	 * notifyDataSetChanged reaches after re-reading the skin mode.
	 */
	private void initBgColor() {
		Resources res = mContext.getResources();
		if (mSkinMode) {

			mBackColor = res.getColor(R.color.background_gary);
			mDefColor = res.getColor(R.color.background);
			mLineColor = 0xFFC3C3C3;

		} else {
			mBackColor = res.getColor(R.color.background_garyn);
			mDefColor = res.getColor(R.color.backgroundn);
			mLineColor = 0xFF000000;

		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshes the skin flag and background colours that getView reads on the next bind.
		super.notifyDataSetChanged();
		this.mSkinMode = DQApp.getContext().isLight();
		initBgColor();
	}

	public void setValue(int index,String value) {
		if(index>=0 && index<mValue.length){
			mValue[index]=value;
		}
	}

	public String getValue(int index) {
		// Null slots and out-of-range indexes both return "", so callers cannot tell an unset
		// value from a bad index.
		if(index >= 0 && index < mValue.length && mValue[index] !=null){
			return mValue[index];
		}else{
			return "";
		}
	}
	
	/**
	 * Replaces the array instead of clearing it, so an array passed to the constructor keeps its
	 * old contents.
	 */
	public void resetValue(){
		mValue= new String[mTypes.length];
	}

	@Override
	public int getCount() {
		return mTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHintMoreView holder = null;
		// Text colours are applied on every bind, so a recycled row follows a skin change.
		if (convertView == null) {
			// One-time setup for new rows only; recycled rows already carry it.
			holder = new ItemHintMoreView(mContext);
			holder.mIcon.setVisibility(View.GONE);
			holder.mInfoB.setBackgroundDrawable(null);
			holder.mInfo.setTextSize(18f);
		} else {
			holder = (ItemHintMoreView) convertView;
		}

		Resources res = mContext.getResources();
		if (mSkinMode) {
			holder.mInfo.setTextColor(res.getColor(R.color.tertidaryColor));
			holder.mInfoB.setTextColor(res
					.getColor(R.color.primaryColor));
		} else {
			holder.mInfo.setTextColor(res.getColor(R.color.tertidaryColorn));
			holder.mInfoB.setTextColor(res
					.getColor(R.color.secondaryColorn));
		}

		holder.mInfo.setText(mTypes[position]);
		// Null and empty values both display "不限".
		if (mValue[position] != null && mValue[position].length() != 0) {
			holder.mInfoB.setText(mValue[position]);
		} else {
			holder.mInfoB.setText("不限");
		}

		// With a single row, position 0 wins this test, so that row gets only top rounding.
		if (position == 0) {
			holder.setBackgroundDrawable(DrawableCom.getBoxBg2(mContext,
					mDefColor, mBackColor, mLineColor, outerRoundsTop,
					mPadding));
		} else if (position == getCount() - 1) {
			holder.setBackgroundDrawable(DrawableCom.getBoxBg2(mContext,
					mDefColor, mBackColor, mLineColor, outerRoundsBottom,
					mPadding));
		} else {
			holder.setBackgroundDrawable(DrawableCom.getBoxBg2(mContext,
					mDefColor, mBackColor, mLineColor, null, mPadding));
		}
		return holder;
	}

}
