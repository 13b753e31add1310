package com.welmenia;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welmenia.Utility.PrefrenceManagerData;

/**
 * Named in the manifest, so it runs once as the program starts, before any screen.
 */
public class OpenLetterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every displayImage call throws until the loader is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // PrefrenceManagerData's static methods throw until newInstance has set its preferences.
        PrefrenceManagerData.newInstance(this);
    }
}
