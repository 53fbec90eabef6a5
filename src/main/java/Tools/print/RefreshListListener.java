/*
 * Action for the refresh button: it calls loadItems directly, past the loaded flag, so the folder
 * is listed again even when the list is already loaded.
 */
package Tools.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListListener implements ActionListener {

	private PrintTemplateChooser owner;

	/**************************************************************/

	RefreshListListener(PrintTemplateChooser owner) {
		this.owner = owner;
	}

	/**************************************************************/

	@Override
	public final void actionPerformed(ActionEvent ae) {
    	owner.loadItems();
	}

}
