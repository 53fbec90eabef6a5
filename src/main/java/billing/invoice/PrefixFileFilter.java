/*
 * Accepts file names that start with the given prefix or with Standard, so names beginning with
 * Standard pass whatever prefix is set.
 */
package billing.invoice;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtert Dateien nach Prefix.
 *
 */
final class PrefixFileFilter implements FilenameFilter {

    private String prefix;

    PrefixFileFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(final File dir, final String name) {
        return name.startsWith(prefix) || name.startsWith("Standard");
    }
}
