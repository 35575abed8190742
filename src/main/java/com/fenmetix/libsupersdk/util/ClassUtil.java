/*
 * Scans each class path root that holds a package, whether an unpacked directory or a jar, and
 * collects bare class names into a set, so a name found in several roots appears once.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package on the application's class path.
 */
public class ClassUtil {

    /**
     * Returns the top-level classes directly in the package, by their names relative to it
     * ("com.a.plugin.Demo" gives "Demo"). Nested and anonymous classes are left out.
     */
    public static Set<String> getClassesOfPackage(Application app, String packageName) {
        Set<String> classes = new HashSet<String>();
        // Resource lookup needs slashes: "com.a.plugin" becomes "com/a/plugin".
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = app.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // URLs with any other protocol match neither branch and add nothing.
                if ("file".equals(url.getProtocol())) {
                    // File URLs are percent-encoded, so "%20" is decoded to a space; list() gives
                    // null when the path is not a readable directory.
                    String[] names = new File(URLDecoder.decode(url.getFile(), "UTF-8")).list();
                    if (names != null) {
                        for (String name : names) {
                            addClass(classes, name);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Keeps direct children only: with path "com/a", "com/a/Demo.class" has no
                        // further slash and passes, while "com/a/sub/X.class" is skipped.
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            addClass(classes, name.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failure ends the scan but still returns the names found so far.
            LogUtil.e("scan package " + packageName, e);
        }
        return classes;
    }

    private static void addClass(Set<String> classes, String fileName) {
        // "Demo.class" gives "Demo"; "Demo$1.class" and "notes.txt" give nothing.
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            classes.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
