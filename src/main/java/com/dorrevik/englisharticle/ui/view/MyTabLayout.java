/*
 * A Material TabLayout whose measure pass makes each tab view exactly as wide as its label text,
 * with an 8dp margin on each side. After the normal measure, it reads the private tab list, each
 * tab's view and that view's text view through reflection. It then measures the label with the
 * label's own paint and gives the matching child of the tab strip new layout params. Because the
 * field and class names are looked up as strings, any lookup failure is caught and printed, and
 * the tabs not yet resized keep their default size.
 */
package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyTabLayout extends TabLayout {

    /**
     * Kept only to supply the class loader that loads the inner TabView class.
     */
    private Context context;

    public MyTabLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so that the tab strip and its tab views exist before they
        // are resized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Converts 8dp to pixels for the screen density, for example 24px at density 3.
        int margin = SizeUtils.dp2px(8);
        // The first child is the strip that holds one view per tab, in tab order.
        LinearLayout linearLayout = (LinearLayout)getChildAt(0);
        // Size each tab to the width of its text, reading TabLayout internals via reflection
        try{
            Field tabsField = TabLayout.class.getDeclaredField("tabs");
            tabsField.setAccessible(true);
            ArrayList<TabLayout.Tab> tabs = (ArrayList<TabLayout.Tab>)tabsField.get(this);

            // Strip children and entries in the tabs list are matched by the same index i.
            for(int i=0; i<linearLayout.getChildCount();i++){
                Tab tab = tabs.get(i);
                Field tabViewField = tab.getClass().getDeclaredField("view");
                tabViewField.setAccessible(true);
                Object obj = tabViewField.get(tab);
                ClassLoader loader = context.getClassLoader();
                Class<?> tabViewClz = loader.loadClass("com.google.android.material.tabs.TabLayout$TabView");
                Field textViewField = tabViewClz.getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(obj);

                // Only the text is measured, for example a label measuring 96px gives a 96px-wide
                // tab. Icons and padding are not counted.
                float width = textView.getPaint().measureText(textView.getText().toString());
                View itemLayout = linearLayout.getChildAt(i);
                // Padding is cleared so the text-wide box is not narrowed further by the tab
                // view's own padding.
                itemLayout.setPadding(0,0,0,0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int)width, LinearLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                itemLayout.setLayoutParams(layoutParams);
                itemLayout.invalidate();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
