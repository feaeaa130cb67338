/*
 * Checks what MartianTabWidget reports to its selection listener: a tap is reported with clicked
 * true and setCurrentTab with false. The listener itself calls setCurrentTab, as MainActivity's
 * does, and the whole sequence must still yield exactly the three expected reports.
 */
package com.dorrevik.englisharticle.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MartianTabWidgetTest {

    @Test
    public void tapsAndSelectionChangesReachTheListenerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        MartianTabWidget tabs = new MartianTabWidget(context);
        for (int i = 0; i < 5; i++) {
            tabs.addView(new TextView(context));
        }
        List<String> told = new ArrayList<>();
        tabs.setTabSelectionListener((index, clicked) -> {
            told.add(index + (clicked ? " tap" : " set"));
            // as MainActivity does: the listener selects the tab it is told about
            tabs.setCurrentTab(index);
        });

        tabs.getChildTabViewAt(3).performClick();
        tabs.setCurrentTab(3);
        // Index 7 is past the five tabs and adds no report to the list.
        tabs.setCurrentTab(7);
        tabs.setCurrentTab(1);
        assertEquals(Arrays.asList("3 tap", "3 set", "1 set"), told);
        // Only tab 1, the last one set, shows as selected.
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, i == 1, tabs.getChildTabViewAt(i).isSelected());
        }
    }
}
