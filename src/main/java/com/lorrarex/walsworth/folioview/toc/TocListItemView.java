/*
 * Builds one table-of-contents row in code: a square thumbnail left of the title, centred
 * vertically. The image loader comes from the application graph, and setArticle rebinds both
 * views, so one row can be reused for any article.
 */
package com.lorrarex.walsworth.folioview.toc;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.model.Article;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * One article in the table of contents: its thumbnail and title.
 */
public class TocListItemView extends LinearLayout {
    private static final int THUMBNAIL_DP = 64;

    @Inject
    ImageLoader _imageLoader;

    private final ImageView _thumbnail;
    private final TextView _title;

    public TocListItemView(Context context) {
        super(context);
        // Injection comes first because setArticle uses the loader.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Dp to pixels: 64 dp at density 2.0 gives 128 px for each side of the thumbnail.
        int size = Math.round(THUMBNAIL_DP * getResources().getDisplayMetrics().density);
        _thumbnail = new ImageView(context);
        _thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_thumbnail, new LayoutParams(size, size));
        _title = new TextView(context);
        // The title is kept a quarter of the thumbnail size away from it, 32 px in that example.
        _title.setPadding(size / 4, 0, 0, 0);
        addView(_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setArticle(Article article) {
        _title.setText(article.getTitle());
        // With no thumbnail the loader is still called, with a null URI, so a reused row is handed
        // to the loader again.
        _imageLoader.displayImage((article.getThumbnail() == null) ? null : article.getThumbnail().toString(), _thumbnail);
    }
}
