/*
 * Binds one menu entry. render sets the title with an icon above it and replaces the container's
 * click handler, so a recycled holder opens only the page from its latest render. On a click it
 * builds an explicit Intent for clazz, copies each params entry as a String extra and starts the
 * page with the Context given at construction.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

import java.util.Map;

/**
 * 菜单条目：标题文字，图标在文字上方，点击打开对应页面
 */
public class MenuItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    TextView textView;
    View containerView;

    public MenuItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        textView = (TextView) itemView.findViewById(R.id.title);
        containerView = itemView.findViewById(R.id.container);
    }

    /**
     * @param title  标题
     * @param top    标题上方的图标（调用方已设好大小，可为null）
     * @param clazz  点击后打开的页面，null时点击不做任何事
     * @param params 作为String附加信息传给页面
     */
    public void render(String title, Drawable top, final Class<?> clazz, final Map<String, String> params) {
        textView.setText(title);
        // The caller sets the drawable's bounds, so they are kept as they are.
        textView.setCompoundDrawables(null, top, null, null);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clazz == null) {
                    return;
                }
                Intent intent = new Intent(context, clazz);
                // Each key becomes an extra name; for example, an entry "_fgid" to "12" reaches
                // the page as getStringExtra("_fgid") returning "12".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
                context.startActivity(intent);
            }
        });
    }
}
