package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;

public class SetAsActivity extends Activity {
}
