/*
 * Accepts directory entries for the template list: only names with an odt extension in any letter
 * case, and, when the owner has a prefix, only those starting with one of its '/'-separated parts.
 */
package Tools.print;

import Tools.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;

final class TemplateFilenameFilter implements FilenameFilter {

	private PrintTemplateChooser owner;

	/*****************************************************************/

	TemplateFilenameFilter(PrintTemplateChooser owner) {
		this.owner = owner;
	}

	/*****************************************************************/

	@Override
	public final boolean accept(File dir, String name) {
		if (name == null) {
			return false;
		}
		
		String ext = FileUtil.getFileExtension(name);
		if (!"odt".equalsIgnoreCase(ext)) {
			return false; //wrong document type
		}

		if (owner.namePrefix != null) {
			String[] cand = owner.namePrefix.split("/");
			for (String s : cand) {
				// Parts are trimmed, so 'Rechnung / Brief' accepts 'Brief1.odt'; an empty part, as
				// in 'A//B', accepts every .odt name.
				if (name.startsWith(s.trim())) return true;
			}

			return false;
		}

		return true;
	}

}
