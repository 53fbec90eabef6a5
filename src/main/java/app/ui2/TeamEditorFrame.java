/*
 * Presents an editor for one league record (a TrainerDetails held in `team`) and the club (a Team
 * held in `club`) linked to it, with both read from and written back to the FieldEntry singleton.
 * formInternalFrameOpened calls reload, which reads the current league, finds its club, fills the
 * header and then calls buildTree and showTeam to fill the sport tree and the form. The save
 * handler copies the form into `team` and `club`, calls save() on both, and ends in saveTeam.
 * saveTeam makes that league current, marks the data dirty, refreshes three other frames and
 * reloads this one. The new-team and delete handlers swap `team` and `club` for other objects
 * before the form is shown again. Shirt choices are stored as indices into
 * dataManager.sportCatalog.entries, and shirt names are matched back and forth by element 0 of
 * each catalog entry.
 */
package app.ui2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Layouts.FormularLayout;
import Layouts.HorizontalLayout;

import Tools.widget.Dialogs;
import Tools.daterange.ImagePicker;

import app.league.model.Team;
import app.league.model.TrainerDetails;
import app.league.model.FieldEntry;
import app.trainer.sport.BasketballSport;
import app.trainer.sport.FieldHockeySport;
import app.trainer.sport.FootballSport;
import app.trainer.sport.HandballSport;
import app.trainer.sport.IceHockeySport;
import app.trainer.sport.SoccerSport;
import app.trainer.sport.VolleyballSport;

import app.callback.BooleanCallback;
import app.ui.MainFrame;
import app.ui.ModuleRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXColorSelectionButton;
import org.jdesktop.swingx.JXTree;

public class TeamEditorFrame extends JInternalFrame implements BooleanCallback {

    /**
     * The club row belonging to `team`, found with findOwnTeam(team.recordId). A teamId of -1
     * marks a club created by the new-team action that has not yet been added to
     * dataManager.teams; showTeam and the save handler both branch on that value.
     */
    Team club; 
    /**
     * The league record being edited. reload sets it from dataManager.currentLeague, and the
     * new-team and delete handlers replace it.
     */
    public TrainerDetails team;
    /**
     * The FieldEntry singleton, fetched again on every reload; the tree, the shirt catalog and the
     * team and league lists all come from it.
     */
    public FieldEntry dataManager;
 
    /**
     * Crest picker. showTeam loads club.crest into it, and the save handler turns its image into a
     * new ImageIcon, or null when it has no image.
     */
    ImagePicker logoChooser;
    private JPanel mainPanel;
    private JPanel clubPanel;
    JTextField clubNameField;
    JTextField leagueNameField;
    JTextField cupNameField;
    JTextField teamNameField;
    private JToolBar toolBar;
    private JButton switchTeamButton;
    JXColorSelectionButton shirtColorButton;
    JButton deleteButton;
    private JButton newTeamButton;
    private JButton saveButton;
    private JComboBox sportCombo;
    JComboBox topShirtCombo;
    JComboBox goalkeeperShirtCombo;
    private JPanel sportSymbolPanel;
    private JScrollPane treeScrollPane;
    private JXTree teamTree;
    private JLabel relegatedLabel;
    private JLabel promotedLabel;
    private JLabel clubNameLabel;
    private JLabel headerLabel;
    private JLabel matchesPerRoundLabel;
    private JLabel leagueNameLabel;
    private JLabel backNumberColorLabel;
    private JLabel cupNameLabel;
    private JLabel matchdaysLabel;
    private JLabel sportLabel;
    private JLabel sportSymbolLabel;
    private JLabel teamNameLabel;
    private JLabel cityLabel;
    /**
     * Preview of the outfield shirt: its icon comes from the selected catalog entry, and its
     * foreground (the colour of the number text) follows shirtColorButton.
     */
    JLabel shirtPreview;
    /**
     * Second shirt preview, hidden together with its combo and label when the sport's sideIndex is
     * -1.
     */
    JLabel goalkeeperShirtPreview;
    private JLabel shirtLabel;
    private JLabel goalkeeperShirtLabel;
    private JLabel crestLabel;
    private JLabel crestIconLabel;
    private JPanel leaguePanel;
    private JPanel shirtPanel;
    private JPanel shirtPreviewPanel;
    private JPanel crestPanel;
    /**
     * The four league spinners take their values from `team` in showTeam and are read back in the
     * save handler through toString and parseInt; their ranges are set in initComponents.
     */
    JSpinner relegatedSpinner;
    JSpinner promotedSpinner;
    JSpinner matchesPerRoundSpinner;
    JSpinner matchdaysSpinner;

    /**
     * Only builds the widgets; no data is read until the frame-opened handler calls reload, so
     * fields such as `team` and `club` stay null until then.
     */
    public TeamEditorFrame() {
        
        initComponents();
    }
    
