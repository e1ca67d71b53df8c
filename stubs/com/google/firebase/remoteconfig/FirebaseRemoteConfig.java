// Stand-in for Firebase Remote Config (stubs/, see README): defaults come from an XML resource, fetched values from the address in the system property remoteconfig.url.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class FirebaseRemoteConfig {
    /** The setting that names where fetch reads a JSON object of string values. */
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        // Only the settings are reported; the real info also gives the last fetch time and status.
        return () -> settings;
    }

    /** Reads the defaults map of an XML resource: entry elements of key and value. */
    public synchronized void setDefaults(int resourceId) {
        try {
            // The application comes from ActivityThread by reflection, not from a Firebase app as
            // in the real library.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) defaults.put(key, parser.getText());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read defaults " + resourceId, e);
        }
    }

    /**
     * cacheExpirationSeconds is ignored and every call reads remoteconfig.url; the real fetch asks
     * the Firebase backend and honours the expiration.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String address = System.getProperty(URL_PROPERTY);
        new Thread(() -> {
            try (InputStream in = new URL(address).openStream()) {
                JSONObject values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                synchronized (this) {
                    fetched.clear();
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        fetched.put(key, values.getString(key));
                    }
                }
                source.setResult(null);
            } catch (Exception e) {
                source.setException(address == null ? new IOException("No Remote Config address is set", e) : e);
            }
        }).start();
        return source.getTask();
    }

    /** Makes the last fetched values the active ones; false when nothing was fetched. */
    public synchronized boolean activateFetched() {
        if (fetched.isEmpty()) return false;
        active.clear();
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
