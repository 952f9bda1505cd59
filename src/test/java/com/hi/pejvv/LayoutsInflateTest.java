/*
 * Inflates every XML file in the layout resource folder under the app theme and collects one line
 * per layout whose inflation throws, so a single run reports all broken layouts instead of
 * stopping at the first.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout in src/main/res inflates with the app's theme: its view classes are in the build
 * and its attributes, drawables, strings and styles resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Wrapping the application in AppTheme lets theme attribute references inside the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> broken = new ArrayList<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            // The file name without .xml is the name of the generated R.layout field that
            // reflection reads on the next line.
            String name = file.getName().replace(".xml", "");
            try {
                // A parent with attachToRoot false lets the root's layout params be built without
                // adding the view anywhere.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (InflateException e) {
                // The innermost cause is reported rather than the wrapping InflateException.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                broken.add(name + ": " + cause);
            }
        }
        // Comparing with an empty list makes a failure print every broken layout and its cause at
        // once.
        assertEquals(new ArrayList<String>(), broken);
    }
}