    /**
     * Reloads everything from the FieldEntry singleton: the current league, its own club, the
     * header with the current team's name and crest, the tree, and the form. Runs when the frame
     * opens and after every save or delete.
     */
    final void reload() {
        // The picker is switched active on every reload, before any data is read into it.
        logoChooser.setActive(true);

        // Fetched each time, so this frame always works on the live singleton after a save or
        // delete has changed its lists.
        dataManager = FieldEntry.getInstance();
        team = dataManager.currentLeague;
        
        // `club` must be set here because showTeam reads club.teamId right away; findOwnTeam can
        // return null, which addTeamNode treats as no club.
        club = dataManager.findOwnTeam( team.recordId );
        
        // The header is only refreshed when the team list is non-empty; with no teams the header
        // keeps its previous text and icon.
        if(!dataManager.teams.isEmpty()) {
            // The header shows the team named by currentTeamId, which can differ from the league
            // shown in the form after the new-team action.
            Team myTeam = dataManager.findTeamById(dataManager.currentTeamId);
            headerLabel.setText(myTeam.clubName);
            cityLabel.setText(myTeam.teamName);
            
            if(myTeam.crest!=null) {
                // The crest is scaled to 60 by 60 pixels with smooth scaling to fit the header's
                // icon label; without a crest the icon is cleared so the previous one does not
                // remain.
                crestIconLabel.setIcon(new ImageIcon(myTeam.crest.getImage().getScaledInstance(60,60,Image.SCALE_SMOOTH)));
            } else crestIconLabel.setIcon(null);
        }
        // The tree is rebuilt before the form so that both reflect the same state of
        // dataManager.leagues.
        buildTree();
        showTeam();
    }
    
