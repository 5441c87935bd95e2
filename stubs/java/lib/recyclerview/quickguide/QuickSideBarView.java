// Stand-in for the maker's lib.recyclerview.quickguide library: the A-Z index side bar beside a list.
package lib.recyclerview.quickguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class QuickSideBarView extends View {

    private final ArrayList<String> letters = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The letters to show, in order, each mapped to the first list position under it.
     */
    public void setLetters(LinkedHashMap<String, Integer> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters.keySet());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float itemHeight = Math.min((float) height / count, paint.getTextSize() * 1.6f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < count; i++) {
            float y = getPaddingTop() + itemHeight * i + baselineOffset;
            canvas.drawText(letters.get(i), width / 2f, y, paint);
        }
    }
}
