/*
 * Stand-in for the native PDF engine, which cannot be had here. It parses nothing: an open
 * document only holds its file open, and every page it draws is a plain page of the asset's size
 * (white, or clear for a layer drawn over other content, with a thin frame).
 */
package com.lorrarex.walsworth.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.inject.Inject;

public class MuPdfLibrary {
    @Inject
    static Context _context;

    private final RandomAccessFile _file;

    private MuPdfLibrary(RandomAccessFile file) {
        _file = file;
    }

    public static MuPdfLibrary openDocument(String path) throws IOException {
        return new MuPdfLibrary(new RandomAccessFile(path, "r"));
    }

    /**
     * Draws the page scaled to the whole bitmap.
     */
    public void drawPage(Bitmap bitmap, boolean transparent) {
        bitmap.eraseColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        Paint frame = new Paint();
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.LTGRAY);
        frame.setStrokeWidth(_context.getResources().getDisplayMetrics().density);
        new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, frame);
    }

    public void close() throws IOException {
        _file.close();
    }
}
