/*
 * Robolectric tests that start FolioActivity with intents naming a folio folder (as a path or a
 * Uri, with an optional manifest name or scheme) or a folio id. They then check what the shared
 * application graph's FolioViewModel, PersistenceManager and LibraryModel hold. Each test first
 * writes a small folio to a temporary folder. The tests cover persisting on pause and reopening
 * from the library by id, the other ways of giving the folder, and the activity finishing when no
 * readable folio can be found.
 */
package com.lorrarex.walsworth.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.ScrollPosition;
import com.lorrarex.walsworth.persistence.PersistenceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class LibraryModelTest {
    /**
     * The assertions read state through this graph, so they depend on it handing out the same view
     * model, persistence manager and library the activity uses.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final Context _context = MainApplication.getAppContext();

    /**
     * Writes the manifest under the given file name, plus folders a1 and a2 each holding an
     * Article.xml with one 100×100 tile and the p.html it points at; the ids must match those
     * listed in FOLIO.
     */
    private static File writeFolio(String manifest, String xml) throws IOException {
        File dir = Files.createTempDirectory("folio").toFile();
        write(new File(dir, manifest), xml);
        for (String id : new String[] {"a1", "a2"}) {
            write(new File(dir, id + "/Article.xml"), "<article><tile content='p.html' width='100' height='100'/></article>");
            write(new File(dir, id + "/p.html"), "<p>" + id + "</p>");
        }
        return dir;
    }

    private static void write(File file, String text) throws IOException {
        // Needed for the a1/ and a2/ subfolders, which FileWriter will not create itself.
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /**
     * Manifest with id lib and articles a1 and a2, the folders writeFolio creates.
     */
    private static final String FOLIO = "<folio id='lib' title='Lib' orientation='both'><article id='a1'/><article id='a2'/></folio>";

    /**
     * Only create() is run; callers either chain start/resume or check finishing right after
     * creation.
     */
    private ActivityController<FolioActivity> open(Intent intent) {
        return Robolectric.buildActivity(FolioActivity.class, intent).create();
    }

    private Intent intent() {
        return new Intent(_context, FolioActivity.class);
    }

    @Test
    public void opensAFolderPersistsItOnPauseAndReopensItFromTheLibrary() throws Exception {
        File dir = writeFolio("Folio.xml", FOLIO);
        ActivityController<FolioActivity> controller = open(intent().putExtra("folio_dir", dir.getAbsolutePath())).start().resume();
        Folio folio = _graph.get(FolioViewModel.class).getCurrentFolio();
        assertEquals("lib", folio.getId());
        // A non-default scroll position, so the reread copy below can show it came through
        // persistence.
        folio.setScrollPosition(new ScrollPosition(1));
        controller.pause();

        PersistenceManager persistenceManager = _graph.get(PersistenceManager.class);
        // Polls up to 100 × 50 ms (about 5 s), stopping as soon as anything has been persisted
        // after the pause.
        for (int i = 0; i < 100 && persistenceManager.getPersistedFolios().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The library gains a folio the first time it is persisted.
        assertSame(folio, _graph.get(LibraryModel.class).getFolios().get("lib"));
        controller.stop().destroy();

        // A fresh LibraryModel over the same persistence manager reads the folio back from
        // storage, so it must be a different instance with the saved state.
        Folio reread = new LibraryModel(_context, persistenceManager, _graph.get(FolioXmlReader.class)).getFolios().get("lib");
        assertNotSame(folio, reread);
        assertEquals(new ScrollPosition(1), reread.getScrollPosition());
        assertTrue(reread.isViewable() && reread.isInstalled());
        assertEquals("a2", reread.getArticles().get(1).getId());

        // Opening by id must find the folio in the graph's library and make that same instance
        // current again.
        FolioActivity byId = open(intent().putExtra("folioId", "lib")).get();
        assertFalse(byId.isFinishing());
        assertSame(folio, _graph.get(FolioViewModel.class).getCurrentFolio());
    }

    @Test
    public void takesTheFolderAsAUriOrWithASchemeAndAnyManifestName() throws Exception {
        File dir = writeFolio("Issue.xml", FOLIO);
        // Folder passed as a Uri, with folio_manifest naming the non-default manifest file.
        FolioActivity activity = open(intent().putExtra("folio_dir", Uri.fromFile(dir)).putExtra("folio_manifest", "Issue.xml")).get();
        assertFalse(activity.isFinishing());
        assertEquals("lib", _graph.get(FolioViewModel.class).getCurrentFolio().getId());

        // Renamed so the next open, which gives no manifest name, finds the default Folio.xml.
        new File(dir, "Issue.xml").renameTo(new File(dir, "Folio.xml"));
        activity = open(intent().putExtra("folio_dir", dir.getAbsolutePath()).putExtra("folio_scheme", "file")).get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAReadableFolio() throws Exception {
        // No extras at all; then a folder whose manifest is not Folio.xml; then a truncated
        // Folio.xml; then an id the library lacks.
        assertTrue(open(intent()).get().isFinishing());
        File dir = writeFolio("Other.xml", FOLIO);
        assertTrue(open(intent().putExtra("folio_dir", dir.getAbsolutePath())).get().isFinishing());
        write(new File(dir, "Folio.xml"), "<folio id='lib'><article");
        assertTrue(open(intent().putExtra("folio_dir", dir.getAbsolutePath())).get().isFinishing());
        assertTrue(open(intent().putExtra("folioId", "unknown")).get().isFinishing());
    }
}
