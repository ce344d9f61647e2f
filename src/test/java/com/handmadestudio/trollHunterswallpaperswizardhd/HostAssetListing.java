/*
 * Keeps only the first path segment of each name the Robolectric listing returns and drops
 * repeats, so a folder's listing yields its direct children in first-seen order.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the host, not of the app: Robolectric lists every file below an asset folder of the
 * APK with its sub-path ("Forest/wallpaper1.png"), where Android lists the folder's own entries
 * ("Forest"). This shadow gives the listing that Android gives. Registered in
 * robolectric.properties.
 */
@Implements(AssetManager.class)
public class HostAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing passes through unchanged.
        if (entries == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String entry : entries) {
            int slash = entry.indexOf('/');
            // A name without a slash is already a direct entry; "Forest/a.png", "Forest/b.png" and
            // "Sea" become "Forest" and "Sea".
            names.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