    /**
     * Copies `team` and `club` into every form widget, refills the shirt combos from the catalog
     * filtered by the sport, and picks the sport symbol. It needs `team` and `club` to be non-null
     * and team.sport to be set.
     */
    public final void showTeam() {
        
        // A stored club is fetched again by the league's recordId; a placeholder club with teamId
        // -1 is kept as it is, so the blank club from the new-team action is not replaced by a
        // lookup.
        if (club.teamId != -1 ) {
            club = dataManager.findOwnTeam( team.recordId );
        }
        clubNameField.setText(club.clubName);
        teamNameField.setText(club.teamName);
        
        // The picker is set to null when there is no crest, so the previous team's logo does not
        // carry over to the shown team.
        if(club.crest!=null) {
            logoChooser.setImage(club.crest.getImage());
        } else logoChooser.setImage(null);

        sportCombo.setSelectedIndex(team.sport.id - 1); //index ist bei array list 0 bis x, id bis 1..x
        
        leagueNameField.setText(team.leagueName);
        cupNameField.setText(team.cupName);
        relegatedSpinner.setValue(team.relegations);
        promotedSpinner.setValue(team.promotions);
        matchdaysSpinner.setValue(team.matchDays);
        matchesPerRoundSpinner.setValue(team.gamesPerDay);
        // The button's background is the stored back-number colour; shirtColorButtonPropertyChange
        // copies it onto both previews.
        shirtColorButton.setBackground( team.backColor );
        
        // Both combos are emptied before refilling; shirtComboItemStateChanged checks
        // getItemCount() > 0, so events raised while a combo is empty change no preview.
        topShirtCombo.removeAllItems();
        goalkeeperShirtCombo.removeAllItems();

        topShirtCombo.removeActionListener(null);
        goalkeeperShirtCombo.removeActionListener(null);

        // Each catalog entry is a list: element 0 is the shirt name shown in the combos, element 1
        // a classpath resource for its icon, and element 2 is compared with sport.hasSides. Only
        // entries whose element 2 equals hasSides are added, and the same names go into both
        // combos.
        ArrayList<ArrayList> sportCatalog = dataManager.sportCatalog.entries;
        for (ArrayList<?> entry : sportCatalog) {
            if( entry.get(2).equals(team.sport.hasSides) ) {
                topShirtCombo.addItem(entry.get(0));
                goalkeeperShirtCombo.addItem(entry.get(0));
            }
        }
        topShirtCombo.addItemListener(new TopShirtComboItemForwarder(this));
        goalkeeperShirtCombo.addItemListener(new GoalkeeperShirtComboItemForwarder(this));

        
        // A sideIndex of -1 hides the second shirt preview, combo and label together; the save
        // handler then stores jerseyColor1 in jerseyColor2 as well.
        if(team.sport.sideIndex==-1) {
            goalkeeperShirtPreview.setVisible(false);
            goalkeeperShirtCombo.setVisible(false);
            goalkeeperShirtLabel.setVisible(false);
        } else {
            goalkeeperShirtPreview.setVisible(true);
            goalkeeperShirtCombo.setVisible(true);
            goalkeeperShirtLabel.setVisible(true);
        }
        
        // jerseyColor1 and jerseyColor2 index the full catalog rather than the filtered combo, so
        // the name is looked up in the catalog and then selected by value. For example,
        // jerseyColor1 = 4 selects the name held in element 0 of entries.get(4). A name that the
        // filter left out of a non-editable combo leaves the selection unchanged.
        String topColor = ((ArrayList) dataManager.sportCatalog.entries.get(team.jerseyColor1)).get(0).toString();
        String sideColor = ((ArrayList) dataManager.sportCatalog.entries.get(team.jerseyColor2)).get(0).toString();
        topShirtCombo.setSelectedItem(topColor);
        goalkeeperShirtCombo.setSelectedItem(sideColor);
        
        deleteButton.setVisible(true);
        
        // sport.id follows the order of sportCombo, 1 to 7. For example, id 6 gives combo index 5,
        // "Handball", and the icon hand.png. An id outside 1 to 7 matches no case and leaves the
        // previous icon in place.
        switch (team.sport.id) {
           
            case 5: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/foot.png")));
                }
            break;
            case 7: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/feld.png")));
                }
            break;
            case 6: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/hand.png")));
                }
            break;
            case 1: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/fu.png")));
                }
            break;
            case 2: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/basket.png")));
                }
            break;
            case 3: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/puck.png")));
                }
            break;
            case 4: {
                    sportSymbolLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/symbols/volley.png")));
                }    
            break;
        }
    }

    /**
     * Builds a new tree model: a root with seven sport nodes in fixed order, and under each node
     * the club of every league whose sport has that exact class. Because the whole model is
     * replaced, earlier expansion and selection are lost, and expandAll opens every node again.
     */
    final void buildTree() {
      
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("Teams");
        
        DefaultMutableTreeNode fu = new DefaultMutableTreeNode("Fußball");
        top.add(fu);
        DefaultMutableTreeNode bk = new DefaultMutableTreeNode("Basektball");
        top.add(bk);
        DefaultMutableTreeNode ic = new DefaultMutableTreeNode("Eishockey");
        top.add(ic);
        DefaultMutableTreeNode vb = new DefaultMutableTreeNode("Volleyball");
        top.add(vb);
        DefaultMutableTreeNode hb = new DefaultMutableTreeNode("Handball");
        top.add(hb);
        DefaultMutableTreeNode fb = new DefaultMutableTreeNode("Football");
        top.add(fb);
        DefaultMutableTreeNode hc = new DefaultMutableTreeNode("Feldhockey");
        top.add(hc);
        
        // Leagues keep their order from dataManager.leagues within each sport node; a league whose
        // sport matches none of the seven classes gets no node.
        ArrayList<TrainerDetails> teamList = dataManager.leagues;
        for(TrainerDetails t : teamList) {
            // getClass() equality matches only the exact class, so an instance of a subclass of
            // one of these sport classes would not be placed in the tree.
            if( t.sport.getClass() == SoccerSport.class ) {
                addTeamNode(fu, t);
            }
            if( t.sport.getClass() == BasketballSport.class ) {
                addTeamNode(bk, t);
            }
            if( t.sport.getClass() == IceHockeySport.class ) {
                addTeamNode(ic, t);
            }
            if( t.sport.getClass() == VolleyballSport.class ) {
                addTeamNode(vb, t);
            }
            if( t.sport.getClass() == HandballSport.class ) {
                addTeamNode(hb, t);
            }
            if( t.sport.getClass() == FootballSport.class ) {
                addTeamNode(fb, t);
            }
            if( t.sport.getClass() == FieldHockeySport.class ) {
                addTeamNode(hc, t);
            }
        }
        
        DefaultTreeModel model = new DefaultTreeModel(top);
        teamTree.setModel(model);
        
        // The selection listener is registered on the tree's selection model, which is kept when
        // setModel replaces the tree model above.
        teamTree.getSelectionModel().addTreeSelectionListener(new TeamTreeSelectionHandler(this));
        
        teamTree.expandAll();
    }

    /**
     * Adds the league's club, not the league itself, as the node's user object, so the tree shows
     * the Team's toString. Leagues without a club are skipped.
     */
    private void addTeamNode(DefaultMutableTreeNode parent, TrainerDetails t) {
        Team ownTeam = dataManager.findOwnTeam(t.recordId);
        if( ownTeam==null) return;
        DefaultMutableTreeNode teamNode = new DefaultMutableTreeNode(ownTeam);
        parent.add(teamNode);
    }

    /**
     * Calls no save() itself: it makes `team` the current league, sets the dirty flag, asks the
     * other frames to reload and finally reloads this frame. The busy flag is set on MainFrame for
     * the whole sequence and cleared at the end.
     */
    final void saveTeam() {
         
        MainFrame.setBusy(true);
        
        // The new current id and the dirty flag are set first, so the frame refreshes below and
        // reload all run after they are stored.
        FieldEntry.setCurrentTeamId(team.recordId);
        dataManager.dirty = true;
        
        // update related forms
        RosterFrame roster = (RosterFrame) ModuleRegistry.getFrame(RosterFrame.class);
        // The roster, match setup and training frames are looked up in ModuleRegistry by class,
        // cast, and told to reload in this order.
        roster.loadTeam();

        MatchSetupDialog f2 = (MatchSetupDialog) ModuleRegistry.getFrame(MatchSetupDialog.class);
        f2.initGame();

        TrainingSessionFrame f3 = (TrainingSessionFrame) ModuleRegistry.getFrame(TrainingSessionFrame.class);
        f3.loadData();
        
        // reload runs last, rebuilding the tree, the header and the form from the singleton after
        // the other frames have updated.
        reload();

        MainFrame.setBusy(false);
    }

    /**
     * Callback required by BooleanCallback. This frame ignores the setting.
     */
    @Override
    public final void setBold(boolean b) {
    }

    // handlers called by the listeners registered on the components

    void shirtComboItemStateChanged(ItemEvent evt) {
        // Looks up the selected name in the full catalog and sets the preview that belongs to the
        // combo that fired: the top combo updates shirtPreview and the other combo updates
        // goalkeeperShirtPreview. The item-count check keeps getSelectedItem() from being read on
        // an empty combo.
        JComboBox source = (JComboBox) evt.getSource();
        if (source.getItemCount() > 0) {
            // The catalog is scanned from the start and the first entry with a matching name wins,
            // because of the returns below; later entries with the same name are never used.
            for (ArrayList entry : (ArrayList<ArrayList>) dataManager.sportCatalog.entries) {
                if (source.getSelectedItem().toString().equals(entry.get(0)) && evt.getSource() == topShirtCombo) {
                    // Element 1 of the entry is loaded as a classpath resource for the icon;
                    // updateUI then refreshes the label.
                    shirtPreview.setIcon(new ImageIcon(getClass().getResource(entry.get(1).toString())));
                    shirtPreview.updateUI();
                    return;
                }
                if (source.getSelectedItem().toString().equals(entry.get(0)) && evt.getSource() == goalkeeperShirtCombo) {
                    goalkeeperShirtPreview.setIcon(new ImageIcon(getClass().getResource(entry.get(1).toString())));
                    goalkeeperShirtPreview.updateUI();
                    return;
                }
            }
        }
    }

    /**
     * This is the only shown path that first fills the form; every later refresh comes through
     * saveTeam.
     */
    void formInternalFrameOpened(InternalFrameEvent evt) {
        reload();
    }

    /**
     * Saves nothing from the form: it only makes the shown league current and refreshes the
     * dependent frames through saveTeam.
     */
    void switchTeamButtonActionPerformed(ActionEvent evt) {
        saveTeam();
    }

    /**
     * Writes the form into `team` and `club` and saves both, but only when a club name is entered;
     * an empty name shows a message and changes nothing.
     */
    void saveButtonActionPerformed(ActionEvent evt) {
        if (!clubNameField.getText().isEmpty()) {
            // Spinner values come back as Objects and are converted through toString and parseInt.
            // The models set in initComponents keep them in range through the UI, for example 0 to
            // 20 for matches per round.
            team.gamesPerDay = Integer.parseInt(matchesPerRoundSpinner.getValue().toString());
            team.relegations = Integer.parseInt(relegatedSpinner.getValue().toString());
            team.promotions = Integer.parseInt(promotedSpinner.getValue().toString());
            team.matchDays = Integer.parseInt(matchdaysSpinner.getValue().toString());
            team.leagueName = leagueNameField.getText();
            team.cupName = cupNameField.getText();
            team.backColor = shirtColorButton.getBackground();

            // Both indices start at 0 and so stay 0 when no catalog name matches. Each combo name
            // is mapped back to its position in the full catalog; for example, a name found at
            // catalog position 3 stores 3 in jerseyColor1, which showTeam reads back with
            // entries.get(3).
            int shirtIndex = 0;
            int goalkeeperShirtIndex = 0;
            for (ArrayList entry : (ArrayList<ArrayList>) dataManager.sportCatalog.entries) {
                if (topShirtCombo.getSelectedItem().toString().equals(entry.get(0).toString())) {
                    shirtIndex = dataManager.sportCatalog.entries.indexOf(entry);
                }
                if (goalkeeperShirtCombo.getSelectedItem().toString().equals(entry.get(0).toString())) {
                    goalkeeperShirtIndex = dataManager.sportCatalog.entries.indexOf(entry);
                }
            }
            team.jerseyColor1 = shirtIndex;
            // A sport with a negative sideIndex has the second combo hidden, so its stored second
            // colour copies the first.
            if (team.sport.sideIndex >= 0) {
                team.jerseyColor2 = goalkeeperShirtIndex;
            } else {
                team.jerseyColor2 = team.jerseyColor1;
            }

            // A stored club is fetched again; with a placeholder club the league is new, so it is
            // appended to dataManager.leagues here, before it is saved.
            if (club.teamId != -1) {
                club = dataManager.findOwnTeam(team.recordId);
            } else {
                dataManager.leagues.add(team);
            }
            club.clubName = clubNameField.getText();
            club.teamName = teamNameField.getText();
            if (logoChooser.getImage() != null) {
                club.crest = new ImageIcon(logoChooser.getImage());
            } else {
                club.crest = null;
            }
            // The same placeholder check puts the new club into dataManager.teams after its fields
            // have been filled.
            if (club.teamId == -1) {
                dataManager.teams.add(club);
            }
            // The league is saved first, and the club's userIdent is read from team.recordId only
            // afterwards, so the club is linked to whatever id the league holds once it is saved.
            team.save();
            club.userIdent = team.recordId;
            club.save();
            // The tree is rebuilt here, and saveTeam rebuilds it again through reload.
            buildTree();
            saveTeam();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Bitte Geben Sie einen Vereinsnamen ein.");
        }
    }

    /**
     * Asks for a sport and, if one is chosen, starts an unsaved league with that sport and a
     * placeholder club, then shows it; cancelling (a null choice) changes nothing. Nothing is
     * stored until the save handler runs.
     */
    void newTeamButtonActionPerformed(ActionEvent evt) {
        // Same order as the sportCombo model, so the sport picked here shows at the matching combo
        // index once showTeam uses sport.id.
        Object[] sports = {"Fu\u00dfball", "Basektball", "Eishockey", "Volleyball", "Football", "Handball", "Feldhockey"};
        Object choice = JOptionPane.showInputDialog(null, "Bitte w\u00e4hlen Sie eine Sportart", "Neues Team",
                JOptionPane.INFORMATION_MESSAGE, null, sports, sports[0]);
        if (choice != null) {
            team = new TrainerDetails();
            if (choice.equals(sports[0])) {
                team.sport = new SoccerSport();
            } else if (choice.equals(sports[1])) {
                team.sport = new BasketballSport();
            } else if (choice.equals(sports[2])) {
                team.sport = new IceHockeySport();
            } else if (choice.equals(sports[3])) {
                team.sport = new VolleyballSport();
            } else if (choice.equals(sports[4])) {
                team.sport = new FootballSport();
            } else if (choice.equals(sports[5])) {
                team.sport = new HandballSport();
            } else if (choice.equals(sports[6])) {
                team.sport = new FieldHockeySport();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Diese Sportart ist noch nicht implementiert.");
            }
            // The back-number colour starts as white; every other field keeps the value a new
            // TrainerDetails starts with.
            team.backColor = Color.WHITE;
            // showTeam and the save handler treat this club as unsaved through its teamId of -1,
            // so the save handler adds both objects to the in-memory lists.
            club = new Team(-1);
            club.teamType = -1;
            showTeam();
        }
    }

    /**
     * After confirmation, deletes the league row from the database and from dataManager.leagues.
     * It then shows the first remaining league, or builds and saves a default league and club when
     * none are left, and calls saveTeam so the chosen league becomes current.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        if (Dialogs.confirm("Wollen Sie das Team wirklich l\u00f6schen?")) {
            // A current id that points to the deleted league is reset to 0 before the row is
            // removed.
            if (FieldEntry.getCurrentTeamId() == team.recordId) {
                FieldEntry.setCurrentTeamId(0);
            }
            TrainerDetails deleted = team;
            DbQuery database = Main.getDatabase();
            QueryBuilder statement = new QueryBuilder();
            // The delete statement is built in the order begin, where clause, build, and only then
            // executed; it targets the TR_TRAINERDETAILS row whose ID equals the league's
            // recordId.
            statement.beginDelete("TR_TRAINERDETAILS");
            statement.addIntWhere("ID", deleted.recordId);
            statement.buildDelete();
            database.executeCommand(statement);

            dataManager.leagues.remove(team);
            if (!dataManager.leagues.isEmpty()) {
                // The first remaining league in list order becomes the one shown; its club is
                // fetched by showTeam during the reload inside saveTeam.
                team = (TrainerDetails) dataManager.leagues.get(0);
            } else {
                // no team left: create a default one
                team = new TrainerDetails();
                // The defaults are set in full, including shirt indices 1 and 2 into the catalog
                // and three matchdays with three matches each, because this league is saved at
                // once rather than edited first.
                team.jerseyColor1 = 1;
                team.jerseyColor2 = 2;
                team.backColor = Color.WHITE;
                team.matchDays = 3;
                team.promotions = 0;
                team.relegations = 0;
                team.leagueName = "myLeague";
                team.cupName = "myCup";
                team.sport = new SoccerSport();
                team.gamesPerDay = 3;
                // The league is saved before the club is built, so the club's constructor receives
                // the recordId the league holds after saving.
                team.save();
                club = new Team(team.recordId);
                club.teamType = -1;
                club.clubName = "myClub";
                club.teamName = "myTeam";
                club.save();
            }
            saveTeam();
        }
    }

    /**
     * Runs on any property change of the colour button, not only its background, and copies the
     * button's background onto both previews as the colour of the number text.
     */
    void shirtColorButtonPropertyChange(PropertyChangeEvent evt) {
        shirtPreview.setForeground(shirtColorButton.getBackground());
        goalkeeperShirtPreview.setForeground(shirtColorButton.getBackground());
    }
    
    /**
     * Creates every widget, sets the fixed texts, spinner ranges and icons, attaches the listeners
     * and lays out the panels; no data is read here, and pack() sizes the frame at the end.
     */
    private void initComponents() {
        
        new JOptionPane();
        mainPanel = new JPanel();
        clubPanel = new JPanel();
        clubNameLabel = new JLabel();
        clubNameField = new JTextField();
        teamNameLabel = new JLabel();
        teamNameField = new JTextField();
        sportLabel = new JLabel();
        sportCombo = new JComboBox<>();
        crestPanel = new JPanel();
        crestLabel = new JLabel();
        logoChooser = new ImagePicker();
        leaguePanel = new JPanel();
        leagueNameLabel = new JLabel();
        leagueNameField = new JTextField();
        matchesPerRoundLabel = new JLabel();
        matchesPerRoundSpinner = new JSpinner();
        matchdaysLabel = new JLabel();
        matchdaysSpinner = new JSpinner();
        promotedLabel = new JLabel();
        promotedSpinner = new JSpinner();
        relegatedLabel = new JLabel();
        relegatedSpinner = new JSpinner();
        cupNameField = new JTextField();
        cupNameLabel = new JLabel();
        toolBar = new JToolBar();
        switchTeamButton = new JButton();
        saveButton = new JButton();
        newTeamButton = new JButton();
        deleteButton = new JButton();
        shirtPanel = new JPanel();
        shirtPreviewPanel = new JPanel();
        shirtPreview = new JLabel();
        goalkeeperShirtPreview = new JLabel();
        topShirtCombo = new JComboBox<>();
        goalkeeperShirtCombo = new JComboBox<>();
        shirtLabel = new JLabel();
        goalkeeperShirtLabel = new JLabel();
        backNumberColorLabel = new JLabel();
        shirtColorButton = new JXColorSelectionButton();
        sportSymbolPanel = new JPanel();
        sportSymbolLabel = new JLabel();
        treeScrollPane = new JScrollPane();
        teamTree = new JXTree();
        headerLabel = new JLabel();
        cityLabel = new JLabel();
        crestIconLabel = new JLabel();

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The listener is added while the frame is built, so it is already in place when the
        // frame-opened event arrives.
        addInternalFrameListener(new TeamEditorOpenedForwarder(this));

        //======== clubPanel ========
        {
            clubPanel.setBorder(BorderFactory.createEtchedBorder());
            // Label and field are added in pairs, label first, and that order is kept for every
            // row of this panel.
            clubPanel.setLayout(new FormularLayout());

            //---- clubNameLabel ----
            clubNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            clubNameLabel.setLabelFor(clubNameField);
            clubNameLabel.setText("Vereinsname");
            clubPanel.add(clubNameLabel);
            clubPanel.add(clubNameField);

            //---- teamNameLabel ----
            teamNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            teamNameLabel.setLabelFor(teamNameField);
            teamNameLabel.setText("Mannschaftsname");
            clubPanel.add(teamNameLabel);
            clubPanel.add(teamNameField);

            //---- sportLabel ----
            sportLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            sportLabel.setText("Sportart");
            clubPanel.add(sportLabel);

            //---- sportCombo ----
            sportCombo.setModel(new DefaultComboBoxModel<>(new String[] {
                "Fu\u00dfball",
                "Basektball",
                "Eishockey",
                "Volleyball",
                "Football",
                "Handball",
                "Feldhockey"
            }));
            // The sport can only be chosen when a new team is created; this combo only shows
            // sport.id - 1, so its item order must match the ids used in showTeam's switch.
            sportCombo.setEnabled(false);
            clubPanel.add(sportCombo);
        }

        //======== crestPanel ========
        {

            //---- crestLabel ----
            crestLabel.setHorizontalAlignment(SwingConstants.CENTER);
            // Placeholder caption shown below the logo picker.
            crestLabel.setText("[vereinswappen]");

            GroupLayout crestPanelLayout = new GroupLayout(crestPanel);
            crestPanel.setLayout(crestPanelLayout);
            crestPanelLayout.setHorizontalGroup(
                crestPanelLayout.createParallelGroup()
                    .addComponent(crestLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                    .addGroup(crestPanelLayout.createSequentialGroup()
                        .addComponent(logoChooser, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            crestPanelLayout.setVerticalGroup(
                crestPanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, crestPanelLayout.createSequentialGroup()
                        .addComponent(logoChooser, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(crestLabel)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //======== leaguePanel ========
        {
            leaguePanel.setBorder(BorderFactory.createTitledBorder("Liga"));

            //---- leagueNameLabel ----
            leagueNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            leagueNameLabel.setText("Liganame");

            //---- leagueNameField ----
            leagueNameField.setText("Kreisklasse C");

            //---- matchesPerRoundLabel ----
            matchesPerRoundLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            matchesPerRoundLabel.setText("Spiele pro Spieltag");

            //---- matchesPerRoundSpinner ----
            matchesPerRoundSpinner.setModel(new SpinnerNumberModel(0, 0, 20, 1));

            //---- matchdaysLabel ----
            matchdaysLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            matchdaysLabel.setText("Spieltage");

            //---- matchdaysSpinner ----
            matchdaysSpinner.setModel(new SpinnerNumberModel(0, 0, 40, 1));

            //---- promotedLabel ----
            promotedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            promotedLabel.setText("Aufsteiger");

            //---- promotedSpinner ----
            promotedSpinner.setModel(new SpinnerNumberModel(0, 0, 10, 1));

            //---- relegatedLabel ----
            relegatedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            relegatedLabel.setText("Absteiger");

            //---- relegatedSpinner ----
            relegatedSpinner.setModel(new SpinnerNumberModel(0, 0, 10, 1));

            //---- cupNameLabel ----
            cupNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            cupNameLabel.setText("Pokalname");

            GroupLayout leaguePanelLayout = new GroupLayout(leaguePanel);
            leaguePanel.setLayout(leaguePanelLayout);
            leaguePanelLayout.setHorizontalGroup(
                leaguePanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, leaguePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cupNameLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cupNameField, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(matchdaysLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(matchesPerRoundLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(leagueNameLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(leaguePanelLayout.createSequentialGroup()
                                .addGroup(leaguePanelLayout.createParallelGroup()
                                    .addComponent(matchesPerRoundSpinner)
                                    .addComponent(matchdaysSpinner, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(promotedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(relegatedLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(promotedSpinner)
                                    .addComponent(relegatedSpinner, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)))
                            .addComponent(leagueNameField))
                        .addContainerGap())
            );
            leaguePanelLayout.setVerticalGroup(
                leaguePanelLayout.createParallelGroup()
                    .addGroup(leaguePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(leaguePanelLayout.createParallelGroup()
                            .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cupNameLabel)
                                .addComponent(cupNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(leagueNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(leagueNameLabel)))
                        .addGap(20, 20, 20)
                        .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(relegatedLabel)
                            .addComponent(relegatedSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(matchesPerRoundSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(matchesPerRoundLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leaguePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(promotedLabel)
                            .addComponent(promotedSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(matchdaysSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(matchdaysLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //======== toolBar ========
        {
            toolBar.setBorder(BorderFactory.createEtchedBorder());
            toolBar.setFloatable(false);

            //---- switchTeamButton ----
            switchTeamButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
            switchTeamButton.setText("Team wechseln");
            switchTeamButton.addActionListener(new SwitchTeamButtonActionForwarder(this));
            toolBar.add(switchTeamButton);

            //---- saveButton ----
            saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
            saveButton.setText("Speichern");
            saveButton.addActionListener(new SaveButtonActionForwarder(this));
            toolBar.add(saveButton);

            //---- newTeamButton ----
            newTeamButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
            newTeamButton.setText("Neues Team");
            newTeamButton.addActionListener(new NewTeamButtonActionForwarder(this));
            toolBar.add(newTeamButton);

            //---- deleteButton ----
            deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
            deleteButton.setText("L\u00f6schen");
            deleteButton.setEnabled(false);
            deleteButton.addActionListener(new DeleteButtonActionForwarder(this));
            toolBar.add(deleteButton);
        }

        //======== shirtPanel ========
        {
            shirtPanel.setBorder(BorderFactory.createTitledBorder("Trikot Style"));

            //======== shirtPreviewPanel ========
            {
                shirtPreviewPanel.setBorder(BorderFactory.createEtchedBorder());
                shirtPreviewPanel.setOpaque(false);
                // HorizontalLayout with a 5-pixel gap places the two shirt previews side by side.
                HorizontalLayout shirtPreviewPanelLayout = new HorizontalLayout();
                shirtPreviewPanelLayout.setGap(5);
                shirtPreviewPanel.setLayout(shirtPreviewPanelLayout);

                //---- shirtPreview ----
                shirtPreview.setFont(new Font("Arial", Font.BOLD, 36));
                // White number text matches the white default of shirtColorButton set further
                // down, until showTeam applies the stored colour.
                shirtPreview.setForeground(new Color(255, 255, 255));
                shirtPreview.setHorizontalAlignment(SwingConstants.CENTER);
                shirtPreview.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/trikots/trikot_blue.png")));
                // The number is drawn centred over the shirt icon because the text position is
                // centred; the second preview shows "1".
                shirtPreview.setText("10");
                shirtPreview.setHorizontalTextPosition(SwingConstants.CENTER);
                shirtPreview.setMaximumSize(null);
                shirtPreview.setMinimumSize(null);
                shirtPreviewPanel.add(shirtPreview);

                //---- goalkeeperShirtPreview ----
                goalkeeperShirtPreview.setFont(new Font("Arial", Font.BOLD, 36));
                goalkeeperShirtPreview.setForeground(new Color(255, 255, 255));
                goalkeeperShirtPreview.setHorizontalAlignment(SwingConstants.CENTER);
                goalkeeperShirtPreview.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/trikots/trikot_arsenal.png")));
                goalkeeperShirtPreview.setText("1");
                goalkeeperShirtPreview.setHorizontalTextPosition(SwingConstants.CENTER);
                goalkeeperShirtPreview.setMaximumSize(null);
                goalkeeperShirtPreview.setMinimumSize(null);
                shirtPreviewPanel.add(goalkeeperShirtPreview);
            }

            //---- topShirtCombo ----
            topShirtCombo.setModel(new DefaultComboBoxModel<>(new String[] {
                "milan",
                "juve",
                "ajax",
                "barcelona",
                "bvb",
                "blue/white"
            }));

            //---- goalkeeperShirtCombo ----
            goalkeeperShirtCombo.setModel(new DefaultComboBoxModel<>(new String[] {
                "milan",
                "juve",
                "ajax",
                "barcelona",
                "bvb",
                "blue/white"
            }));

            //---- shirtLabel ----
            shirtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            shirtLabel.setText("Trikot");

            //---- goalkeeperShirtLabel ----
            goalkeeperShirtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            goalkeeperShirtLabel.setText("Trikot Torwart");

            //---- backNumberColorLabel ----
            backNumberColorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            backNumberColorLabel.setText("Farbe R\u00fccken-Nr.");

            //---- shirtColorButton ----
            shirtColorButton.setBackground(new Color(255, 255, 255));
            // The colour button is fixed at 37 by 37 pixels through its minimum, maximum and
            // preferred sizes.
            shirtColorButton.setMaximumSize(new Dimension(37, 37));
            shirtColorButton.setMinimumSize(new Dimension(37, 37));
            shirtColorButton.setPreferredSize(new Dimension(37, 37));
            // This listener links the colour button to shirtColorButtonPropertyChange's update of
            // the previews.
            shirtColorButton.addPropertyChangeListener(new PropertyChangeForwarder(this));

            GroupLayout shirtPanelLayout = new GroupLayout(shirtPanel);
            shirtPanel.setLayout(shirtPanelLayout);
            shirtPanelLayout.setHorizontalGroup(
                shirtPanelLayout.createParallelGroup()
                    .addGroup(shirtPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(shirtPreviewPanel, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(shirtPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(backNumberColorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(shirtLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(goalkeeperShirtLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(shirtPanelLayout.createParallelGroup()
                            .addComponent(shirtColorButton, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(topShirtCombo, 0, 160, Short.MAX_VALUE)
                            .addComponent(goalkeeperShirtCombo, GroupLayout.Alignment.TRAILING, 0, 160, Short.MAX_VALUE))
                        .addContainerGap())
            );
            shirtPanelLayout.setVerticalGroup(
                shirtPanelLayout.createParallelGroup()
                    .addGroup(shirtPanelLayout.createSequentialGroup()
                        .addGroup(shirtPanelLayout.createParallelGroup()
                            .addGroup(shirtPanelLayout.createSequentialGroup()
                                .addGap(51, 51, 51)
                                .addGroup(shirtPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(shirtLabel)
                                    .addComponent(topShirtCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(shirtPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(goalkeeperShirtCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(goalkeeperShirtLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(shirtPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(backNumberColorLabel)
                                    .addComponent(shirtColorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(shirtPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(shirtPreviewPanel, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
            );
        }

        //======== sportSymbolPanel ========
        {
            sportSymbolPanel.setBorder(BorderFactory.createEtchedBorder());

            //---- sportSymbolLabel ----
            sportSymbolLabel.setHorizontalAlignment(SwingConstants.CENTER);

            GroupLayout sportSymbolPanelLayout = new GroupLayout(sportSymbolPanel);
            sportSymbolPanel.setLayout(sportSymbolPanelLayout);
            sportSymbolPanelLayout.setHorizontalGroup(
                sportSymbolPanelLayout.createParallelGroup()
                    .addComponent(sportSymbolLabel, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
            );
            sportSymbolPanelLayout.setVerticalGroup(
                sportSymbolPanelLayout.createParallelGroup()
                    .addComponent(sportSymbolLabel, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
            );
        }

        //---- teamTree ----
        teamTree.setExpandedIcon(null);
        treeScrollPane.setViewportView(teamTree);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup()
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(treeScrollPane, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
                        .addComponent(leaguePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                            .addComponent(sportSymbolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(clubPanel, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(crestPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(shirtPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup()
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(mainPanelLayout.createParallelGroup()
                        .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(crestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(sportSymbolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(clubPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(leaguePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(shirtPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 200, Short.MAX_VALUE)
                            .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );

        //---- headerLabel ----
        headerLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        headerLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        //---- cityLabel ----
        cityLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        cityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        cityLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        //---- crestIconLabel ----
        crestIconLabel.setToolTipText("");
        crestIconLabel.setFocusable(false);

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                    .addContainerGap(472, Short.MAX_VALUE)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cityLabel, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE))
                    .addGap(5, 5, 5)
                    .addComponent(crestIconLabel))
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addGroup(contentPaneLayout.createParallelGroup()
                        .addGroup(contentPaneLayout.createSequentialGroup()
                            .addGap(20, 20, 20)
                            .addComponent(headerLabel)
                            .addGap(2, 2, 2)
                            .addComponent(cityLabel))
                        .addComponent(crestIconLabel, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
        );
        // Sizes the frame to the preferred sizes from the layout groups above, such as the
        // 194-pixel tree column and the 34-pixel toolbar.
        pack();
    }
}
