/*
 * Holds a two-part version number, parsed from text and ordered by major part, then by minor part.
 */
package com.lorrarex.walsworth.utils;

public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * Reads "major[.minor]"; a missing minor part is 0.
     */
    public static Version fromString(String version) {
        // "3" gives 3.0, "2.10" gives minor 10, and "1.2.3" drops the third part. A part that is
        // not a number throws NumberFormatException.
        String[] parts = version.trim().split("\\.");
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        // Parts compare as numbers, so 1.9 sorts before 1.10.
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public String toString() {
        // Always prints both parts, so a version read from "3" prints as "3.0".
        return _major + "." + _minor;
    }
}
