/*
 * Displays one folio and drives its view, HUD, table of contents and navigation. onCreate finds
 * the folio in the intent extras, either by library id or by reading a manifest XML under a
 * directory URI. It then locks the requested orientation, builds the view and HUD controllers,
 * wires gestures and signal handlers, and starts a background parse at the article that has focus.
 * The running parse operation is shared between the UI thread and the parse-finished handler and
 * is always read or replaced under _folioParseOperationLock. Later lifecycle callbacks persist the
 * folio on pause, recreate the activity when device and folio orientation differ, and release
 * resources and handlers on destroy.
 */
package com.lorrarex.walsworth.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.content.ContentFactory;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.foliomodel.parser.FolioReaderException;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.folioview.controller.FolioViewController;
import com.lorrarex.walsworth.folioview.controller.HudViewController;
import com.lorrarex.walsworth.folioview.controller.NavigationController;
import com.lorrarex.walsworth.folioview.controller.ViewControllerFactory;
import com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector;
import com.lorrarex.walsworth.folioview.gesture.FolioViewGestureListener;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.folioview.view.FolioDrawerLayout;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.image.BitmapPool;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.library.operation.FolioParse;
import com.lorrarex.walsworth.library.operation.Operation;
import com.lorrarex.walsworth.library.operation.OperationFactory;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.ContentImpl;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.FolioPart;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.model.ScrollPosition;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.persistence.PersistenceManager;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.utils.DeviceUtils;
import com.lorrarex.walsworth.utils.DpsActivity;
import com.lorrarex.walsworth.utils.ModificationKey;
import com.lorrarex.walsworth.utils.StorageLocation;
import com.lorrarex.walsworth.utils.StorageUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

import static com.lorrarex.walsworth.debug.log.DpsLogCategory.ACTIVITY;
import static com.lorrarex.walsworth.debug.log.DpsLogCategory.DATABASE;
import static com.lorrarex.walsworth.debug.log.DpsLogCategory.FOLIO_CONTROLLER;
import static com.lorrarex.walsworth.debug.log.DpsLogCategory.FOLIO_VIEW;
import static com.lorrarex.walsworth.debug.log.DpsLogCategory.FOLIO_VIEWMODEL;

/**
 * Controller fields such as _hudController are set in onCreate, so callbacks that use them rely on
 * onCreate having reached that point.
 */
public class FolioActivity extends DpsActivity {
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    NavigationController _navigationController;
    @Inject
    ContentFactory _contentFactory;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    ViewControllerFactory _controllerFactory;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    FolioViewModel _viewModel;
    @Inject
    RendererFactory _rendererFactory;
    @Inject
    BitmapFactory _bitmapFactory;
    @Inject
    BitmapPool _bitmapPool;
    @Inject
    PdfManager _pdfManager;
    @Inject
    MediaPlaybackManager _mediaPlaybackManager;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;
    @Inject
    FolioViewGestureListener _gestureListener;

    /**
     * Injects in the constructor, before the platform calls onCreate, because onCreate reads the
     * injected fields at once.
     */
    public FolioActivity() {
        MainApplication.getApplication()
            .getApplicationGraph()
            .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        final Folio folio = getFolioFromExtras(extras);

        // Stops before any signal handler or controller is created, so an intent with no usable
        // folio leaves nothing to undo.
        if ((folio == null) || !folio.isViewable()) {
            DpsLog.e(FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;
        }

        _viewModel.setCurrentFolio(folio);

        // Finishes the activity when the storage volume holding the current folio disappears or is
        // no longer writable. The handler checks the volume on every storage-change signal, not
        // just the first.
        _storageChangedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void arg) {
                Folio currentFolio = _viewModel.getCurrentFolio();
                if (currentFolio != null) {
                    StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
                    if ((location == null) || !location.canWrite()) {
                        DpsLog.e(FOLIO_VIEW, "Storage location removed");
                        FolioActivity.this.finish();
                    }
                }
            }
        };

        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

        _hudController = _controllerFactory.createHudViewController(this,
                folio);
        // Starts with the HUD hidden so the folio opens full screen.
        _hudController.hideHud();

        final SupportedOrientations currentOrientationRequest = _viewModel.getOrientationToRequest();

        // NONE means the folio names no orientation this code can lock to, so the activity shows
        // the bad-binding message and closes.
        if (currentOrientationRequest == SupportedOrientations.NONE) {
            DpsLog.toast(FOLIO_VIEW, getString(R.string.Folio_view_bad_binding));
            finish();
            return;
        }

        // The orientation the device is in before the request is made. It is compared with the
        // request and later recorded in the view model as the orientation the folio was laid out
        // for.
        final Orientation oldOrientation = _deviceUtils.getCurrentOrientation();

