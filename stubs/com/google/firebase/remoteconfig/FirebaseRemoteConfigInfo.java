// Stand-in for Firebase Remote Config (stubs/, see README): defaults come from an XML resource, fetched values from the address in the system property remoteconfig.url.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
