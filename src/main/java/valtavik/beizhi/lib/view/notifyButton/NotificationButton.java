/*
 * Draws a badge over the view's background. setNotificationNumber stores the count and
 * invalidates, and onDraw then paints a red circle in the top right corner, with centred white
 * text for positive counts.
 */
package valtavik.beizhi.lib.view.notifyButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clickable view showing its background with a red badge in the top right corner.
 */
public class NotificationButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 by default, so a new button shows no badge.
     */
    private int number = -1;

    public NotificationButton(Context context) {
        this(context, null);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param number -1 no badge, 0 a dot, above 0 the number ("99+" above 99)
     */
    public void setNotificationNumber(int number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number < 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The radius is given in dp and scaled to pixels: at density 2 a dot has a radius of 8 px
        // and a numbered badge 16 px.
        float radius = (number == 0 ? 4 : 8) * density;
        // Centring at width minus radius and height radius makes the circle touch the top and
        // right edges.
        float cx = getWidth() - radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, paint);
        if (number > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize((number > 99 ? 7 : 10) * density);
            // Subtracting half of descent plus ascent moves the baseline so that the text's
            // vertical middle lands on the circle centre.
            canvas.drawText(number > 99 ? "99+" : String.valueOf(number), cx,
                    radius - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
