/*
 * Base class for composite LinearLayouts. Both constructors run init, which calls the hooks in a
 * fixed order: initView, initArrt, initData, initAction. Subclasses create their child views in
 * initView, because initArrt may configure them right after.
 */
package solrano.sjdq.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout
{
	private ViewGroup mInnerView;
	public BaseLinearLayout(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		// These hooks run inside the super constructor, before subclass field initializers. A
		// subclass field assigned in a hook must therefore have no initializer, or it would be
		// overwritten.
		init(attrs);
	}
	public BaseLinearLayout(Context context)
	{
		super(context);
		init(null);
	}
	protected void init(AttributeSet attrs)
	{
		initView();
		initArrt(attrs);
		initData();
		initAction();
	}
	protected View inflate(int resource)
	{
		// Attaches the layout to this view and returns this view, not the inflated child.
		return LayoutInflater.from(getContext()).inflate(resource, this);
	}
	protected void setInnerView(View inner)
	{
		mInnerView = (ViewGroup) inner;
	}
	public ViewGroup getInnerView()
	{
		return mInnerView;
	}
	protected void initArrt(AttributeSet attrs)
	{
		
	}
	protected abstract void initView();
	protected abstract void initData();
	protected abstract void initAction();
	public String getString(int resId)
	{
		return getResources().getString(resId);
	}
}
