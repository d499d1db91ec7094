package com.ar.garvarix.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The system and application properties of this running TestBank, kept in the order they were
 * set, for the issue report.
 */
public final class ApplicationInfo {

    private static ApplicationInfo applicationInfo = null;

    private final Map properties = new LinkedHashMap();

    private ApplicationInfo() {}

    public static synchronized ApplicationInfo getCurrentApplicationInfo() {
        if (applicationInfo == null) {
            applicationInfo = new ApplicationInfo();
        }
        return applicationInfo;
    }

    /**
     * A null value is kept as an empty one.
     */
    public synchronized void setProperty(String key, String value) {
        properties.put(key, value == null ? "" : value);
    }

    /**
     * @return the properties by name, in the order they were first set.
     */
    public synchronized Map getProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap(properties));
    }
}
