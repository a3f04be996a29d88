/*
 * Draws one line of text on an optional filled rectangle, for use as an icon-like label. Builder
 * collects the text colour, typeface, size in px and left padding, and buildRect supplies the text
 * and background colour and creates the drawable. The constructor copies these settings into two
 * Paints. draw paints the rectangle over getBounds() and then the text inside it. setAlpha and
 * setColorFilter apply to both paints, then invalidate.
 */
package evdedor.net.common.edittext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Description 以文字作图标的 Drawable：矩形底色上左对齐、垂直居中地画一行文字，
 * 供 SuperEditText 作左侧标签。用法：
 * TextDrawable.builder().beginConfig().textColor(..).useFont(..).fontSize(..).setLeftPadding(..).endConfig().buildRect(text, color)
 */
public class TextDrawable extends Drawable {

    private final String mText;
    private final int mColor;
    private final int mLeftPadding;
    private final Paint mTextPaint;
    private final Paint mRectPaint;

    private TextDrawable(Builder builder) {
        mText = builder.text;
        mColor = builder.color;
        mLeftPadding = builder.leftPadding;

        // The text paint is anti-aliased and left-aligned, so the x passed to drawText is the left
        // edge of the text, i.e. bounds left plus padding.
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTypeface(builder.font);
        mTextPaint.setTextSize(builder.fontSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // The rectangle paint is plain; its colour is the background passed to buildRect.
        mRectPaint = new Paint();
        mRectPaint.setColor(mColor);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // 底色（0 即透明，不画）
        if (mColor != 0) {
            canvas.drawRect(r, mRectPaint);
        }
        // 基线下移半个字高，使文字在边界内垂直居中
        float y = r.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, r.left + mLeftPadding, y, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
        mRectPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
        mRectPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the text, and a zero-colour background, leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public String getText() {
        return mText;
    }

    /**
     * 配置文字样式并生成 TextDrawable
     */
    public static class Builder {

        private String text = "";
        private int color;
        /**
         * Defaults: opaque black text, the default typeface, 16 px, no padding, and colour 0 until
         * buildRect sets it.
         */
        private int textColor = 0xFF000000;
        private Typeface font = Typeface.DEFAULT;
        private int fontSize = 16;
        private int leftPadding;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        /**
         * 文字大小（px）
         */
        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        /**
         * 文字距左边界的距离（px）
         */
        public Builder setLeftPadding(int padding) {
            this.leftPadding = padding;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * @param text  要画的文字
         * @param color 矩形底色
         */
        public TextDrawable buildRect(String text, int color) {
            // Each call overwrites text and color on the same builder, so one builder can produce
            // several drawables that share its style.
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
