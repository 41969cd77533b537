/*
 * Checks the launcher-facing XML against the generated R class. Through LauncherExample.iconFor, a
 * mapped component must resolve to its drawable, an unknown one to 0, and the calendar to the
 * day's image. Every drawable named in the five launcher files must also exist.
 */
package com.telberia.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class LauncherFilesTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void appfilterGivesAMappedComponentItsDrawableAndAnUnmappedOneNone() throws Exception {
        assertEquals(R.drawable.chrome, LauncherExample.iconFor(resources,
                "ComponentInfo{com.android.chrome/com.google.android.apps.chrome.Main}"));
        assertEquals(0, LauncherExample.iconFor(resources, "ComponentInfo{com.example/com.example.Main}"));
        // Reflection is needed because the expected field depends on the day; a missing
        // calendar_<day> field throws NoSuchFieldException and fails the test.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(R.drawable.class.getField("calendar_" + day).getInt(null), LauncherExample.iconFor(resources,
                "ComponentInfo{com.google.android.calendar/com.android.calendar.AllInOneActivity}"));
    }

    @Test
    public void everyDrawableTheLauncherFilesNameIsOneOfR() throws Exception {
        // Holds the ids of all R.drawable fields; an unknown name resolves to 0, which is not
        // among them, so it fails the assertion.
        Set<Integer> drawables = new HashSet<>();
        for (Field field : R.drawable.class.getFields()) {
            drawables.add(field.getInt(null));
        }
        int[] files = {R.xml.appfilter, R.xml.drawable, R.xml.themecfg, R.xml.themeinfo, R.xml.theme_resources};
        int named = 0;
        for (int file : files) {
            XmlResourceParser parser = resources.getXml(file);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The event check sits in the loop condition, so text and end-tag events run no
                // iterations.
                for (int i = 0; event == XmlPullParser.START_TAG && i < parser.getAttributeCount(); i++) {
                    String attribute = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if (attribute.equals("prefix")) {
                        // A prefix stands for one drawable for each possible day of the month, 1
                        // to 31, built the way iconFor builds them.
                        for (int day = 1; day <= 31; day++) {
                            assertTrue(value + day, drawables.contains(drawable(value + day)));
                        }
                    } else if (attribute.matches("img\\d|drawable|image")) {
                        assertTrue(resources.getResourceEntryName(file) + ": " + value,
                                drawables.contains(drawable(value)));
                        named++;
                    }
                }
            }
        }
        // Keeps the test from passing with nothing checked; prefix names are not counted here.
        assertTrue(named > 2000);
    }

    private int drawable(String name) {
        return resources.getIdentifier(name, "drawable", LauncherExample.PACKAGE);
    }
}
