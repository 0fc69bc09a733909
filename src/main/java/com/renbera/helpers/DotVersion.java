package com.renbera.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The dotted numeric part that a version name starts with ("37.7.2" of "37.7.2-beta"), or "". */
public class DotVersion {
    private static final Pattern DOTTED = Pattern.compile("^\\d+(\\.\\d+)*");
    private final String version;

    public DotVersion(String versionName) {
        Matcher matcher = DOTTED.matcher(versionName == null ? "" : versionName.trim());
        version = matcher.find() ? matcher.group() : "";
    }

    public String getVersion() {
        return version;
    }
}
