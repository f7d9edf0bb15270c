/*
 * Accepts a file when the text after the last dot in its name is exactly "xml", compared
 * case-sensitively unless the filter was built with ignoreCase true. The no-argument constructor
 * makes it case-sensitive.
 */
package com.priretia.diffx.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Objects;

/**
 * This filename filter selects files with a ".xml" extension.
 *
 */
public final class XMLFilenameFilter implements FileFilter {

    /**
     * The XML file extension.
     */
    public final String ext = "xml";

    /**
     * If <code>true</code>, the file extension is case-insensitive.
     */
    public final boolean ignoreCase;

    /**
     * Creates a new XML file filter.
     */
    public XMLFilenameFilter() {
        this.ignoreCase = false;
    }

    /**
     * Creates a new XML file filter.
     *
     * @param ignoreCase If <code>true</code>, the extension is case-insensitive.
     */
    public XMLFilenameFilter(final boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    /**
     * @return Depending on the extension, this returns <code>true</code> if
     *         the specified file can be used as an XML file.
     *
     * @throws NullPointerException If the specified file is <code>null</code>.
     */
    @Override
    public boolean accept(final File file) throws NullPointerException {
        Objects.requireNonNull(file, "The specified file is null.");
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot == -1)
            return false;
        // Only the final dot-separated part counts. "data.tar.xml" passes, and "notes.XML" passes
        // only with ignoreCase. "file." yields an empty extension and fails, while ".xml" passes
        // because its dot is at index 0. Directories are judged by name alone.
        String extension = name.substring(dot+1);
        return ignoreCase ? ext.equalsIgnoreCase(extension) : ext.equals(extension);
    }

} // class XMLFilenameFilter
