/*
 * Checks that each field of every nested class of R maps at runtime to a resource of that type and
 * entry name, and that the application's label is the app_name string.
 */
package com.telberia.iconpack;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyFieldOfRNamesItsResourceAtItsId() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // Style names may hold dots, which R field names carry as underscores, so a field
                // Theme_Dark is compared with Theme.Dark.
                String name = type.getSimpleName().equals("style")
                        ? field.getName().replace('_', '.') : field.getName();
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(where, name, resources.getResourceEntryName(id));
                count++;
            }
        }
        // Pins the total field count, so adding or removing any resource requires updating this
        // number.
        assertEquals(2383, count);
    }

    @Test
    public void theApplicationCarriesTheAppName() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(application.getString(R.string.app_name),
                application.getApplicationInfo().loadLabel(application.getPackageManager()).toString());
    }
}
