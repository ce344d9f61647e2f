/*
 * Holds three constant arrays of literal integer ids, grouped as theme, slider and fullscreen
 * sets.
 */
package app.wallpaper;

public final class ResourceIds {

  public static final int[] themeIds = {2130903095, 2130903096, 2130903400, 2130903438, 2130903472};

  public static final int[] sliderIds = {2130903675, 2130903676, 2130903803};

  public static final int[] fullscreenIds = {2130903436};
}
