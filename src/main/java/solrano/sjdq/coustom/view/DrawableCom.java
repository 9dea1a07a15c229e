/*
 * Static factories that build state drawables through CShape or from resource ids and pass them to
 * StatesDrawable's four-slot constructors.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import solrano.sjdq.R;

public class DrawableCom {

    /**
     * Delegates with a default padding of 15 on every side.
     */
    public static StatesDrawable getBoxBg(Context context, int backcolor, float[] outerRounds ) {
        Rect padding = new Rect(15, 15, 15, 15);
        return getBoxBg( context,  backcolor,  outerRounds, padding );

    }
    
    public static StatesDrawable getBoxBg(Context context, int backcolor, float[] outerRounds, Rect padding) {
        // d1 fills the first slot and d2 the other three. The two differ only in the third CShape
        // argument.
        Drawable d1 = CShape.creatSolidShapeDrawable(backcolor, outerRounds, -1, padding, 1, 0xffd2dce9);
        Drawable d2 = CShape.creatSolidShapeDrawable(backcolor, outerRounds, 0xff00b2eb, padding, 1,
                0xffd2dce9);

        StatesDrawable sld = new StatesDrawable(context, d1, d2, d2, d2);

        return sld;
    }

    public static StatesDrawable getBoxBg2(Context context, int backcolor, int defcolor, int borderColor,
            float[] outerRounds, Rect padding) {
        // Both drawables come from identical arguments, so every slot looks the same.
        Drawable d1 = CShape.creatSolidShapeDrawable(backcolor, outerRounds, defcolor, padding, 2, borderColor);
        Drawable d2 = CShape.creatSolidShapeDrawable(backcolor, outerRounds, defcolor, padding, 2, borderColor);

        StatesDrawable sld = new StatesDrawable(context, d1, d2, d2, d2);

        return sld;
    }
    
    public static StatesDrawable getRightIcon(Context context) {
        StatesDrawable sld = new StatesDrawable(context, R.drawable.arrow_spinner1, R.drawable.arrow_spinner2, R.drawable.arrow_spinner2, 0);
        Drawable da = context.getResources().getDrawable(R.drawable.arrow_spinner1);
        // Gives the icon the intrinsic size of arrow_spinner1, so it has bounds where the caller
        // sets none.
        sld.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
        return sld;
    }

}
