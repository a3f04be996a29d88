/*
 * Builds a horizontal settings row entirely in code: a left label, a weighted centre column and a
 * right column of three stacked TextViews each, then an icon and a switch. init lays these out and
 * reads the left, centre and right texts, the icon and the switch flag from XML attributes. It
 * hides every empty line, hides the icon when none is set and hides the switch unless requested.
 * Public setters go through setLine, so a line's visibility always follows its text. Besides the
 * text lines, only the switch state, the centre text colour and the icon click are exposed.
 */
package evdedor.net.common.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import evdedor.net.common.R;

/**
 * Description 一行设置项：左侧标签；中间一列（上、中、下三行文字）；右侧一列（上、中、下三行文字）；
 * 最右可有一个图标（sRightIcon，点击回调 OnRightImageViewClickListener）和一个开关（sSwitch）。
 * 没有文字的行不显示。
 */
public class SuperTextView extends LinearLayout {

    private TextView mLeftTextView;
    private TextView mCenterTopTextView;
    private TextView mCenterTextView;
    private TextView mCenterBottomTextView;
    private TextView mRightTopTextView;
    private TextView mRightTextView;
    private TextView mRightBottomTextView;
    private ImageView mRightImageView;
    private Switch mSwitch;

    /**
     * Delegates with null attrs, so obtainStyledAttributes returns defaults and every line, the
     * icon and the switch start hidden.
     */
    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Uses 15dp side padding, 8dp top and bottom padding and a 48dp minimum height; the same
        // 15dp also separates the label from the centre column.
        int padding = dip2px(context, 15);
        setPadding(padding, dip2px(context, 8), padding, dip2px(context, 8));
        setMinimumHeight(dip2px(context, 48));

        mLeftTextView = new TextView(context);
        addView(mLeftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        // Width 0 with weight 1 lets the centre column take all the space left after the label,
        // right column, icon and switch, which are all wrap_content or fixed size.
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        centerParams.leftMargin = padding;
        addView(center, centerParams);
        mCenterTopTextView = addLine(center);
        mCenterTextView = addLine(center);
        mCenterBottomTextView = addLine(center);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightTopTextView = addLine(right);
        mRightTextView = addLine(right);
        mRightBottomTextView = addLine(right);

        mRightImageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(dip2px(context, 24), dip2px(context, 24));
        imageParams.leftMargin = dip2px(context, 10);
        addView(mRightImageView, imageParams);

        mSwitch = new Switch(context);
        LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchParams.leftMargin = dip2px(context, 10);
        addView(mSwitch, switchParams);

        // The typed array must be recycled once read, as done below, before the remaining lines
        // are set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLine(mLeftTextView, typedArray.getString(R.styleable.SuperTextView_sLeftTextString));
        setLine(mCenterTextView, typedArray.getString(R.styleable.SuperTextView_sCenterTextString));
        setLine(mRightTextView, typedArray.getString(R.styleable.SuperTextView_sRightTextString));
        Drawable rightIcon = typedArray.getDrawable(R.styleable.SuperTextView_sRightIcon);
        mRightImageView.setImageDrawable(rightIcon);
        mRightImageView.setVisibility(rightIcon == null ? GONE : VISIBLE);
        mSwitch.setVisibility(typedArray.getBoolean(R.styleable.SuperTextView_sSwitch, false) ? VISIBLE : GONE);
        typedArray.recycle();
        // The top and bottom lines have no XML attribute, so they start hidden until their setters
        // are called.
        setLine(mCenterTopTextView, null);
        setLine(mCenterBottomTextView, null);
        setLine(mRightTopTextView, null);
        setLine(mRightBottomTextView, null);
    }

    private TextView addLine(LinearLayout column) {
        TextView textView = new TextView(getContext());
        column.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * 设文字；空文字的行隐藏
     */
    private void setLine(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
        // Null and "" both hide the line. Null is stored as "", so the getters return "" rather
        // than null.
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setCenterString(String string) {
        setLine(mCenterTextView, string);
    }

    /**
     * Returns "" when the line was hidden by null or empty text.
     */
    public String getCenterString() {
        return mCenterTextView.getText().toString();
    }

    public void setCenterTopString(String string) {
        setLine(mCenterTopTextView, string);
    }

    public String getCenterTopString() {
        return mCenterTopTextView.getText().toString();
    }

    public void setCenterBottomString(String string) {
        setLine(mCenterBottomTextView, string);
    }

    public String getCenterBottomString() {
        return mCenterBottomTextView.getText().toString();
    }

    /**
     * Only the middle centre line changes colour; the top and bottom lines keep theirs.
     */
    public void setCenterTextColor(int color) {
        mCenterTextView.setTextColor(color);
    }

    public void setRightTopString(String string) {
        setLine(mRightTopTextView, string);
    }

    public void setRightBottomString(String string) {
        setLine(mRightBottomTextView, string);
    }

    /**
     * 右侧开关是否打开
     */
    public boolean getSwitchIsChecked() {
        return mSwitch.isChecked();
    }

    /**
     * Replaces any earlier listener, and the callback receives the icon view itself. listener must
     * be non-null, because the click handler calls it directly.
     */
    public void setRightImageViewClickListener(final OnRightImageViewClickListener listener) {
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(mRightImageView);
            }
        });
    }

    /**
     * 右侧图标的点击回调
     */
    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    /**
     * Unlike DisplayUtil.dip2px, this truncates without adding 0.5: 15dp at density 1.5 gives
     * 22.5, which becomes 22.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
