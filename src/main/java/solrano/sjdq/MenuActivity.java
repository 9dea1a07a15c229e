/*
 * Holds a menu entry pairing a display name and resource id with a public no-argument method,
 * looked up by name through reflection on a given class.
 */
package solrano.sjdq;

import java.lang.reflect.Method;

//菜单
public abstract class MenuActivity extends BaseActivity {
	
	class MenuUnit{
		private String mName;
		private int mResId;
		private Method mMethod;
		private Class<?>[] mCls = new Class[] {};
		
		/**
		 * getMethod with the empty mCls array matches only a public method that takes no
		 * arguments; if none exists, the stack trace is printed and mMethod stays null, so callers
		 * must check getMethod() before invoking it.
		 */
		public MenuUnit(String name, int resId, Class<?> methodBelongTo, String methodName) {
			mName = name;
			mResId = resId;
			try {
				mMethod = methodBelongTo.getMethod(methodName, mCls);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		
		public void setName(String name) {
			mName = name;
		}
		
		public String getName() {
			return mName;
		}
		
		public void setResId(int resId) {
			mResId = resId;
		}
		
		public int getResId() {
			return mResId;
		}
		
		public void setMethod(Method method) {
			mMethod = method;
		}
		
		public Method getMethod() {
			return mMethod;
		}
	}
}
