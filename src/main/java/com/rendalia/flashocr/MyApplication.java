package com.rendalia.flashocr;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rendalia.flashocr.utils.DisplayManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import org.litepal.LitePal;

/**
 * The Application: keeps the application context for code that has none at hand and sets up the
 * libraries before any screen starts.
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        LitePal.INSTANCE.initialize(this);
        DisplayManager.INSTANCE.init(this);
        PDFBoxResourceLoader.init(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, BuildConfig.WECHAT_APP_ID, true);
        api.registerApp(BuildConfig.WECHAT_APP_ID);
        AppEx.INSTANCE.setMIWXAPI(api);
    }
}
