/*
 * Extends an AppCompat EditText with a left icon, a right clear icon and a bottom line, all styled
 * from XML attributes. init reads the attributes once, fills any missing ones with bundled
 * drawables and colours, sizes the drawables and installs the unfocused left icon. Text changes
 * and focus changes both go through setDeleteIconVisible. It swaps the left icon for its focused
 * version and shows the clear icon only while focused with text present. It then picks the line
 * colour and requests a redraw. onDraw paints the line, and onTouchEvent clears the text when a
 * touch is released over the clear icon.
 */
package evdedor.net.common.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import evdedor.net.common.R;

import java.lang.reflect.Field;

/**
 * Description 扩展的EditText类
 */
public class SuperEditText extends AppCompatEditText{
    private Context mContext;
    // 左图标
    private Drawable mLeftImageClick;
    /**
     * Left icon shown without focus; setDeleteIconVisible swaps it with mLeftImageClick while the
     * view is focused.
     */
    private Drawable mLeftImageUnClick;
    // 左边图标的大小
    private int mLeftWidth;
    private int mLeftHeight;

    private String mLeftTextValue;
    private int mLeftTextFontSize;
    private ColorStateList mLeftTextClickColor; // 左图标点击时的文本颜色
    private ColorStateList mLeftTextUnClickColor; // 左图标未点击时的文本颜色
    private int mLeftPadding; // 左图标文本内边距
    private int mLeftType; // 左图标的样式，默认是TextDrawable

    // 右图标
    private Drawable mRightImage;
    // 右图标大小
    private int mRightImageWidth;
    private int mRightImageHeight;

    // 手动设置光标，可替换
    private int mCursor;

    private Paint mPaint;

    // 底线
    private int mLinePosition;// 底线距控件底部的距离
    private ColorStateList mLineColorClick; // 底线点击时的颜色
    private ColorStateList mLineColorUnClick; // 底线未点击时的颜色
    /**
     * Set from the two line colours on each focus or text change, and read by onDraw.
     */
    private ColorStateList mLineCurColor; // 底线当前颜色

    // 输入框文本颜色（点击时和未点击时颜色是一样的）
    private ColorStateList mInputTextColor;

    public SuperEditText(Context context) {
        super(context);
        init(context, null);
        mContext = context;
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mContext = context;
    }

