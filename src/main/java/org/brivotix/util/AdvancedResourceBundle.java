/*
 * Lazily created singleton around the resource bundle with base name "message". Lookups fall back
 * instead of throwing: a missing key gives back the key itself, and a non-numeric value gives 0.
 * Whichever getInstance or getInstatnce call comes first fixes the locale. The reset methods then
 * swap the bundle inside that one instance for every caller holding it.
 */
package org.brivotix.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class AdvancedResourceBundle {

    private ResourceBundle resource;

    private static AdvancedResourceBundle instance;

    private AdvancedResourceBundle() {
        this.resource = ResourceBundle.getBundle("message");
    }

    /**
     * A null locale falls back to the bundle for the default locale.
     */
    private AdvancedResourceBundle(String language, String country, String variant) {
        Locale locale = getLocale(language, country, variant);
        if (locale == null) {
            this.resource = ResourceBundle.getBundle("message");
        } else {
            this.resource = ResourceBundle.getBundle("message", locale);
        }
    }

    /**
     * Any lookup failure, such as a missing key, returns the key unchanged, so callers always get
     * a non-null string back.
     */
    public String getString(String key) {
        try {
            return resource.getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * When the key is missing, the key text itself is parsed, which for a non-numeric key yields
     * 0. A value outside int range also yields 0.
     */
    public int getInt(String key) {
        String value = getString(key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public long getLong(String key) {
        String value = getString(key);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    protected Locale getLocale(String language, String country, String variant) {
        return new Locale(language, country, variant);
    }

    /**
     * The arguments matter only on the first call. Later calls return the existing instance
     * whatever they pass, so use resetResourceBundle to change locale afterwards.
     */
    public static synchronized AdvancedResourceBundle getInstance(String language) {
        if (instance == null) {
            instance = new AdvancedResourceBundle(language, "", "");
        }
        return instance;
    }

    public static synchronized AdvancedResourceBundle getInstatnce(String language, String country) {
        if (instance == null) {
            instance = new AdvancedResourceBundle(language, country, "");
        }
        return instance;
    }

    public static synchronized AdvancedResourceBundle getInstatnce(String language, String country, String variant) {
        if (instance == null) {
            instance = new AdvancedResourceBundle(language, country, variant);
        }
        return instance;
    }

    /**
     * Loads the most specific "message" bundle that ResourceBundle finds for this language,
     * replacing the one shared by every holder of the instance.
     */
    public void resetResourceBundle(String language) {
        Locale locale = getLocale(language, "", "");
        if (locale == null) {
            this.resource = ResourceBundle.getBundle("message");
        } else {
            this.resource = ResourceBundle.getBundle("message", locale);
        }
    }

    public void resetResourceBundle(String language, String country) {
        Locale locale = getLocale(language, country, "");
        if (locale == null) {
            this.resource = ResourceBundle.getBundle("message");
        } else {
            this.resource = ResourceBundle.getBundle("message", locale);
        }
    }

    public void resetResourceBundle(String language, String country, String variant) {
        Locale locale = getLocale(language, country, variant);
        if (locale == null) {
            this.resource = ResourceBundle.getBundle("message");
        } else {
            this.resource = ResourceBundle.getBundle("message", locale);
        }
    }

}
