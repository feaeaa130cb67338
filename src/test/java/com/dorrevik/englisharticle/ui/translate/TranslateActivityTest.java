/*
 * Drives TranslateActivity through its own views. Each lookup types into et_content, clicks
 * btn_trans, drains the main looper so posted results land, and reads et_content_tran. Checking
 * rb_zh switches the direction to Chinese-to-English. Toast text is read by searching the latest
 * toast's view tree for its first TextView. Both tests end by checking that the pro_tans progress
 * view is GONE once an answer or an error has arrived.
 */
package com.dorrevik.englisharticle.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrevik.englisharticle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Translation through the Youdao SDK (its stand-in's word list), both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    @Test
    public void wordIsTranslatedBothWays() {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        // With no radio button touched, the direction is English to Chinese, so "apple" yields its
        // Chinese entry.
        assertEquals("苹果", translate(activity, "apple"));

        ((RadioButton) activity.findViewById(R.id.rb_zh)).setChecked(true);
        assertEquals("apple", translate(activity, "苹果"));
        // The progress view is hidden again after the last lookup finishes.
        assertEquals(View.GONE, activity.findViewById(R.id.pro_tans).getVisibility());
    }

    @Test
    public void emptyInputAndUnknownWordAreAnsweredWithToasts() {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        translate(activity, "");
        assertEquals("请输入内容", toastText());

        // An unknown word leaves the result field empty and reports the lookup's error code 302 in
        // a toast.
        assertEquals("", translate(activity, "zzyzx"));
        assertEquals("查询错误:302", toastText());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_tans).getVisibility());
    }

    /**
     * The looper is idled after the click so the result is already in place when the result field
     * is read.
     */
    private static String translate(TranslateActivity activity, String input) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(input);
        activity.findViewById(R.id.btn_trans).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.et_content_tran)).getText().toString();
    }

    private static String toastText() {
        return firstText(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search in child order: returns the first TextView's text, or null when the
     * subtree holds none, so the loop moves on to the next child.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
