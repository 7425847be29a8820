package com.lorrarex.walsworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrarex.walsworth.auth.AuthenticationProvider;
import com.lorrarex.walsworth.entitlement.EntitlementService;
import com.lorrarex.walsworth.persistence.ApplicationOpenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.Module;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsTheApplicationAndItsGraphAnswers() throws Exception {
        MainApplication app = MainApplication.getApplication();
        assertTrue(app.getApplicationGraph().get(ApplicationOpenHelper.class).getWritableDatabase().isOpen());
    }
}
