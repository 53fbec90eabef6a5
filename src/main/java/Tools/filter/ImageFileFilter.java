package Tools.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Ermöglicht das anzeigen aller gängigen Bildformate. Bietet außerdem Zugriff auf alle Verzeichnisse.
 * 
 * @see FileFilter
 * @see FileNameExtensionFilter
 */
public final class ImageFileFilter extends FileFilter{
	    //Accept all directories and all gif, jpg, etc files.
	    public final boolean accept(File f) {
	        String s = "";
	        String extension = f.getName();
	        if (f.isDirectory()) {
	            return true;
	        }

	        try {
	            // With no dot, lastIndexOf gives -1, so the whole file name is taken as the
	            // extension; names such as "png" without a dot are therefore accepted.
	            s = extension.substring(extension.lastIndexOf(".") + 1);
	        } catch (StringIndexOutOfBoundsException e) {
	        }
	        // The comparison ignores case and surrounding blanks, so "photo. JPG " matches as
	        // well.
	        if (s.trim().compareToIgnoreCase("JPEG") == 0) {
	            return true;
	        }

	        if (s.trim().compareToIgnoreCase("GIF") == 0) {
	            return true;
	        }

	        if (s.trim().compareToIgnoreCase("JPG") == 0) {
	            return true;
	        }

	        if (s.trim().compareToIgnoreCase("PNG") == 0) {
	            return true;
	        }

	        if (s.trim().compareToIgnoreCase("BMP") == 0) {
	            return true;
	        }
	        return false;

	    }

		@Override
		public final String getDescription() {
			// The description must be kept in step with the extensions checked in accept.
			return "JPG, GIF, PNG, BMP";
		}
		
}
