package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;

public class FullsceenActivity extends Activity {
}
