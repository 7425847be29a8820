/*
 * Exercises the JavaScript bridge between the app's web pages and its services under Robolectric.
 * The tests play the page by calling the mediator's out() with JSON events, and read the app's
 * replies from the last URL the WebView loaded, shaped as javascript:bridge.input(<json
 * array>,'<reply id>'). The library tests start LibraryActivity and change the shared folio map
 * from the application graph. The reading test binds a ReadingApiMediator to a bare WebView and
 * follows the current folio of FolioViewModel.
 */
package com.lorrarex.walsworth.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrarex.walsworth.LibraryActivity;
import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.library.HtmlLibraryView;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.ScrollPosition;
import com.lorrarex.walsworth.signal.collection.SignalingMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    private WebView _webView;
    private ActivityController<LibraryActivity> _library;

    private static Folio folio(String id) {
        // Builds a minimal folio with a file URI per id and both orientations, which the library
        // reports as neither installed nor viewable.
        return new Folio(id, "Title " + id, Uri.parse("file:///f/" + id), SupportedOrientations.BOTH, false);
    }

    private JsApiMediator startLibrary() throws Exception {
        _library = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = _library.get();
        // The library's HtmlLibraryView is the first child of the activity's content view.
        _webView = (HtmlLibraryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/library.html", loaded());
        // The page is in the app's own assets.
        activity.getAssets().open("library.html").close();
        // The mediator is the object registered on the WebView under the JS interface name.
        return (JsApiMediator) shadowOf(_webView).getJavascriptInterface(HtmlLibraryView.JS_INTERFACE_NAME);
    }

    private static void ready(JsApiMediator bridge, String api) {
        // The handshake sets the bridge location, which becomes the bridge prefix of every reply,
        // and then sends the Library or Reading APIReady event inside an array.
        bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        bridge.out("[{\"event\":{\"type\":\"" + api + "APIReady\",\"version\":\"1.1\",\"id\":\"x\"}}]");
    }

    private String loaded() {
        // Idling runs posted loadUrl calls before the last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(_webView).getLastLoadedUrl();
    }

    /** The single message of the last bridge input, checked to be a reply to replyId. */
    private JSONObject message(String replyId) throws Exception {
        JSONArray messages = input(replyId);
        assertEquals(1, messages.length());
        return messages.getJSONObject(0);
    }

    private JSONArray input(String replyId) throws Exception {
        String url = loaded();
        String prefix = "javascript:bridge.input(", suffix = ",'" + replyId + "')";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(suffix));
        return new JSONArray(url.substring(prefix.length(), url.length() - suffix.length()));
    }

    @Test
    public void libraryPageGetsServicesAndFolioChanges() throws Exception {
        SignalingMap<String, Folio> folios = MainApplication.getApplication().getApplicationGraph()
                .get(LibraryModel.class).getFolios();
        Folio one = folio("one");
        folios.put("one", one);
        ready(startLibrary(), "Library");

        // Once ready, the app sends every service in one _initialize input.
        JSONArray services = input("_initialize");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < services.length(); i++)
            paths.add(services.getJSONObject(i).getString("path"));
        // The order is checked because later lines pick services by index: 1 is libraryService and
        // 5 is configurationService.
        assertEquals(List.of("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        JSONObject initFolio = services.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").getJSONObject(0);
        assertEquals("one Title one false false", initFolio.getString("id") + " " + initFolio.getString("title")
                + " " + initFolio.getBoolean("isInstalled") + " " + initFolio.getBoolean("isViewable"));
        assertEquals("1.0", services.getJSONObject(5).getJSONObject("update").getString("applicationVersion"));

        Folio two = folio("two");
        // Adding to the map pushes an add message on the whole folio map path.
        folios.put("two", two);
        JSONObject added = message("_update");
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("two", added.getJSONArray("add").getJSONObject(0).getString("id"));

        // A change to a folio in the map pushes an update on that folio's keyed path.
        two.setScrollPosition(new ScrollPosition(1));
        JSONObject changed = message("_update");
        assertEquals("libraryService.folioMap['two']", changed.getString("path"));
        assertEquals("two", changed.getJSONObject("update").getString("id"));

        // A removal lists the removed id under remove.
        folios.remove("one");
        JSONObject removed = message("_update");
        assertEquals("libraryService.folioMap", removed.getString("path"));
        assertEquals("one", removed.getJSONArray("remove").getString(0));
        // A removed folio is no longer watched
        String last = loaded();
        // No new URL is loaded, so the last one is unchanged.
        one.setScrollPosition(new ScrollPosition(1));
        assertEquals(last, loaded());

        // A closed library page gets no more updates.
        _library.pause().stop().destroy();
        folios.put("three", folio("three"));
        assertEquals(last, loaded());
    }

    @Test
    public void actionsReachTheNamedServiceAndMalformedJsonIsIgnored() throws Exception {
        JsApiMediator bridge = startLibrary();
        // Clearing the log limits the counts to this test's messages.
        ShadowLog.clear();
        // The two open actions differ only in path, a known service and an unknown one, and
        // exactly one unknown-action message must be logged.
        bridge.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":["
                + "{\"action\":\"open\",\"path\":\"dialogService.alert\"},{\"action\":\"open\",\"path\":\"nothing.x\"}]}}");
        assertEquals(1, ShadowLog.getLogsForTag("JS_BRIDGE").stream()
                .filter(l -> l.msg.equals("Unknown JS action: open")).count());

        // Truncated JSON is logged and dropped, and no reply URL replaces the page URL.
        bridge.out("{\"event\":{\"type\":");
        assertTrue(ShadowLog.getLogsForTag("JS_BRIDGE").stream()
                .anyMatch(l -> l.msg.startsWith("Can't parse JSON data from bridge")));
        assertEquals("file:///android_asset/library.html", loaded());
    }

    @Test
    public void readingPageGetsTheCurrentFolioAndItsChanges() throws Exception {
        // The view model is shared through the application graph, so the mediator sees the folio
        // set here.
        FolioViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class);
        viewModel.setCurrentFolio(folio("one"));
        // The reading mediator needs only a WebView, not an activity.
        _webView = new WebView(MainApplication.getAppContext());
        ready(new ReadingApiMediator(_webView), "Reading");
        JSONObject init = message("_initialize");
        assertEquals("readingService", init.getString("path"));
        assertEquals("one", init.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Setting a new current folio pushes an update carrying its id.
        viewModel.setCurrentFolio(folio("two"));
        assertEquals("two", message("_update").getJSONObject("update").getJSONObject("currentFolio").getString("id"));
    }
}
