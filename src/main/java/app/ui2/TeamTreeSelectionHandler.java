/*
 * Updates the team editor when the tree selection changes. A selected Team node below the second
 * level is looked up in the frame's dataManager.leagues by matching recordId to the team's
 * userIdent. The match becomes the frame's team, deleting is enabled, and the team is shown.
 */
package app.ui2;

import app.league.model.Team;
import app.league.model.TrainerDetails;
import app.league.model.FieldEntry;

import java.util.Iterator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TeamTreeSelectionHandler implements TreeSelectionListener {
    
    private TeamEditorFrame owner;
    
    TeamTreeSelectionHandler(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(final TreeSelectionEvent event) {
        TreePath path;
        // The path count includes the root, so the root and its direct children (counts 1 and 2)
        // disable deleting, as does a cleared selection; root, group, team has count 3 and
        // proceeds.
        if((path = event.getNewLeadSelectionPath()) == null || path.getPathCount() <= 2) {
        	this.owner.deleteButton.setEnabled(false);
            return;
        }
        
        Object lastComponent;
        if((lastComponent = path.getLastPathComponent()) instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node;
            if((node = (DefaultMutableTreeNode)lastComponent).getUserObject() instanceof Team) {
                final Team selectedTeam = (Team)node.getUserObject();
                
                TeamEditorFrame frame = this.owner;
                FieldEntry manager = this.owner.dataManager;
                int ident = selectedTeam.userIdent;
                
                // With no matching entry, team becomes null, yet deleting is still enabled and
                // showTeam runs. A non-Team node leaves the button as it was.
                TrainerDetails found = null;
                Iterator it;
				for(it = manager.leagues.iterator(); it.hasNext();) {
                    TrainerDetails details;
                    if((details = (TrainerDetails)it.next()).recordId == ident) {
                        found = details;
                        break;
                    }
                }
				
                frame.team = found;
                this.owner.deleteButton.setEnabled(true);
                this.owner.showTeam();
            }
        }
    }
}
