/*
 * Builds a five-article folio whose last Article.xml is truncated and parses it with a FolioParse
 * focused on index 2, on an executor that runs work inline. The folio's change signal records the
 * order in which articles become parsed, and the work-done signal records completions. The test
 * expects parsing to start at the focus and move outward, to stop at the first failure, to report
 * that failure once, and to refuse a second start.
 */
package com.lorrarex.walsworth.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.foliomodel.parser.FolioReaderException;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.model.Folio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class FolioParseTest {
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    @Test
    public void parsesFromTheFocusOutwardsAndStopsAtTheFirstFailure() throws Exception {
        // Five articles; the one at index 4 has a broken Article.xml.
        File dir = _tmp.newFolder();
        StringBuilder xml = new StringBuilder("<folio id=\"f\" orientation=\"both\" bindingDirection=\"left\">");
        for (int i = 0; i < 5; i++) {
            xml.append("<article id=\"a" + i + "\" title=\"A" + i + "\"/>");
            new File(dir, "a" + i).mkdir();
            Files.write(new File(dir, "a" + i + "/Article.xml").toPath(), ((i == 4) ? "<article" : "<article/>").getBytes());
        }
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // Reads the manifest from memory, using the folder's Uri as the base where article folders
        // are found.
        final Folio folio = graph.get(FolioXmlReader.class).readTopLevelFolioXml(
                new ByteArrayInputStream((xml + "</folio>").getBytes()), Uri.fromFile(dir));

        final List<Integer> order = new ArrayList<Integer>();
        // Each change rescans all five articles and appends newly parsed indices, so order holds
        // the sequence of completion.
        folio.getChangedSignal().add(changed -> {
            for (int i = 0; i < 5; i++) {
                if (folio.getArticles().get(i).isParsed() && !order.contains(i)) {
                    order.add(i);
                }
            }
        });
        final List<Operation<FolioParse.Progress>> done = new ArrayList<Operation<FolioParse.Progress>>();
        FolioParse parse = graph.get(OperationFactory.class).createFolioParse(folio, 2);
        parse.getWorkDoneSignal().add(done::add);
        // Inline executor: the whole parse finishes before start returns, so assertions need no
        // waiting.
        Executor direct = Runnable::run;
        parse.start(direct);

        // Focus 2, then 3, then 1; the next step, index 4, fails, so index 0 is never reached.
        assertEquals(List.of(2, 3, 1), order);
        assertFalse(folio.getArticles().get(0).isParsed());
        assertTrue(parse.getThrowable() instanceof FolioReaderException);
        assertEquals(1, done.size());
        assertSame(parse, done.get(0));
        // Starting again, even after the parse has finished, must throw DoubleStartException.
        try {
            parse.start(direct);
            throw new AssertionError("started twice");
        } catch (Operation.DoubleStartException expected) {
        }
    }
}
