package Tools.DragNDrop.FileDrop;

import java.io.File;

/**
 * Receives the files dropped onto a component watched by a {@link FileDrop}.
 */
public interface FileDropListener {

	/**
	 * Called once per drop with all files of that drop.
	 */
	void filesDropped(File[] files);
}
