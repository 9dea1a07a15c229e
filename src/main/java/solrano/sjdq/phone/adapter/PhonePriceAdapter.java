/*
 * Lists shop price quotes from a BllPhonePrice in ItemHintMoreView5 rows that show area, shop,
 * phone number, and a line with category and price after the currency symbol. Each row's button
 * carries the quote's detail URL in its tag, and one shared listener opens that URL with
 * WebViewAct. The theme flag is read at construction, refreshed on notifyDataSetChanged, and picks
 * the text colors on each bind.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import solrano.bll.phone.BllPhonePrice;
import solrano.object.phone.PhonePrice;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.WebViewAct;
import solrano.sjdq.coustom.view.ItemHintMoreView5;

/**
 * 手机报价Adapter
 *
 */
public class PhonePriceAdapter extends BaseAdapter {
	private Context context;
	public BllPhonePrice mBllPrice;
	private String rmb_symbol;

	boolean mSkinMode;

	public PhonePriceAdapter(Context context, BllPhonePrice mBllPrice) {
		this.context = context;
		this.mBllPrice = mBllPrice;
		// The currency symbol is read from resources once instead of on every bind.
		rmb_symbol = context.getResources().getString(R.string.rmb_symbol);
		mSkinMode = DQApp.getContext().isLight();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mSkinMode = DQApp.getContext().isLight();
	}

	@Override
	public int getCount() {
		return mBllPrice == null ? 0 : mBllPrice.mPhonePrices.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mBllPrice == null) {
			return null;
		}

		ItemHintMoreView5 holder = ItemHintMoreView5.transForm(context, convertView);
		PhonePrice phonePrice = mBllPrice.mPhonePrices.get(position);
		if (convertView == null) {
			holder = new ItemHintMoreView5(context);
			// The listener is attached only when the row is created. Recycled rows keep it, and
			// the setTag on each bind keeps their URL current.
			holder.mBtn.setOnClickListener(mOnClickListener);
		}
		if (!mSkinMode) {
			Resources res = context.getResources();
			holder.mInfo.setTextColor(res.getColor(R.color.secondaryColorn));
			holder.mInfoA.setTextColor(res.getColor(R.color.primaryColorn));
			holder.mInfoB.setTextColor(res.getColor(R.color.secondaryColorn));
		} else {
			Resources res = context.getResources();
			holder.mInfo.setTextColor(res.getColor(R.color.primaryColor));
			holder.mInfoA.setTextColor(res.getColor(R.color.secondaryColor));
			holder.mInfoB.setTextColor(res.getColor(R.color.secondaryColor));
		}

		holder.mInfo.setText(phonePrice.getArea());
		holder.mInfoA.setText(phonePrice.getShop());
		holder.mInfoB.setText(phonePrice.getTel());
		// The detail URL rides on the button's tag for the shared listener to read on click.
		holder.mBtn.setTag(phonePrice.getDetail());
		// For cate A, subCate B and price 999, the line reads "A/B", three spaces, the symbol, a
		// space and "999".
		holder.mInfoC.setText(phonePrice.getCate() + "/" + phonePrice.getSubCate() + "   "
				+ rmb_symbol + " " + phonePrice.getPrice());

		return holder;
	}

	/**
	 * One listener serves every row. It takes the URL from the clicked view's tag, so it needs no
	 * position.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WebViewAct.loadUrl(context, (String) v.getTag());
		}

	};

}