        // For example, a PORTRAIT_ONLY folio opened on a device held in LANDSCAPE sets the flag to
        // true. Any other request leaves it false.
        if (currentOrientationRequest == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation = oldOrientation == Orientation.LANDSCAPE;
        } else if (currentOrientationRequest == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = oldOrientation == Orientation.PORTRAIT;
        }

        _deviceUtils.setRequestedOrientation(this, currentOrientationRequest, true);

        // The rest of setup is skipped while a rotation is pending. onDestroy uses the same flag
        // to skip removing navigation handlers that were never added.
        if (_activityNeedsRotation) {
            return;
        }

        // Routes the hardware volume keys to media playback volume while this activity is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        _navigationController.setCurrentFolio(folio);
        // The two handlers keep the options-menu back item in step with the navigation history.
        _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

        _folioViewController = _controllerFactory.createFolioController(folio, this);
        // The controller's view must be a FolioDrawerLayout; any other type throws a
        // ClassCastException here.
        _contentView = (FolioDrawerLayout) _folioViewController.getView();
        setContentView(_contentView);

        // shouldRecreate compares this recorded orientation with the device's current one to
        // decide whether the layout is stale.
        _viewModel.setCurrentOrientation(oldOrientation);

        // Taps that no other view consumes fall through to the listener below.
        _gestureListener.setRoot(_contentView);
        _gestureListener.setUnhandledOnDoubleTapListener(
            new GestureDetector.OnDoubleTapListener() {
                // A single tap not handled elsewhere hides the soft keyboard, drops focus (when a
                // view holds it) and toggles the HUD. It stays unhandled when there is no HUD
                // controller.
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    final View focus = getCurrentFocus();
                    if (focus != null) {
                        keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }

                    if (_hudController != null) {
                        if (_hudController.hudIsVisible()) {
                            _hudController.hideHud();
                        } else {
                            _hudController.showHud();
                        }

                        return true;
                    }

                    return false;
                }

                public boolean onDoubleTap(MotionEvent event) {
                    return false;
                }

                public boolean onDoubleTapEvent(MotionEvent event) {
                    return false;
                }
            }
        );

        // Picks the article to parse first. At BEGINNING it is index 0, or the last index for
        // right binding (12 articles give 11); otherwise it is the saved focus index.
        int focusArticleIndex = 0;

        if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            if (folio.isRightBinding()) {
                focusArticleIndex = folio.getArticles().size() - 1;
            }
        } else {
            focusArticleIndex = folio.getScrollPosition().getFocusIndex();
        }

        // Any earlier parse is cancelled before a new one is stored, so at most one parse
        // operation is tracked at a time. addOnce makes the finish handler fire just once for this
        // operation.
        synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }

            _folioParseOperation = _operationFactory.createFolioParse(folio,
                focusArticleIndex);
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

            DpsLog.d(FOLIO_VIEW, "Kicking off lazy parse of %s...",
                folio.getId());

            try {
                _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException exception) {
                // The operation was just created, so it has not been started before.
                DpsLog.e(FOLIO_VIEW, exception);
            }
        }
    }

    /**
     * Returns the folio named by the extras, or null when the extras are missing or the folio
     * can't be found or read. A "folioId" extra takes priority and is looked up in the library
     * model. Without it, the folio is read from its manifest XML under "folio_dir".
     */
    private Folio getFolioFromExtras(Bundle extras) {
        if (extras == null) {
            DpsLog.e(FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
            return null;
        } else {
            final String folioId = extras.getString("folioId");

            if (folioId != null) {
                return _libraryModel.getFolios().get(folioId);
            }

            final Object uriObject = extras.get("folio_dir");

            if (uriObject == null) {
                DpsLog.e(FOLIO_CONTROLLER, "Folio root directory was null");
                return null;
            }

            final Object schemeObject = extras.get("folio_scheme");
            String scheme;

            // Defaults to the "file" scheme, which is used only when folio_dir is not already a
            // Uri.
            if (schemeObject instanceof String) {
                scheme = (String) schemeObject;
            } else {
                scheme = "file";
            }

            final Object manifestObject = extras.get("folio_manifest");
            String manifest = "Folio.xml";

            if (manifestObject instanceof String) {
                manifest = (String) manifestObject;
            }

            // Process the root directory, adding the scheme in case it was not given.
            final Uri folioVolume;

            if (uriObject instanceof Uri) {
                folioVolume = (Uri) uriObject;
            } else {
                folioVolume = Uri.parse(scheme + "://" + uriObject.toString());
            }

            // Open a input stream to read the top level Folio XML.
            final Uri manifestUri = Uri.withAppendedPath(folioVolume, manifest);
            final Context context = getApplicationContext();
            final Folio folio;

            try {
                final InputStream xmlStream = context.getContentResolver().openInputStream(manifestUri);
                folio = _folioXmlReader.readTopLevelFolioXml(xmlStream, folioVolume);

                try {
                    // The setters below need the folio's own ModificationKey, which is read
                    // through reflection from ContentImpl's private "modificationKey" field. Any
                    // failure in this block is logged and leads to a null return.
                    final Field folioKeyField = ContentImpl.class.getDeclaredField("modificationKey");
                    folioKeyField.setAccessible(true);
                    final ModificationKey folioKey = (ModificationKey) folioKeyField.get(folio);

                    // A folio read straight from a directory has no library record, so it is
                    // marked installed and viewable, placed on the "internal" volume, and each of
                    // its parts is marked installed.
                    folio.setInstalled(folioKey, true);
                    folio.setViewable(folioKey, true);
                    folio.setVolumeId(folioKey, "internal");

                    for (String partId : folio.getPartsMap().keySet()) {
                        final FolioPart part = folio.getPartsMap().get(partId);
                        part.setInstalled(folioKey, true);
                    }

                    return folio;
                } catch (Exception exception) {
                    DpsLog.e(FOLIO_VIEW, exception);
                }
            } catch (FolioReaderException e) {
                DpsLog.e(FOLIO_VIEW, e);
            } catch (FileNotFoundException fnf) {
                DpsLog.e(FOLIO_VIEW, fnf);
            }
        }

        // Reached after any logged failure in reading or preparing the folio.
        return null;
    }

    /**
     * Builds the menu only once the folio controller exists, meaning onCreate ran to completion.
     * The About item is always removed. The back item is kept in _backButton so the navigation
     * handlers can show or hide it later.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (_folioViewController != null) {
            getMenuInflater().inflate(R.menu.folio_view_menu, menu);
            menu.removeItem(R.id.optionsMenu_about);
            _backButton = menu.findItem(R.id.folioMenu_back);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

       return true;
    }

    /**
     * Returns true for each item handled here and passes any other item to the parent class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                _navigationController.gotoLibrary();
                break;

            case R.id.folioMenu_TOC:
                toggleToc();
                break;

            case R.id.folioMenu_back:
                _navigationController.goToLastSavedPosition();
                break;

            case R.id.optionsMenu_about:
                showAboutDialog();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * A configuration change that leaves device and folio orientations different triggers a
     * deferred recreate.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(ACTIVITY, "%s@%s - onConfigurationChanged()",
            getClass().getSimpleName(),
            Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);

        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    /**
     * The hardware menu key toggles the table of contents and is always consumed. Every other key
     * goes to the parent class.
     */
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
        } else {
            result = super.onKeyDown(keyCode,
                event);
        }

        return result;
    }

    /**
     * Every touch the views don't consume goes to the shared gesture detector, whose listener
     * holds the content view as root.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hide the status bar while the HUD is hidden.
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Reuses this instance unless the intent names a different folio object or sets
     * "isResetActivity". The folio comparison is by reference.
     */
    protected void onNewIntent(Intent intent) {
        DpsLog.d(ACTIVITY, "%s@%s - onNewIntent()",
            getClass().getSimpleName(),
            Integer.toHexString(hashCode()));

        final Bundle extras = intent.getExtras();
        final Folio folio = getFolioFromExtras(extras);
        final boolean mustRecreate = (extras != null) && extras.getBoolean("isResetActivity");
        final Folio displayedFolio = _viewModel.getCurrentFolio();

        // Grouped as (new folio and different from the shown one) or mustRecreate, so a reset
        // request recreates even when the folio is null.
        if ((folio != null) && (folio != displayedFolio) || mustRecreate) {
            //
            // We've been passed a new folio. The existing Activity cannot be
            // used. Destroy the current instance, and create a new one.
            //
            setIntent(intent);
            recreate();
        }
    }

    protected void onPause() {
        super.onPause();

        // The folio is captured in a local, so the background save still has it after onDestroy
        // clears the view model. A SQLException is logged and dropped.
        final Folio folio = _viewModel.getCurrentFolio();
        if (folio != null) {
            _executor.execute(new Runnable() {
                public void run() {
                    DpsLog.d(FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s",
                            folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException exception) {
                        DpsLog.e(DATABASE, exception);
                    }
                }
            });
        }
    }

    protected void onResume() {
        super.onResume();
        // The HUD is hidden each time the activity comes back to the front, and a layout made for
        // another orientation is rebuilt.
        _hudController.hideHud();

        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    /**
     * Cleanup runs only when the activity is finishing or being recreated for a configuration
     * change. It cancels any running parse under the lock, destroys the folio controller, releases
     * renderer and bitmap resources, clears the view model and detaches signal handlers.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (isFinishing() || isChangingConfigurations()) {
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);

            // Matches onCreate, which adds these handlers only when no rotation was pending.
            if (!_activityNeedsRotation) {
                _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
                _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
            }

            _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * The parse handler may run off the UI thread, so the toast and finish are posted to it. The
     * exception is only a signal that the parse failed.
     */
    private void postParseError(Throwable exception) {
        runOnUiThread(new Runnable() {
            public void run() {
                DpsLog.toast(FOLIO_VIEW, getString(R.string.Folio_view_bad_binding));
                FolioActivity.this.finish();
            }
        });
    }

    /**
     * Opens or closes the left-edge drawer, and always hides the HUD, even when no content view
     * exists yet.
     */
    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }

        _hudController.hideHud();
    }

    /**
     * Shows the folio's local storage id and the id of the article at the saved focus index, for
     * example "Folio ID: a\nArticle ID: b". The dialog is attached to whichever activity the
     * application reports as current, and nothing is shown when none is.
     */
    private void showAboutDialog() {
        Folio folio = _viewModel.getCurrentFolio();
        if (folio != null) {
            final StringBuilder message = new StringBuilder();

            message
                .append("Folio ID: ")
                .append(folio.getLocalStorageId())
                .append("\n");

            final Article article = folio.getArticles().get(
                folio.getScrollPosition().getFocusIndex());

            message
                .append("Article ID: ")
                .append(article.getLocalStorageId());

            final Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                new AlertDialog.Builder(currentActivity)
                    .setMessage(message.toString())
                    .setPositiveButton(R.string.Walsworth_ok, null)
                    .show();
            } else {
                DpsLog.e(ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Compares the device's orientation now with the orientation recorded in the view model during
     * onCreate.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        final Orientation currentOrientation = _viewModel.getCurrentOrientation();
        return _deviceUtils.getCurrentOrientation() == currentOrientation;
    }

    /**
     * True only when the keyguard is not restricting input, the screen is on, and the orientations
     * differ. For example, a folio recorded in PORTRAIT with the device now in LANDSCAPE, screen
     * on and unlocked, returns true.
     */
    private boolean shouldRecreate(){
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        return !isActivityPaused() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    /**
     * Defers recreate() through ThreadUtils rather than calling it from inside the callback that
     * is running.
     */
    private void recreateActivity() {
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                FolioActivity.this.recreate();
            }
        }, 1, false);
    }

    /**
     * Despite the name, this checks only whether the keyguard is restricting input, as on the lock
     * screen. It does not look at the activity lifecycle.
     */
    private boolean isActivityPaused() {
        KeyguardManager km = (KeyguardManager)MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * The running lazy parse, or null. It is written by onCreate and onDestroy on the UI thread
     * and cleared by the finish handler, so every access holds _folioParseOperationLock.
     */
    private FolioParse _folioParseOperation;
    private final Object _folioParseOperationLock = new Object();

    /**
     * Clears the tracked operation under the lock, logs the folio id, or "<unknown>" when the
     * field was already cleared, and posts the bad-binding message if the parse ended with a
     * throwable.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
        new Signal.Handler<Operation<FolioParse.Progress>> () {
            public void onDispatch(Operation<FolioParse.Progress> operation) {
                String folioId = null;

                synchronized (_folioParseOperationLock) {
                    if (_folioParseOperation != null) {
                        folioId = _folioParseOperation.getFolioId();
                    }

                    _folioParseOperation = null;
                }

                DpsLog.d(FOLIO_VIEW, "Lazy parse of %s completed!",
                    (folioId == null) ? "<unknown>" : folioId);

                Throwable exception = operation.getThrowable();
                if (exception != null) {
                    postParseError(exception);
                }
            }
        };

    /**
     * Stays null when onCreate returned early and again after onDestroy; the menu and onDestroy
     * check for this.
     */
    private FolioViewController _folioViewController;
    private HudViewController _hudController;
    /**
     * Set in onCreateOptionsMenu; until then both navigation handlers find it null and skip it.
     */
    private MenuItem _backButton = null;
    /**
     * Set in onCreate when the requested orientation differs from the device's current one, and
     * read again in onDestroy.
     */
    private boolean _activityNeedsRotation = false;
    private FolioDrawerLayout _contentView = null;
    /**
     * Shows the back item when a new reading position is saved. The change is posted to the UI
     * thread because the signal may arrive on another thread.
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void arg) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((_backButton != null) && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };
    /**
     * Hides the back item when no earlier position remains, and restarts the HUD timer. The item
     * is null until the options menu has been created.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void arg) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((_backButton != null) && !_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }

                    _hudController.startHudTimer();
                }
            });
        }
    };
    /**
     * Assigned in onCreate only after a viewable folio is found, and removed from the storage
     * signal in onDestroy.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;
}
