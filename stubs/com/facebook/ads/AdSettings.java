// Stand-in for Facebook Audience Network's AdSettings (com.facebook.android:audience-network-sdk,
// an ad service not rebuilt here). It keeps the test device hashes it is given.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<String>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
