/*
 * The regex drops everything from the first character that is neither a digit nor a dot, so "v1.2"
 * gives "", as does null.
 */
package com.renbera.helpers;

/** The dotted numeric part that a version name starts with ("37.7.2" of "37.7.2-beta"), or "". */
public class DotVersion {
    private final String version;

    public DotVersion(String versionName) {
        version = versionName == null ? "" : versionName.replaceFirst("[^0-9.].*", "");
    }

    public String getVersion() {
        return version;
    }
}