    /**
     * 初始化控件信息
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText);
        //控件左侧  图标+文本
        mLeftWidth = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sLeftWidth, dip2px(context, 60)); // 默认60dp
        mLeftHeight = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sLeftHeight, dip2px(context, 40)); // 默认40dp
        mLeftType = typedArray.getInteger(R.styleable.SuperEditText_sLeftType, 0);
        if (mLeftType == 0) {
            // 文本样式
            mLeftTextValue = typedArray.getString(R.styleable.SuperEditText_sLeftTextValue);
            // Unlike the sizes above, these defaults are raw pixels, 16 px text and 10 px padding,
            // not scaled by density.
            mLeftTextFontSize = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sLeftTextFontSize, 16);
            mLeftTextClickColor = typedArray.getColorStateList(R.styleable.SuperEditText_sLeftTextClickColor);
            mLeftTextUnClickColor = typedArray.getColorStateList(R.styleable.SuperEditText_sLeftTextUnClickColor);
            mLeftPadding = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sLeftPadding, 10);
            // Must run before the builders, which dereference both colours and the label.
            setDefaultLeftText();
            // The label is rendered into a drawable so it can sit in the drawableLeft slot like an
            // image; one copy per colour lets focus changes swap them.
            mLeftImageClick = TextDrawable.builder()
                    .beginConfig()
                    .textColor(mLeftTextClickColor.getDefaultColor())
                    .useFont(Typeface.DEFAULT)
                    .fontSize(mLeftTextFontSize)
                    .setLeftPadding(mLeftPadding)
                    .endConfig()
                    .buildRect(mLeftTextValue, 0);
            mLeftImageUnClick = TextDrawable.builder()
                    .beginConfig()
                    .textColor(mLeftTextUnClickColor.getDefaultColor())
                    .useFont(Typeface.DEFAULT)
                    .fontSize(mLeftTextFontSize)
                    .setLeftPadding(mLeftPadding)
                    .endConfig()
                    .buildRect(mLeftTextValue, 0);
        } else {
            mLeftImageClick = typedArray.getDrawable(R.styleable.SuperEditText_sLeftImageClick);
            mLeftImageUnClick = typedArray.getDrawable(R.styleable.SuperEditText_sLeftImageUnClick);
            // Image mode falls back to the bundled left icons for whichever attribute is missing.
            setDefaultLeftImage();
        }

        // setCompoundDrawables places drawables by their existing bounds rather than their
        // intrinsic size, so every icon is sized before use; with the defaults at density 2 this
        // is 120 by 80 px.
        mLeftImageClick.setBounds(0, 0, mLeftWidth, mLeftHeight);
        mLeftImageUnClick.setBounds(0, 0, mLeftWidth, mLeftHeight);

        //控件右侧 图标
        mRightImage = typedArray.getDrawable(R.styleable.SuperEditText_sRightImage);
        mRightImageWidth = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sRightImageWidth, dip2px(context, 20));
        mRightImageHeight = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sRightImageHeight, dip2px(context, 20));
        // Falls back to the bundled delete icon, which serves as the clear button.
        setDefaultRightImage();
        mRightImage.setBounds(0, 0, mRightImageWidth, mRightImageHeight);

        //设置 drawableLeft 图标
        setCompoundDrawables(mLeftImageUnClick, null, null, null);

        //反射设置光标资源
        mCursor = typedArray.getResourceId(R.styleable.SuperEditText_sCursor, R.drawable.superedittext_cursor);
        try {
            /* mCursorDrawableRes 是 TextView 中控制光标资源的私有变量，只能通过反射访问 */
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, mCursor);
        } catch (Exception e) {
            // If the private field is absent or inaccessible, only the trace is printed and the
            // platform cursor stays.
            e.printStackTrace();
        }

        mPaint = new Paint();
        mPaint.setStrokeWidth(1);

        //控件一些默认颜色 底边图标+输入框+文本
        mLinePosition = typedArray.getDimensionPixelSize(R.styleable.SuperEditText_sLinePosition, 1);
        mLineColorClick = typedArray.getColorStateList(R.styleable.SuperEditText_sLineColorClick);
        mLineColorUnClick = typedArray.getColorStateList(R.styleable.SuperEditText_sLineColorUnClick);
        mInputTextColor = typedArray.getColorStateList(R.styleable.SuperEditText_sInputTextColor);
        // Recycled after the last attribute read; setDefaultOther and the calls after it use
        // fields, not the array.
        typedArray.recycle();
        setDefaultOther();
        mLineCurColor = mLineColorUnClick;
        mPaint.setColor(mLineCurColor.getDefaultColor());
        setTextColor(mInputTextColor.getDefaultColor());

        // Only the text-label style gets a white background.
        if (mLeftType == 0) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 设置图标默认图案
     */
    private void setDefaultLeftImage() {
        if (mLeftImageClick == null) {
            mLeftImageClick = getResources().getDrawable(R.drawable.superedittext_ic_left_click);
        }
        if (mLeftImageUnClick == null) {
            mLeftImageUnClick = getResources().getDrawable(R.drawable.superedittext_ic_left_unclick);
        }
    }

    /**
     * 设置图标默认文本
     */

    private void setDefaultLeftText() {
        if (mLeftTextValue == null || mLeftTextValue.trim().length() == 0) {
            // A single space keeps a blank or missing label as a non-null string for the text
            // drawable.
            mLeftTextValue = " ";
        }
        if (mLeftTextClickColor == null) {
            mLeftTextClickColor = ColorStateList.valueOf(0x8A000000); // 设置左边文字的颜色
        }
        if (mLeftTextUnClickColor == null) {
            mLeftTextUnClickColor = ColorStateList.valueOf(0x8A000000); // 左图标颜色
        }
    }

    /**
     * 设置图标默认图案
     */
    private void setDefaultRightImage() {
        if (mRightImage == null) {
            mRightImage = getResources().getDrawable(R.drawable.superedittext_delete);
        }
    }

    /**
     * 设置默认底线颜色与输入文字颜色
     */
    private void setDefaultOther() {
        if (mLineColorClick == null) {
            mLineColorClick = ColorStateList.valueOf(0xFFe8e8e8);
        }
        if (mLineColorUnClick == null) {
            mLineColorUnClick = ColorStateList.valueOf(0XFFe8e8e8);
        }
        if (mInputTextColor == null) {
            mInputTextColor = ColorStateList.valueOf(0xFF000000);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs on every edit, including setText from the clear button, so removing the last
        // character hides the clear icon again.
        boolean isInitiallyVisible = hasFocus() && text.length() > 0;
        setDeleteIconVisible(isInitiallyVisible, hasFocus());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the clear icon and restores the unfocused left icon, whatever the
        // text.
        boolean isInitiallyVisible = focused && length() > 0;
        setDeleteIconVisible(isInitiallyVisible, focused);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right compound drawable, which is non-null only while
            // setDeleteIconVisible shows the clear icon.
            Drawable right = getCompoundDrawables()[2];
            if (right != null) {
                // The hit area spans the icon's width ending at the right padding: width 300,
                // padding 10 and a 40 px icon accept x from 250 to 290.
                if (event.getX() <= getWidth() - getPaddingRight() &&
                        event.getX() >= (getWidth() - getPaddingRight() - right.getBounds().width())) {
                    // Clearing triggers onTextChanged, which hides the icon; the event still goes
                    // to the superclass afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置图标(左与右) 底线 文字颜色
     *
     * @param isImageDelete 有文字的情况下右侧显示
     * @param focus         是否点击来改变左侧图标与底边线的
     */
    private void setDeleteIconVisible(boolean isImageDelete, boolean focus) {
        Drawable left = focus ? mLeftImageClick : mLeftImageUnClick;
        Drawable right = isImageDelete ? mRightImage : null;
        setCompoundDrawables(left, null, right, null);

        mLineCurColor = focus ? mLineColorClick : mLineColorUnClick;
        // After init, setDefaultOther makes both line colours non-null, so this check only matters
        // for a call arriving before init has run.
        if (mLineCurColor != null) {
            setTextColor(mInputTextColor.getDefaultColor());
        }
        // Redraws so onDraw paints the line in the colour just chosen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLineCurColor != null) {
            mPaint.setColor(mLineCurColor.getDefaultColor());
        }
        setTextColor(mInputTextColor.getDefaultColor());
        float startX = 0f;
        // The canvas is offset by the horizontal scroll, so adding getScrollX keeps the line's
        // right end at the visible right edge when long text scrolls.
        float endX = getScrollX() + getMeasuredWidth();
        float startY = 0f;
        float endY = 0f;
        // The line sits mLinePosition pixels above the bottom: a height of 100 with the default 1
        // gives y = 99.
        startY = getMeasuredHeight() - mLinePosition;
        endY = getMeasuredHeight() - mLinePosition;
        canvas.drawLine(startX, startY, endX, endY, mPaint);

    }

    /**
     * dp--->px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.625 is
        // 52.5, plus 0.5 gives 53.
        return (int) (dpValue * scale + 0.5f);
    }
}
