/*
 * Checks how the application starts under Robolectric. The application object is also the app
 * context; building the library activity makes it the current activity, and the graph's database
 * helper opens a writable database. The authentication provider follows the content viewer
 * setting: the entitlement service when the setting is off, the distribution service when it is
 * on. The table-of-contents image loader's disc cache maps URLs that differ only in their query to
 * one entry. The field helper reads private fields by reflection, so the check can look inside the
 * library mediator and the list item view.
 */
package com.lorrarex.walsworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.lorrarex.walsworth.configuration.SettingsService;
import com.lorrarex.walsworth.distribution.DistributionService;
import com.lorrarex.walsworth.entitlement.EntitlementService;
import com.lorrarex.walsworth.folioview.toc.TocListItemView;
import com.lorrarex.walsworth.jsapi.LibraryApiMediator;
import com.lorrarex.walsworth.persistence.ApplicationOpenHelper;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Looks for the field from the object's runtime class up through each superclass and returns
     * the first match. The loop has no exit of its own, so a name that no class declares goes on
     * past Object, and getSuperclass then gives null, which makes the next getDeclaredField call
     * throw a NullPointerException.
     */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    @Test
    public void startsFromTheManifestAndItsGraphServesTheApplicationsObjects() throws Exception {
        MainApplication app = MainApplication.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        assertSame(app, MainApplication.getAppContext());
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertSame(activity, MainApplication.getCurrentActivity());
        assertTrue(graph.get(ApplicationOpenHelper.class).getWritableDatabase().isOpen());

        // The setting is off here, so the library's authentication service got the entitlement service.
        Object authenticationApi = field(new LibraryApiMediator(new WebView(app)), "_authenticationApi");
        // The provider inside the mediator's authentication API is the same object the graph
        // serves as its entitlement service, not a new one.
        assertSame(graph.get(EntitlementService.class), field(authenticationApi, "_authenticationProvider"));
        // An anonymous subclass forces the content viewer setting on, without changing the app's
        // resources.
        SettingsService contentViewer = new SettingsService(app.getResources()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        // A new ApplicationModule over the same app hands back the distribution service instance
        // the graph already holds.
        assertSame(graph.get(DistributionService.class), new ApplicationModule(app).provideAuthenticationProvider(contentViewer));

        DiscCacheAware cache = ((com.nostra13.universalimageloader.core.ImageLoader) field(new TocListItemView(app), "_imageLoader")).getDiscCache();
        // v=2 and v=3 on one path give the same cache file, so the query does not take part in the
        // cache key, while the file name does.
        assertEquals(cache.get("file:///a/cover.png?v=2"), cache.get("file:///a/cover.png?v=3"));
        assertNotEquals(cache.get("file:///a/cover.png"), cache.get("file:///a/back.png"));
    }
}
