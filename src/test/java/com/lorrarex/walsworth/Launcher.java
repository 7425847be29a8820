/*
 * Runs the app under Robolectric with native graphics and reports what it ends up showing. With no
 * folio property it builds the library activity and counts its folios; otherwise it opens the
 * reader on that folder, polls until every article is parsed, and has each web view's client told
 * its page finished loading. The main looper is advanced through idle between steps, so work
 * posted from the main thread and from background threads runs before each check. It then walks
 * the decor view tree, printing overlays, pages, the drawer and web pages, and draws the window
 * into target/screen.png.
 */
package com.lorrarex.walsworth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrarex.walsworth.content.IContent;
import com.lorrarex.walsworth.content.overlays.IOverlayView;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.folioview.view.FolioDrawerLayout;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host: FolioActivity on the folder given with -Dfolio, else the library.
 * Not a test (surefire's names don't match it): run it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        // An unset property and an empty one both choose the library branch.
        String folder = System.getProperty("folio", "");
        Activity activity;
        if (folder.isEmpty()) {
            activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            // One simulated second of main-looper time lets the library load its folios before
            // they are counted.
            idle(1000);
            System.out.println("Library: " + MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().values().size() + " folios");
        } else {
            // The folder is turned into an absolute path, so a relative -Dfolio is resolved
            // against the working directory of the run.
            Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class)
                    .putExtra("folio_dir", new File(folder).getAbsolutePath());
            // A reader that finished in onCreate is not resumed, as on a device.
            ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
            activity = controller.get();
            // Only a reader still running after onCreate is taken on through start, post-create,
            // resume and visible.
            if (!activity.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
            // Polls in steps of idle(50), for at most 100 rounds; it stops early when there is no
            // current folio, when the reader finishes, or when every article reports parsed.
            for (int i = 0; i < 100 && folio != null && !activity.isFinishing() && !allParsed(folio); i++) {
                idle(50);
            }
            idle(500);
            // Sits between two idles, so the work that the page-finished callbacks post runs
            // before the window is read.
            finishPageLoads(activity.getWindow().getDecorView());
            idle(500);
            // Checked again after loading, because parsing or a page load can still close the
            // reader after it was resumed.
            if (activity.isFinishing()) {
                System.out.println("The reader closed: " + ShadowToast.getTextOfLatestToast());
                // and why, as it logged it
                ShadowLog.getLogsForTag("FOLIO_VIEW").stream().filter(l -> l.type == Log.ERROR).forEach(l -> System.out.println("  " + l.msg));
                return;
            }
            // Reached only on the reader branch with the reader still open; the loop above stops
            // on a null folio, so this line relies on the current folio being set by then.
            System.out.println("Folio " + folio.getId() + " \"" + folio.getTitle() + "\", " + folio.getArticles().size() + " articles:");
            for (Article article : folio.getArticles()) {
                System.out.println("  " + article.getId() + " \"" + article.getTitle() + "\" " + article.getTiles().size() + " pages, "
                        + article.getOverlays().size() + " overlays");
            }
            // The focus index of the folio's saved scroll position is the article the reader is
            // on.
            System.out.println("Reading position: article " + folio.getScrollPosition().getFocusIndex());
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen:");
        print(root, "  ");
        System.out.println("Action bar (HUD) showing: " + (activity.getActionBar() != null && activity.getActionBar().isShowing()));
        // Math.max(1, ...) keeps the bitmap at least 1x1, because Bitmap.createBitmap throws on a
        // zero width or height; a window never laid out (0x0) is drawn as one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored, so an existing target folder is fine.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    /**
     * Returns true for a folio with no articles, which ends the polling loop at once.
     */
    private static boolean allParsed(Folio folio) {
        for (Article article : folio.getArticles()) {
            if (!article.isParsed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Advances the looper clock by millis and runs every task due by then, sleeps 20 ms of real
     * time so background threads can post their results, then runs whatever they posted.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host has no web engine: each page a web view loaded is reported finished to its client,
     * as the engine would report it.
     */
    private static void finishPageLoads(View view) {
        // Only a web view with both a last loaded URL and a client is reported, and that last URL
        // is the one passed to onPageFinished.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null && shadowOf((WebView) view).getWebViewClient() != null) {
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Recurses into every child of a view group, depth first, so nested web views are reached
        // too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            finishPageLoads(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Prints the pages, overlays, drawers and web pages in the view tree, with their place. */
    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String place = " at " + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight();
        // The checks run in order and the first match wins, so a view that is both an overlay and
        // a page is printed as an overlay.
        if (view instanceof IOverlayView) {
            System.out.println(indent + "overlay " + ((IOverlayView) view).getData().id + " (" + view.getClass().getSimpleName() + ")" + place);
        } else if (view instanceof IContent) {
            System.out.println(indent + "page " + view.getClass().getSimpleName() + " " + ((IContent) view).getLifecycleDelegate().getReadyState() + place);
        } else if (view instanceof FolioDrawerLayout) {
            System.out.println(indent + "table of contents drawer open: " + ((FolioDrawerLayout) view).isDrawerOpen(Gravity.LEFT));
        } else if (view instanceof WebView) {
            System.out.println(indent + "web page " + ((WebView) view).getUrl() + place);
        }
        // The children of a page are not walked, so each page is printed as one line; children
        // keep the parent's indent, which makes the output flat.
        if (view instanceof ViewGroup && !(view instanceof IContent)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
