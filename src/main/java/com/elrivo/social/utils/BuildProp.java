/*
 * Reads the system's build.prop once into a Properties object, which then answers lookups by name.
 */
package com.elrivo.social.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build.prop read as properties.
 */
public class BuildProp {

    private final Properties properties = new Properties();

    private BuildProp() {
    }

    /**
     * Throws IOException when the file is missing or unreadable.
     */
    public static BuildProp load() throws IOException {
        BuildProp prop = new BuildProp();
        // The file lies in the system root directory.
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            prop.properties.load(in);
        } finally {
            // Closing in finally releases the stream even when parsing throws.
            in.close();
        }
        return prop;
    }

    public String getProperty(String name, String defaultValue) {
        // Names that are not in the file give defaultValue.
        return properties.getProperty(name, defaultValue);
    }
}
