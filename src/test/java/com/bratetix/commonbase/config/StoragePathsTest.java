package com.bratetix.commonbase.config;

import android.os.Environment;

import com.bratetix.commonapp.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void pathsResolveUnderTheAppsFiles() {
        assertEquals(App.get().getExternalFilesDir(null).getPath() + "/", StoragePaths.resolveRootDir());
        // the class resolves its root once, for the app's package
        assertTrue(StoragePaths.TEMP_DIR.endsWith(App.get().getPackageName() + "/temp/"));
        assertTrue(StoragePaths.CRASH_DIR.endsWith(App.get().getPackageName() + "/cache/crash/"));

        // unmounted removable storage: the internal files directory
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertEquals(App.get().getFilesDir().getPath() + "/", StoragePaths.resolveRootDir());
    }
}
