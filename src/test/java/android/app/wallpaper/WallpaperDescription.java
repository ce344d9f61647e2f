package android.app.wallpaper;

/**
 * Part of the host, not of the app: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class in its methods, and the Android 15 jar it runs on lacks it, so the shadow
 * cannot load. This empty class lets it load; nothing here uses it.
 */
public final class WallpaperDescription {
}
