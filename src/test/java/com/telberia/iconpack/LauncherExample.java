/*
 * Plays a launcher's part against the packaged icon pack. iconFor scans appfilter for the first
 * start tag whose component attribute equals the argument and resolves that tag's drawable.
 * fallback lists the drawables of the tags whose names start with icon. The start test reads the
 * component from a system property and prints either the match or, when iconFor gives 0, the
 * fallback list.
 */
package com.telberia.iconpack;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The start: does a launcher's part with the packaged pack, under Robolectric.
 * mvn -q test -Dtest=LauncherExample -Dcomponent='ComponentInfo{package/activity}'
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    /**
     * The package under which getIdentifier looks up drawable names; the other tests reuse it.
     */
    static final String PACKAGE = "com.telberia.iconpack";

    /** The drawable that appfilter gives the component (today's for a calendar), or 0 for none. */
    static int iconFor(Resources resources, String component) throws Exception {
        XmlResourceParser parser = resources.getXml(R.xml.appfilter);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // A tag without a component attribute yields null, which never equals the argument, so
            // that tag is skipped.
            if (event != XmlPullParser.START_TAG
                    || !component.equals(parser.getAttributeValue(null, "component"))) {
                continue;
            }
            // A calendar tag names one drawable per day: with a prefix of calendar_ on the 7th of
            // the month, the name is calendar_7.
            String name = parser.getName().equals("calendar")
                    ? parser.getAttributeValue(null, "prefix") + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    : parser.getAttributeValue(null, "drawable");
            // getIdentifier gives 0 for a name with no drawable, so a matched tag naming a missing
            // image reads the same as no match.
            int id = resources.getIdentifier(name, "drawable", PACKAGE);
            parser.close();
            return id;
        }
        parser.close();
        return 0;
    }

    /** What a launcher draws an icon that the pack lacks with: appfilter's iconback, iconmask and iconupon. */
    static String fallback(Resources resources) throws Exception {
        StringBuilder images = new StringBuilder();
        XmlResourceParser parser = resources.getXml(R.xml.appfilter);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().startsWith("icon")) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeValue(i);
                    // Each entry begins with %n, so the result opens on a new line after the
                    // message in start; an attribute naming no drawable shows 0x00000000.
                    images.append(String.format("%n  %s %s (0x%08x)", parser.getName(), name,
                            resources.getIdentifier(name, "drawable", PACKAGE)));
                }
            }
        }
        parser.close();
        return images.toString();
    }

    @Test
    public void start() throws Exception {
        // Without -Dcomponent, the empty string is searched for.
        String component = System.getProperty("component", "");
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int id = iconFor(resources, component);
        if (id != 0) {
            System.out.printf("%s: drawable/%s (0x%08x)%n", component, resources.getResourceEntryName(id), id);
        } else {
            System.out.printf("%s: not in the pack; the launcher falls back to%s%n", component, fallback(resources));
        }
    }
}
