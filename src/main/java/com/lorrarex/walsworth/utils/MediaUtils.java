package com.lorrarex.walsworth.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaUtils {
    @Inject
    public MediaUtils() {
    }

    /**
     * A player for the media at the uri, not yet prepared.
     */
    public MediaPlayer createMediaPlayer(Context context, Uri uri) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, uri);
        return player;
    }
}
