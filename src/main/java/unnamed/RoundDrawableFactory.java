/*
 * Builds a solid shape drawable in the given color with all four corners rounded by the same
 * radius.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class RoundDrawableFactory {
    // 生成圆角矩形的Drawable
    public static Drawable createRoundedDrawable(int color) {


        // The eight values are x and y radii for each corner, starting top-left and going
        // clockwise, in pixels rather than dp.
        float[] outerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        // 内边距 contentPadding: 再次缩小Drawable的显示范围（缩小的区域覆盖原始Drawable，即不显示的）
        RectF insets = null;
        // With no inner rectangle the shape has no hollow center, so the whole area is filled.
        RoundRectShape rr = new RoundRectShape(outerRadii, insets, null);
        // shape 指定一个Shape形状
        ShapeDrawable drawable = new ShapeDrawable(rr);
        // drawable填充（还有STROKE：描边，STROKE_AND_FILL：描边&填充）
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }
}
