/*
 * Drives FolioActivity under Robolectric on a folio written to a temporary folder: three one-page
 * articles, A1 to A3. Each test chooses the orientation, the binding direction and optional extra
 * XML for the last article. Helpers locate the shown article and its page by fixed child positions
 * in the view tree. Touches are synthesized through dispatchTouchEvent, and the main looper is
 * advanced after real sleeps, with await polling until an expected article is shown. The tests
 * cover TOC drawer, back and home navigation, HUD toggling by tap, fling and pinch gestures,
 * right-bound reading order, and error paths that finish the reader.
 */
package com.lorrarex.walsworth.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrarex.walsworth.LibraryActivity;
import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.content.IContent;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.LifecycleState;
import com.lorrarex.walsworth.folioview.view.FolioDrawerLayout;
import com.lorrarex.walsworth.model.ContentImpl;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.utils.ModificationKey;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityReaderTest {
    /**
     * These bytes are written as every article's p.png, which serves as both the tile content and
     * the folio thumbnail.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * Each call to start takes a fresh folder from this rule, and the rule deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    @Test
    public void opensTheFocusArticleAndNavigatesThroughTocBackAndHome() throws Exception {
        // An empty lastTile gives valid article XML and a fully set-up activity.
        ActivityController<FolioActivity> controller = start("both", "left", "");
        FolioActivity activity = controller.get();
        FolioDrawerLayout drawer = drawer(activity);
        // Robolectric builds no options menu while the action bar is hidden, so it is made here.
        Menu menu = new RoboMenu(activity);
        // Building the menu here lets clickMenuItem and findItem reach the reader's own menu
        // items.
        activity.onCreateOptionsMenu(menu);
        // A left-bound folio opens on its first article.
        awaitShown(activity, "A1");

        // The TOC menu item opens the drawer on the left edge.
        shadowOf(activity).clickMenuItem(R.id.folioMenu_TOC);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // While the drawer is open, the menu key closes it.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Idling lets the TOC list lay out its rows, one per article, before they are counted and
        // clicked.
        idle(0);
        // The drawer's second child is the TOC list; its first child holds the article views.
        ListView toc = (ListView) drawer.getChildAt(1);
        assertEquals(3, toc.getChildCount());
        // Before any navigation, the first article's page is in view and holds the content focus.
        ContentLifecycleDelegate firstPage = page(activity).getLifecycleDelegate();
        assertTrue(firstPage.getState() == LifecycleState.IN_VIEW && firstPage.isFocused());

        // Clicking row 2, the third row, closes the drawer and shows A3.
        toc.performItemClick(toc.getChildAt(2), 2, 2);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        awaitShown(activity, "A3");
        // Once another article is shown, the earlier page moves out to EXIT_FAR and loses focus.
        assertTrue(firstPage.getState() == LifecycleState.EXIT_FAR && !firstPage.isFocused());
        // A jump from the TOC makes the back item visible.
        assertTrue(menu.findItem(R.id.folioMenu_back).isVisible());

        activity.getActionBar().show();
        shadowOf(activity).clickMenuItem(R.id.folioMenu_back);
        awaitShown(activity, "A1");
        // Back restores the saved position, which is focus index 0 (A1), and hides the back item
        // again.
        assertEquals(0, activity._viewModel.getCurrentFolio().getScrollPosition().getFocusIndex());
        assertFalse(menu.findItem(R.id.folioMenu_back).isVisible());
        // Going back starts the HUD timer, which hides the action bar a few seconds later.
        await(() -> !activity.getActionBar().isShowing());

        // Home is enabled as up, and clicking it starts LibraryActivity, as Robolectric records in
        // the next started intent.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(LibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Destroying takes the shown article's content out of view.
        ContentLifecycleDelegate shownPage = page(activity).getLifecycleDelegate();
        activity.finish();
        // finish followed by the remaining lifecycle steps runs the reader's destroy handling.
        controller.pause().stop().destroy();
        assertEquals(LifecycleState.EXIT_FAR, shownPage.getState());
    }

    @Test
    public void tapTogglesTheHudFlingMovesAndPinchScales() throws Exception {
        // Touches need the fully set-up activity, so this starts with valid XML.
        FolioActivity activity = start("both", "left", "").get();
        awaitShown(activity, "A1");
        // A tap while no view holds the focus toggles the HUD too.
        touch(activity, 200, 200, 200, 200, false);
        // A down and an up at the same point, with the 500 ms idle in touch, count as a tap.
        assertTrue(activity.getActionBar().isShowing());
        touch(activity, 200, 200, 200, 200, false);
        // The reader's layout holds the focus; Robolectric's getCurrentFocus() answers only what is set.
        assertTrue(drawer(activity).isFocused());
        shadowOf(activity).setCurrentFocus(drawer(activity));
        // As on a device after a touch: focus cleared in touch mode is not given to any view.
        Method touchMode = Class.forName("android.view.ViewRootImpl").getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        touchMode.setAccessible(true);
        touchMode.invoke(View.class.getMethod("getViewRootImpl").invoke(drawer(activity)), true);
        assertTrue(drawer(activity).isInTouchMode());
        // The action bar is still hidden from the second tap; the touch-mode switch alone does not
        // show it.
        assertFalse(activity.getActionBar().isShowing());
        touch(activity, 200, 200, 200, 200, false);
        assertTrue(activity.getActionBar().isShowing());
        // The tap cleared the focus; the layout takes it back for the next tap.
        assertTrue(drawer(activity).isFocused());
        touch(activity, 200, 200, 200, 200, false);
        assertFalse(activity.getActionBar().isShowing());

        // A 280 px leftward swipe in 100 ms flings a left-bound folio forward from A1 to A2.
        touch(activity, 300, 300, 20, 300, false);
        awaitShown(activity, "A2");

        // The pinch sends no finger-up, so the gesture detector is still scaling when checked.
        touch(activity, 100, 100, 220, 400, true);
        assertTrue(activity._gestureDetector.isScaling());
    }

    @Test
    public void rightBoundFolioOpensAtItsLastArticleAndReadsLeftwards() throws Exception {
        FolioActivity activity = start("both", "right", "").get();
        // A right-bound folio opens on its last article, and a rightward swipe moves back one
        // article, to A2.
        awaitShown(activity, "A3");
        touch(activity, 20, 300, 300, 300, false);
        awaitShown(activity, "A2");
    }

    @Test
    public void backBeforeTheMenuIsBuiltReturnsToTheSavedArticle() throws Exception {
        // The reader is only created, so it has no options menu yet.
        FolioActivity activity = start("both", "right", null).get();
        awaitShown(activity, "A3");
        // Jumping to the first article and then returning to the last saved position must land on
        // A3 again, even with no menu built.
        activity._navigationController.goToArticle(0);
        activity._navigationController.goToLastSavedPosition();
        awaitShown(activity, "A3");
    }

    @Test
    public void errorPathsCloseTheReader() throws Exception {
        // The reader finishes in onCreate, so it is only created.
        FolioActivity badBinding = start("none", "left", null).get();
        // Idling lets the toast be posted before it is checked.
        idle(0);
        assertTrue(badBinding.isFinishing());
        assertEquals(badBinding.getString(R.string.Folio_view_bad_binding), ShadowToast.getTextOfLatestToast());

        // Appending "<tile" leaves A3's Article.xml malformed, and the reader finishes once it
        // fails to read that article.
        FolioActivity badArticle = start("both", "left", "<tile").get();
        await(badArticle::isFinishing);
        // Toasts accumulate across the test, so this is the first reader's toast plus this one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(badArticle.getString(R.string.Folio_view_bad_binding), ShadowToast.getTextOfLatestToast());

        FolioActivity storage = start("both", "left", "").get();
        awaitShown(storage, "A1");
        Folio folio = storage._viewModel.getCurrentFolio();
        // The volume id can only be set with the folio's private modification key, so the key is
        // read through reflection.
        Field key = ContentImpl.class.getDeclaredField("modificationKey");
        key.setAccessible(true);
        folio.setVolumeId((ModificationKey) key.get(folio), "/mnt/removed");
        // An unmount broadcast for the folio's volume path makes the open reader finish.
        storage.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, android.net.Uri.parse("file:///mnt/removed")));
        idle(0);
        assertTrue(storage.isFinishing());
    }

    /**
     * Three articles A1..A3, each with one page; the last article's XML ends with lastTile;
     * without one the reader is only created.
     */
    private ActivityController<FolioActivity> start(String orientation, String binding, String lastTile) throws Exception {
        // Each call gets its own folder, so several readers in one test do not share files.
        File dir = _tmp.newFolder();
        StringBuilder folio = new StringBuilder("<folio id=\"f\" title=\"F\" orientation=\"" + orientation
                + "\" bindingDirection=\"" + binding + "\">");
        for (int i = 1; i <= 3; i++) {
            // The thumbnail path is relative to the folio folder, while the tile content p.png is
            // relative to the article folder.
            folio.append("<article id=\"a" + i + "\" title=\"A" + i + "\" thumbnail=\"a" + i + "/p.png\"/>");
            write(new File(dir, "a" + i + "/p.png"), PNG);
            write(new File(dir, "a" + i + "/Article.xml"), ("<article trusted=\"false\"><tile content=\"p.png\" width=\"40\" height=\"60\"/>"
                    + ((i == 3 && lastTile != null) ? lastTile : "") + "</article>").getBytes());
        }
        write(new File(dir, "Folio.xml"), (folio + "</folio>").getBytes());
        // The reader finds Folio.xml through the folio_dir extra.
        Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class).putExtra("folio_dir", dir.getAbsolutePath());
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent);
        return (lastTile == null) ? controller.create() : controller.setup();
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates the article subfolder before the file is written into it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static FolioDrawerLayout drawer(FolioActivity activity) {
        // The first child of the content view is the drawer layout.
        return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup shownArticle(FolioActivity activity) {
        // This returns null until an article view exists under the drawer's first child, which
        // awaitShown relies on.
        return (ViewGroup) ((ViewGroup) drawer(activity).getChildAt(0)).getChildAt(0);
    }

    /**
     * The page is found by fixed positions: the article's first child, then that child's first
     * child, then the first page. A change in the view nesting breaks this lookup.
     */
    private static IContent page(FolioActivity activity) {
        ViewGroup pages = (ViewGroup) ((ViewGroup) shownArticle(activity).getChildAt(0)).getChildAt(0);
        return (IContent) pages.getChildAt(0);
    }

    private static void awaitShown(FolioActivity activity, String title) throws Exception {
        // The shown article view carries its article title as content description.
        await(() -> shownArticle(activity) != null && title.contentEquals(shownArticle(activity).getContentDescription()));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times, each a 50 ms sleep plus 70 ms of looper time, so a condition not
        // met in about 5 s of real time fails the final assert.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle(50);
        }
        assertTrue(condition.call());
    }

    private static void idle(long millis) throws Exception {
        // The real sleep lets work on other threads progress. The looper then runs everything due
        // within millis + 20 ms, so even idle(0) advances it 20 ms.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 20));
    }

    /**
     * One finger from (x1, y1) to (x2, y2) in 100 ms, or with pinch two fingers spreading apart
     * from the two points; then lets a tap be confirmed.
     */
    private static void touch(FolioActivity activity, float x1, float y1, float x2, float y2, boolean pinch) {
        long t = SystemClock.uptimeMillis();
        // With pinch set, no finger-up is sent, so the scale gesture stays in progress.
        if (pinch) {
            send(activity, t, t, MotionEvent.ACTION_DOWN, x1, y1);
            // The pointer index 1 is shifted into the action, which marks the second finger going
            // down.
            send(activity, t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, y1, x2, y2);
            for (int i = 1; i <= 4; i++) {
                // Each step moves the first finger up-left and the second down-right by 20 px; for
                // (100,100) and (220,400), step 4 puts them at (20,20) and (300,480).
                send(activity, t, t + 20 * i, MotionEvent.ACTION_MOVE, x1 - 20 * i, y1 - 20 * i, x2 + 20 * i, y2 + 20 * i);
            }
        } else {
            send(activity, t, t, MotionEvent.ACTION_DOWN, x1, y1);
            // The move is at the midpoint, for example (300+20)/2 = 160 for the fling from 300 to
            // 20.
            send(activity, t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
            send(activity, t, t + 100, MotionEvent.ACTION_UP, x2, y2);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void send(FolioActivity activity, long downTime, long time, int action, float... xy) {
        // The varargs hold x,y pairs, so their count gives the number of pointers, and the ids run
        // from 0 upwards.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Meta and button state are 0, x and y precision are 1, and the device, edge flags, source
        // and flags are 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
