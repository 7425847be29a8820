package com.lorrarex.walsworth.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.WebViewActivity;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.OpenLinkAction;
import com.lorrarex.walsworth.folioview.controller.NavigationController;

import javax.inject.Inject;

/**
 * The actions an overlay binding runs.
 */
public class OverlayActionTasks {
    public static class ParallelActionTask {
    }

    /**
     * navto://<articleId> moves the reader to that article of the folio; any other link opens in a
     * browser, or in WebViewActivity when asked to open in the application, after the reader
     * confirms it when the link asks for that.
     */
    public static class OpenLinkActionTask implements Runnable {
        private static final String NAVTO_SCHEME = "navto";

        @Inject
        NavigationController _navigationController;

        private final OpenLinkAction _action;
        private final Context _context;

        public OpenLinkActionTask(OpenLinkAction action, Context context) {
            _action = action;
            _context = context;
            MainApplication.getApplication().getApplicationGraph().inject(this);
        }

        @Override
        public void run() {
            Uri uri = _action.uri;
            DpsLog.d(DpsLogCategory.OVERLAYS, "OpenLinkActionTask opens %s", uri);
            if (NAVTO_SCHEME.equals(uri.getScheme())) {
                _navigationController.navigateToArticle(uri.getAuthority(), uri.getFragment());
            } else if (_action.requestNavigationConfirmation) {
                new AlertDialog.Builder(_context)
                        .setMessage(uri.toString())
                        .setPositiveButton(R.string.Walsworth_ok, (dialog, which) -> openLink())
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                openLink();
            }
        }

        private void openLink() {
            // A file of the folio is no browser's to read: it opens in the app too.
            Intent intent = (_action.openInApplication || "file".equals(_action.uri.getScheme()))
                    ? new Intent(_context, WebViewActivity.class).setData(_action.uri)
                    : new Intent(Intent.ACTION_VIEW, _action.uri);
            if (!(_context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            _context.startActivity(intent);
        }
    }
}
