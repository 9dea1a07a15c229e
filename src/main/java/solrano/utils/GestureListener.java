package solrano.utils;

import android.view.GestureDetector;

/**
 * 手势监听, 子类按需覆盖
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
}
