/*
 * Button subclass that adds no behaviour; its three constructors pass straight to Button, so it
 * can be created in code or inflated from XML with or without a default style.
 */
package evdedor.net.common.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Description 按钮（文字、点击、可用状态均同 Button）
 */
public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
