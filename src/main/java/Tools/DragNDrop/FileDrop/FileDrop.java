/*
 * Registers one shared handler as the drop target of a component and, recursively, of each child
 * it holds at construction time. Children added later get no drop target. The handler accepts only
 * drags that offer a file list, as a copy, and hands the dropped files to the listener as an
 * array.
 */
package Tools.DragNDrop.FileDrop;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.RootPaneContainer;

/**
 * Makes a component (for a window: its content, with all child components) a drop target for
 * files dragged in from the system's file manager; the dropped files go to the listener.
 */
public final class FileDrop {

	private final FileDropListener listener;
	private final DropTargetAdapter dropHandler = new DropTargetAdapter() {
		@Override
		public void dragEnter(DropTargetDragEvent e) {
			if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				e.acceptDrag(DnDConstants.ACTION_COPY);
			} else {
				e.rejectDrag();
			}
		}

		@Override
		public void drop(DropTargetDropEvent e) {
			Transferable t = e.getTransferable();
			if (!t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				e.rejectDrop();
				return;
			}
			// The drop must be accepted before getTransferData is read.
			e.acceptDrop(DnDConstants.ACTION_COPY);
			try {
				List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
				listener.filesDropped((File[]) files.toArray(new File[files.size()]));
				e.dropComplete(true);
			} catch (Exception ex) {
				System.err.println("FileDrop: " + ex.getMessage());
				// Any failure, including one thrown by the listener, is logged and reported to the
				// drag source as a failed drop.
				e.dropComplete(false);
			}
		}
	};

	public FileDrop(Component target, FileDropListener listener) {
		this.listener = listener;
		if (target instanceof RootPaneContainer) {
			// For a window, registration starts at the content pane, so the window itself gets no
			// drop target.
			target = ((RootPaneContainer) target).getContentPane();
		}
		register(target);
	}

	private void register(Component c) {
		new DropTarget(c, DnDConstants.ACTION_COPY, dropHandler, true);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				register(child);
			}
		}
	}
}
