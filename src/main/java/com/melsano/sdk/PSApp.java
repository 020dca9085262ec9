/*
 * Runs at process start: it loads the asset client.properties into static AppConfig fields that
 * PrivateSDK reads later, such as the Facebook id and token, environment and flags. MultiDex is
 * installed while the base context is attached. instance is published so that static tracking code
 * has an application Context.
 */
package com.melsano.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.facebook.appevents.AppEventsLogger;

import java.io.InputStream;
import java.util.Properties;

import unnamed.AppConfig;
import androidx.multidex.MultiDex;

public class PSApp extends Application {
    public static PSApp instance;
    public static AppEventsLogger appEventsLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Properties properties = new Properties();
        try {
            //load file config
            AssetManager assetManager = getAssets();
            // If the asset is missing, open throws and the outer catch skips every assignment
            // below, so AppConfig keeps its defaults.
            try (InputStream inputStream = assetManager.open("client.properties")) {
                properties.load(inputStream);
            }
            //read app id
            AppConfig.appId = properties.getProperty("app_id");
            try {
                AppConfig.googleClientId = properties.getProperty("google_client_id");
            } catch (Exception e) {
            }
            //read facebook key
            try {
                // facebook_app_id goes into AppConfig.sessionToken and facebook_client_token into
                // AppConfig.deviceId; vInitFacebook later hands these two fields to FacebookSdk.
                AppConfig.sessionToken = properties.getProperty("facebook_app_id");
                AppConfig.deviceId = properties.getProperty("facebook_client_token");
            } catch (Exception e) {
            }

            //tiktok keys are read but not used
            try {
                properties.getProperty("tiktok_client_key");
                properties.getProperty("tiktok_client_secret");
            } catch (Exception e) {
            }

            //read 18+
            try {
                // A missing is18 key makes getProperty return null and trim throw, so
                // AppConfig.environment stays unchanged; "1" parses to 1, which lets the SDK
                // button be added.
                String is18Str = properties.getProperty("is18").trim();
                AppConfig.environment = Byte.parseByte(is18Str);
            } catch (Exception e) {
            }
            //auto language
            String autoLangStr = properties.getProperty("auto_language");
            // parseBoolean gives true only for "true" in any letter case; a missing key gives
            // false.
            AppConfig.loggingEnabled = Boolean.parseBoolean(autoLangStr);
        } catch (Exception e) {

        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


}
