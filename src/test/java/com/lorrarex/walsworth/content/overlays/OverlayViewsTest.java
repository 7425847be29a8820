/*
 * Writes a temporary folio with two articles and opens it in the reader: the first article has a
 * 20-pixel PNG page and one overlay for each row of OVERLAYS, and the second has an HTML page. The
 * checks cover the view class and bounds of each overlay, media playback and the audio
 * notification, image loading, panning, multistate clicks, where links lead, navigation, and
 * delayed auto starts. Overlay views are found by walking the decor view tree, conditions are
 * polled while idling the main looper, and pending delayed starts are ended by interrupting the
 * threads that wait them out. ShadowMediaPlayer's static provider and create listener give every
 * player a 5000 ms duration and collect the shadows in _players.
 */
package com.lorrarex.walsworth.content.overlays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.WebViewActivity;
import com.lorrarex.walsworth.content.HtmlAssetView;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.ReadyState;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.controller.NavigationController;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.model.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

/** An article with one overlay of each type, shown by the reader (FolioActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewsTest {
    // type, id, attributes, view class, content
    private static final String[][] OVERLAYS = {
        {"image", "img", "landscape='0,0,5,5' asset='i.png' thumbnail='f1.png'", "CrossfadeOverlayView"},
        {"hyperlink", "nav", "url='navto://a2#end'", "ButtonOverlayView"},
        {"hyperlink", "web", "url='http://example.com/a'", "ButtonOverlayView"},
        {"hyperlink", "app", "url='http://example.com/b' confirm='true' inApp='true'", "ButtonOverlayView"},
        {"button", "btn", "up='i.png' url='http://example.com/c'", "ButtonOverlayView"},
        {"multistate", "ms", "slideshow='5000'", "MultiStateOverlayView", "<state id='s1'><overlay type='image' id='s1i' portrait='0,0,9,9' asset='i.png'/></state>"
                + "<state id='s2'><overlay type='image' id='s2i' portrait='0,0,9,9' asset='f1.png'/></state>"},
        {"webview", "wv", "url='w.html'", "WebOverlayView"},
        {"video", "vid", "url='v.mp4' autoStart='true' delay='60000'", "VideoOverlayView"},
        {"scrollable", "scr", "asset='i.png'", "ScrollableFrameOverlayView"},
        {"sequence", "seq", "frames='f1.png,f2.png,f3.png' autoStart='true' delay='300'", "ImageSequenceOverlayView"},
        {"pan", "pan", "asset='big.png'", "ImagePanOverlayView"},
        {"hyperlink", "loc", "url='w.html'", "ButtonOverlayView"},
        {"audio", "aud", "url='a.mp3'", "AudioOverlayView"},
    };

    private final Context _context = MainApplication.getAppContext();
    /**
     * Filled in creation order by the create listener set in writeFolio; the first check takes
     * index 0 as the player the audio overlay started.
     */
    private final List<ShadowMediaPlayer> _players = new ArrayList<ShadowMediaPlayer>();
    private ActivityController<FolioActivity> _controller;
    private File _dir;

    /**
     * Each call makes a new temporary folder and sets _dir, so file and write work relative to
     * that folio.
     */
    private void writeFolio() throws Exception {
        _dir = Files.createTempDirectory("folio").toFile();
        write("Folio.xml", "<folio id='f' title='F' orientation='both'><article id='a1' title='One'/><article id='a2' title='Two'/></folio>");
        write("a2/Article.xml", "<article><tile content='p.html'/></article>");
        // Overlay i gets portrait='i,2i,20,10+i', e.g. row 3 gets portrait='3,6,20,13'; the
        // optional fifth column becomes the element's children, which only the multistate row
        // uses, for its two states.
        StringBuilder xml = new StringBuilder("<article><tile content='p.png' width='100' height='100'/>");
        for (int i = 0; i < OVERLAYS.length; i++) {
            String[] o = OVERLAYS[i];
            xml.append(String.format("<overlay type='%s' id='%s' portrait='%d,%d,20,%d' %s>%s</overlay>", o[0], o[1], i, 2 * i, 10 + i, o[2], o.length > 4 ? o[4] : ""));
        }
        write("a1/Article.xml", xml + "</article>");
        // Writes blank square PNGs into both article folders with the sizes paired here; the
        // checks later read i as 8 wide, f1 to f3 as 2, 3 and 4, and big as 60.
        for (String[] png : new String[][] {{"p", "20"}, {"i", "8"}, {"f1", "2"}, {"f2", "3"}, {"f3", "4"}, {"big", "60"}}) {
            for (String article : new String[] {"a1/", "a2/"}) {
                int size = Integer.parseInt(png[1]);
                try (FileOutputStream out = new FileOutputStream(file(article + png[0] + ".png"))) {
                    Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // Every data source reports a 5000 ms duration with no preparation delay, so players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Keeps the shadow of each media player as it is created, so a check can read its state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(shadow));
    }

    /**
     * Creates the missing parent folders as a side effect, so writes into a1/ and a2/ need no
     * setup.
     */
    private File file(String path) {
        File file = new File(_dir, path);
        file.getParentFile().mkdirs();
        return file;
    }

    private void write(String path, String text) throws Exception {
        Files.write(file(path).toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Gives up after 500 rounds of a 10 ms sleep and a looper idle, then asserts the condition;
     * the condition is evaluated once more for the assert, so a condition with side effects, such
     * as endDelays, runs one extra time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Moves only the looper's clock and runs what falls due; there is no real sleep, so background
     * threads get no extra time.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Ends the wait of each pending delayed auto start, as its delay running out would. */
    private static void endDelays() {
        // Scans the stack of every live thread and interrupts each one whose stack holds a
        // DelayedStarter frame.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            if (delayedStart(stack)) {
                thread.interrupt();
            }
        });
    }

    private static boolean delayedStart(StackTraceElement[] stack) {
        // Matches by class name suffix, so a DelayedStarter nested in any class counts.
        return Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("$DelayedStarter"));
    }

    /** The outermost overlay view of each overlay id on screen. */
    private Map<String, View> overlays() {
        Map<String, View> views = new HashMap<String, View>();
        collect(_controller.get().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, Map<String, View> views) {
        // Views whose overlay data is null are skipped; putIfAbsent keeps the first view found
        // depth first, which is the outermost because a parent is visited before its children.
        if (view instanceof IOverlayView && ((IOverlayView) view).getData() != null) {
            views.putIfAbsent(((IOverlayView) view).getData().id, view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** The URL the HTML page on screen loaded. */
    private static String pageUrl(View view) {
        // Joins the loaded URLs of every HtmlAssetView in the tree, depth first; String.valueOf
        // turns a page with no loaded URL into "null", so callers only test the end of the result.
        String url = (view instanceof HtmlAssetView) ? String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()) : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            url += pageUrl(((ViewGroup) view).getChildAt(i));
        }
        return url;
    }

    private Map<String, View> open() throws Exception {
        writeFolio();
        // Takes the reader through create, start, resume and visible, with the folio folder passed
        // in the intent.
        _controller = Robolectric.buildActivity(FolioActivity.class, new Intent(_context, FolioActivity.class)
                .putExtra("folio_dir", _dir.getAbsolutePath())).create().start().resume().visible();
        // The audio overlay is the last row, so waiting for it stands for the whole article being
        // laid out.
        return showing("aud");
    }

    private Map<String, View> showing(String id) throws InterruptedException {
        // The map is collected again after the wait, so the caller gets the views on screen at
        // that moment.
        waitFor(() -> overlays().containsKey(id));
        return overlays();
    }

    private Intent nextStarted() {
        // Each call takes the next intent the reader started off the shadow's queue, and returns
        // null when none is left.
        return shadowOf(_controller.get()).getNextStartedActivity();
    }

    private static int width(View imageView) {
        // Works only for an ImageView whose drawable is a BitmapDrawable, and gives the width of
        // its bitmap.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsEachOverlayAtItsBoundsDoingWhatItsNameSays() throws Exception {
        // The video waits for a tap.
        Map<String, View> views = open();
        // The first article, a1, holds the overlays in the order of OVERLAYS, so index i matches
        // row i.
        Article article = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio().getArticles().get(0);
        for (int i = 0; i < OVERLAYS.length; i++) {
            Overlay overlay = article.getOverlays().get(i);
            View view = views.get(overlay.id);
            assertEquals(OVERLAYS[i][3], view.getClass().getSimpleName());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // The view's margins and size in its FrameLayout must rebuild the overlay's portrait
            // bounds exactly.
            assertEquals(overlay.portraitBounds, new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height));
        }

        // The video plays on a tap; the audio starting stops it, and shows its notification.
        VideoView video = (VideoView) ((ViewGroup) views.get("vid")).getChildAt(0);
        views.get("vid").performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        View audio = views.get("aud");
        // Starting the audio pauses the playing video, and the looper idle lets the player reach
        // STARTED.
        audio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, _players.get(0).getState());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        NotificationManager notifications = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(BackgroundAudioService.NOTIFICATION_ID);
        assertEquals(R.layout.audio_overlay_notification_layout, notification.contentView.getLayoutId());
        assertEquals(BackgroundAudioService.CHANNEL_ID, notification.getChannelId());
        // Showing the notification also asks for the notification permission, which starts the
        // permission request activity.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(_controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // While the audio plays, the label in its first child shows the pause text.
        assertEquals(_context.getString(R.string.audio_pause), ((TextView) ((ViewGroup) audio).getChildAt(0)).getText());
        // Clicking the video again ends the audio player and cancels its notification, leaving
        // none.
        views.get("vid").performClick();
        assertEquals(ShadowMediaPlayer.State.END, _players.get(0).getState());
        assertEquals(0, shadowOf(notifications).size());

        // Images load, the web view shows its page, the pan moves no further than its image.
        waitFor(() -> ((IOverlayView) views.get("img")).getLifecycleDelegate().getReadyState() == ReadyState.READY_TO_DISPLAY);
        // The button shows i.png, which is 8 wide; the scrollable overlay holds its image one
        // group further down.
        assertEquals(8, width(((ViewGroup) views.get("btn")).getChildAt(0)));
        assertEquals(8, width(((ViewGroup) ((ViewGroup) views.get("scr")).getChildAt(0)).getChildAt(0)));
        // The relative url of the web overlay is resolved against the article's folder, a1.
        assertEquals(Uri.fromFile(file("a1/w.html")).toString(), shadowOf((WebView) ((ViewGroup) views.get("wv")).getChildAt(0)).getLastLoadedUrl());
        View pan = views.get("pan");
        int[] at = new int[2];
        pan.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // At the pan's top left corner, which the audio overlay over it does not cover.
        _controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1] + 1, 0));
        // Down in steps of 2.5 pixels, which the image follows to the pixel.
        _controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_MOVE, at[0] - 50, at[1] - 1.5f, 0));
        _controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, at[0] - 100, at[1] - 4, 0));
        _controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0] - 100, at[1] - 4, 0));
        // The drag goes 100 pixels left, but the 60-pixel image in a 20-wide overlay can scroll no
        // further than 60 - 20 = 40; vertically the pointer goes from one pixel below the top to
        // four above it, a scroll of 5.
        assertEquals(60 - 20, pan.getScrollX());
        assertEquals(5, pan.getScrollY());
        // The quick drag was the pan's, not a fling to the next article.
        NavigationController navigation = MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);
        // The reader is still on the first article, so the drag did not turn the page.
        assertEquals(0, navigation.getCurrentIndex());

        // A click shows the next state.
        ViewGroup multiState = (ViewGroup) views.get("ms");
        // A click hides state 1 and shows state 2.
        multiState.performClick();
        assertEquals(View.GONE, multiState.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, multiState.getChildAt(1).getVisibility());

        // Links: a browser, or after confirmation the in-app web view, which also opens the folio's files.
        views.get("loc").performClick();
        // A link to a file of the folio, w.html here, opens in WebViewActivity rather than an
        // outside browser.
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        views.get("web").performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/a", browser.getDataString());
        views.get("app").performClick();
        // A link with confirm set starts nothing until the dialog's positive button is pressed.
        assertNull(nextStarted());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent inApp = nextStarted();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        // Built from the intent the link started, the activity loads the link's URL into the web
        // view in its content.
        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, inApp).create().get();
        assertEquals("http://example.com/b", shadowOf((WebView) ((ViewGroup) webActivity.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // navto moves the reader, saving the position; the overlays left are no longer registered.
        views.get("nav").performClick();
        // navto moves the reader to article index 1 and keeps the old position, so going back is
        // possible.
        assertEquals(1, navigation.getCurrentIndex());
        assertTrue(navigation.canGoToPreviousReadingPosition());
        // The second article's page loads with the link's anchor as its fragment.
        waitFor(() -> pageUrl(_controller.get().getWindow().getDecorView()).endsWith("a2/p.html#end"));
        waitFor(() -> !overlays().containsKey("aud"));
        views.get("web").performClick();
        // An overlay view of the article just left starts nothing when clicked.
        assertNull(nextStarted());
    }

    @Test
    public void autoStartsAfterItsDelayWhenInViewAndFocusedButNotWhenPausedFirst() throws Exception {
        // Paused while the video's start waits out its delay (a minute): when the wait ends, it
        // does not start.
        Map<String, View> views = open();
        // Pausing while the video's one-minute delay is still being waited out.
        _controller.pause();
        // Keeps interrupting delayed starters until no thread is running one.
        waitFor(() -> {
            endDelays();
            return Thread.getAllStackTraces().values().stream().noneMatch(OverlayViewsTest::delayedStart);
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(ShadowVideoView.START, shadowOf((VideoView) ((ViewGroup) views.get("vid")).getChildAt(0)).getCurrentVideoState());
        _controller.resume();

        // Away and back: the article's overlays are built again.
        NavigationController navigation = MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);
        // Going to the second article and back through the saved position builds a new set of
        // overlay views.
        navigation.goToArticle(1);
        waitFor(() -> !overlays().containsKey("aud"));
        navigation.goToLastSavedPosition();
        Map<String, View> again = showing("aud");
        VideoView video = (VideoView) ((ViewGroup) again.get("vid")).getChildAt(0);
        // The new video is not started yet, as its delay has just begun.
        assertNotEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // The slideshow shows the next state after its delay. The sequence (after its delay) steps
        // through its frames, 2, 3 and 4 pixels wide, ten a second. (The looper's clock also moves
        // while views animate.)
        View frame = ((ViewGroup) again.get("seq")).getChildAt(0);
        assertEquals(2, width(frame));
        ViewGroup multiState = (ViewGroup) again.get("ms");
        assertEquals(View.GONE, multiState.getChildAt(1).getVisibility());
        // The slideshow's 5000 ms delay passing on the looper's clock brings up the second state.
        idleFor(5000);
        assertEquals(View.VISIBLE, multiState.getChildAt(1).getVisibility());
        // Each round moves the clock one frame interval, until the sequence shows f3, 4 pixels
        // wide.
        waitFor(() -> {
            idleFor(ImageSequenceOverlayView.FRAME_INTERVAL_MS);
            return width(frame) == 4;
        });

        // The video starts when its delay ends.
        waitFor(() -> {
            endDelays();
            return shadowOf(video).getCurrentVideoState() == ShadowVideoView.START;
        });
    }
}
