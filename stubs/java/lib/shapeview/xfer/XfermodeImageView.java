// Stand-in for the maker's lib.shapeview library: an ImageView that can draw its bitmap masked into a circle.
package lib.shapeview.xfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XfermodeImageView extends ImageView {

    private boolean needXfer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public XfermodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True draws the image cropped to the centre and masked into a circle (a round avatar);
     * false draws it as a plain ImageView does.
     */
    public void setNeedXfer(boolean needXfer) {
        if (this.needXfer != needXfer) {
            this.needXfer = needXfer;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (!needXfer || bitmap == null || bitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int w = getWidth() - left - getPaddingRight();
        int h = getHeight() - top - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Centre-crop the bitmap onto the content box, then fill the inscribed circle with it.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float dx = left + (w - bitmap.getWidth() * scale) / 2f;
        float dy = top + (h - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(left + w / 2f, top + h / 2f, radius, paint);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
