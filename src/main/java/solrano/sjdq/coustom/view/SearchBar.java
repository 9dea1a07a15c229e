/*
 * A search bar inflated from R.layout.searchbar into this LinearLayout. It exposes its background,
 * type selector, search button and keyword field as public fields so callers can attach listeners.
 * Both constructors run initView, so the fields are set once construction finishes.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solrano.sjdq.R;

/**
 * 搜索框
 * 
 */
public class SearchBar extends LinearLayout {

	/**
	 * 搜索框背景
	 */
	public LinearLayout mBarBackground;

	/**
	 * 搜索框-搜索条件
	 */
	public TextViewRicon mSearchType;

	/**
	 * 搜索框-开始搜索
	 */
	public ImageView mStartSearch;

	/**
	 * 搜索框-搜索关键字
	 */
	public EditText mKeyword;

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchBar(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		// Inflating with this as the root attaches the layout to this bar, which lets the
		// findViewById calls below find its children.
		inflate(getContext(), R.layout.searchbar, this);
		mBarBackground = (LinearLayout) findViewById(R.id.searchbar_search_ll);
		mSearchType = (TextViewRicon) findViewById(R.id.searchbar_search_type);
		mStartSearch = (ImageView) findViewById(R.id.searchbar_start_search);
		mKeyword = (EditText) findViewById(R.id.searchbar_search_keyword);
		// Adds the default right-hand arrow to the type selector. It needs the lookup above to
		// have run first.
		mSearchType.requestIconRight();
		mSearchType.setPadding(3, 0, 0, 0);
	}

	/**
	 * 关键字是否为空或无效
	 * 
	 * @return
	 */
	public boolean isKeyEmpty() {
		// Whitespace counts as empty: "  " trims to "", whose length is 0, so the result is true.
		return mKeyword.getText().toString().trim().length() <= 0;
	}

	/**
	 * 获取关键字的文本
	 * 
	 * @return
	 */
	public String getKeyword() {
		// Unlike isKeyEmpty, this returns the text untrimmed.
		return mKeyword.getText().toString();
	}
}
