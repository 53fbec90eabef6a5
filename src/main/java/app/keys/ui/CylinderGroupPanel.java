/*
 * Shows the stored cylinder groups in a table that can be searched and filtered by lock system,
 * and lets the user create, save, delete and print them. Three tabs below the table list the
 * cylinders, keys and subgroups tied to the current group. The cylinderGroup field is the shared
 * state: the refresh methods read its rowId to build SQL filters for the four DataTable models,
 * and the static handlers, each reached through a relay object built with this panel, read and
 * change that field. initialize binds each DataTable to its JXTable and columns, which the refresh
 * methods need before they load rows, and render reloads the list, the tabs and both lock-system
 * combos. The assign handlers show a selection dialog over a map of items to flags and then write
 * only the differences against the stored link rows.
 */
package app.keys.ui;

import app.ui.ModuleRegistry;
import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.Settings;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;

import Tools.NumberParser;
import Tools.QueryBuilder;
import Tools.datepicker.HorizontalToolBar;
import Tools.widget.Dialogs;
import Tools.tabs.TabPage;
import Tools.renderers.DataTable;
import Tools.dialogs.SelectionDialog;

import app.locking.Cylinder;
import app.locking.CylinderLockGroup;
import app.locking.GroupSubgroup;
import app.locking.Key;
import app.locking.KeyLockGroup;
import app.locking.KeyType;
import app.locking.LockGroup;
import app.locking.LockingSystem;
import app.contacts.AppUtils;

import app.ui.InfoPopup;
import app.ui.MainFrame;

import app.model.ComboItem;

// Panel for creating, editing and searching cylinder groups
// extends from TabPage. 
// A tabbed pane below the list of groups shows keys, cylinders and subgroups which are part of
// the currently selected group. You can use the buttons to change the assignment.
public class CylinderGroupPanel extends TabPage
{
    // models for the lock systems and cylinder groups
    LockingSystem lockSystem = new LockingSystem();
    /**
     * cylinderGroup is the group that the refresh and assign methods work on: a rowId above zero
     * makes the tabs query for it, and anything else makes them reset. loadSelectedGroup replaces
     * it with a fresh LockGroup whenever the lookup returns null. lockSystem is written only by
     * saveGroup, which copies its id into the group just before saving.
     */
    LockGroup cylinderGroup = new LockGroup();

    
    @Override
    protected final void onModeChanged() 
    {
        // Only the six editing buttons are switched off here; print, the three go-to buttons and
        // the log button keep their state, so navigation and printing stay possible after the mode
        // change.
        this.newButton.setEnabled( false );
        this.saveButton.setEnabled( false );
        this.deleteButton.setEnabled( false );
        this.assignCylinderButton.setEnabled( false );
        this.assignKeyButton.setEnabled( false );
        this.assignSubgroupButton.setEnabled( false );
    }
    
    
    // every tabbed page needs to give itself a name
    // overriding inherited method
    @Override
    protected final String getTitle() { return "Zylinder-\ngruppen"; }
    
    
    // overriding inherited method to provide own rendering
    @Override
    protected final void render() 
    {
        // The group table and the tabs are reloaded first, while the filter combo still holds its
        // earlier choice. Both combo models are rebuilt afterwards, and a DefaultComboBoxModel
        // selects the first element added to it. So the combos end on their leading 'alle' and
        // 'keine' entries even when the list was just filtered by another system.
        this.refreshAll();        
        this.loadLockSystemCombo();
        this.loadLockSystemFilter();
    }
    
    
    // loads the cylinder group selected in the table from the db
    final void loadSelectedGroup()
    {
        // getSelectedId of the group table supplies the id. When findById finds nothing, an empty
        // LockGroup takes its place, so the refresh and assign methods can read rowId without
        // first checking for null.
        cylinderGroup = LockGroup.findById( groupSelection.getSelectedId() );
        if ( cylinderGroup == null )
        {
            cylinderGroup = new LockGroup();
        }
    }
    
    
    /**
     * The subgroup navigation handlers use this to jump to a group by id. The LockGroup passed on
     * is never displayed: any non-null argument only makes showGroup reload whatever row selectId
     * left selected.
     */
    public final void selectCylinderGroup( int indexToSelect )
    {
        groupSelection.selectId( indexToSelect );
        this.showGroup( new LockGroup() );
    }
    
    
    // first the combo box with the lock systems needs to be 
    // loaded, then the lock system of the current group is selected
    final void selectLockSystem()
    {
        // Reloading rebuilds the model from LockingSystem.findAll, so the loop scans the current
        // list; the leading 'keine' String fails the instanceof test and is skipped.
        this.loadLockSystemCombo();
        
        ComboBoxModel model = this.lockSystemCombo.getModel();
        Object obj;
        for ( int i = 0; i < model.getSize(); i++ )
        {
            if ( ( obj = model.getElementAt( i ) ) instanceof LockingSystem )
            {
                LockingSystem lSystem = ( LockingSystem ) obj;
                try
                {
                    // Matching is by id alone. If no system carries the group's lockingSystemId,
                    // the loop finishes without a match and the combo keeps the first element that
                    // the new model selected. An exception during the comparison is swallowed, and
                    // the scan moves on to the next element.
                    if ( lSystem.id == this.cylinderGroup.lockingSystemId )
                    {
                        this.lockSystemCombo.setSelectedItem( lSystem );
                        // we can exit here, because only one lock system has the same id
                        return;
                    }
                }
                catch ( Exception e ) {}
            }
        }
    }
    
    
    // this method shows the details of the currently selected group in the 
    // text fields, a null group shows an empty group
    private void showGroup( LockGroup group )
    {
        // A null argument shows the values of a freshly built LockGroup. Any non-null argument is
        // ignored except as a signal: the group is looked up again by the id selected in the group
        // table. So no caller can display an arbitrary LockGroup object through this method.
        if ( group == null )
        {
            group = new LockGroup();
        }
        else
        {
            // get the id of the selected cylinder group
            int id = this.groupSelection.getSelectedId();
            // use this id to load the group from the db
            group = LockGroup.findById( id );            
        }
        
        // findById may return null for the selected id; then both fields are cleared instead of
        // keeping the previous group's text.
        if ( group != null )
        {
            this.nameField.setText( group.name );
            this.remarksArea.setText( group.remarks );
        }
        else
        {
            this.nameField.setText( "" );
            this.remarksArea.setText( "" );            
        }
    }
    
    
    // when something changes, the table of cylinder groups needs
    // to be refreshed. This is not necessary if something on the tabbed pane
    // changes.
    final void refreshGroupTable()
    {
        // create a query builder object
        QueryBuilder builder = new QueryBuilder();
        
        // create another query builder with the search fields clauses
        QueryBuilder orBuilder = new QueryBuilder();
        
        // add the search fields clauses to the clause of the first query builder
        orBuilder.addWordsContainingAll( "BEZEICHNUNG", this.searchField.getText() );
        // The same search text is applied to both columns, and the two clauses are joined with OR,
        // so a group matches when either its name or its remarks satisfy the word rule.
        orBuilder.addWordsContainingAll( "BEMERKUNGEN", this.searchField.getText() );
        orBuilder.setConjunction( "OR" );
        // The OR clause is handed to the outer builder as a single condition text, and the
        // optional lock-system comparison below is added to that same outer builder.
        builder.addCondition( orBuilder.getConditionText(), true );
    
        // get the object that is selected in the locking system combo box
        Object obj = this.lockSystemFilter.getSelectedItem();
        
        // if it is a lock system, get everything that is assigned to it
        if ( obj instanceof LockingSystem )
        {
            // Only a real LockingSystem adds the id comparison; the leading 'alle' entry is a
            // String, so choosing it lists groups of every lock system. Example: choosing the
            // system with id 4 adds the comparison ID_SCHLIESSANLAGE = 4.
            builder.addComparison( "ID_SCHLIESSANLAGE", "=", Integer.valueOf( ( ( LockingSystem ) obj ).id ) );
        }
        
        // reload everything
        this.groupSelection.setWhereClause( builder.getConditionText() );
        // Only the group list is reloaded here; the three tab tables follow cylinderGroup and
        // change only when refreshTables runs.
        this.groupSelection.load();
    }
    
    
    // when a cylinder group is selected, the subgroup table needs to be refreshed
    final void refreshSubgroupTable() 
    {
        if ( this.cylinderGroup == null ) return;
        
        // A rowId of zero or below counts as an empty group, so the table is reset instead of
        // queried. Otherwise this clause supplies the join for the two tables named in initialize
        // and keeps the link rows whose parent is this group. Example: rowId 12 lists every group
        // linked under group 12.
        if ( this.cylinderGroup.rowId <= 0 )
        {
            // an empty group is selected
            this.subgroupSelection.reset();
        }
        else
        {
            // set a filter for the right subgroups
            this.subgroupSelection.setWhereClause( "g.ID=u.ID_UNTERGRUPPE AND u.ID_GRUPPE=" + this.cylinderGroup.rowId );
            // load everyting that is matching the new filter
            this.subgroupSelection.load();
        }
    }
    
    
    // when a cylinder group is selected, the cylinder table needs to be refreshed
    final void refreshCylinderTable() 
    {
        if ( this.cylinderGroup == null ) return;
        
        // Same empty-group rule as the subgroup table: a rowId of zero or below resets the
        // cylinder table without running a query.
        if ( this.cylinderGroup.rowId <= 0 ) 
        {
            // an empty group is selected
            this.cylinderSelection.reset();
        }
        else
        {
            // add the current group to the list
            ArrayList<Integer> groupIds = GroupSubgroup.getSubgroupIdsWithSelf( this.cylinderGroup.rowId );
            
            // get all keys that are assigned to the list of subgroups
            ArrayList<Key> keys = new ArrayList<>();
            // Keys are gathered for the group and for every id returned along with it, so a key
            // assigned only to a subgroup still brings its cylinders into this tab. A null result
            // for one group id is skipped.
            ArrayList<Key> keysWithActualLockGroup;
            for ( Integer lockGroupId : groupIds )
            {
                keysWithActualLockGroup = Key.findByLockGroup( lockGroupId );
                if ( keysWithActualLockGroup != null )
                {
                    for ( Key k : keysWithActualLockGroup )
                    {
                        // combine with the list, distinct elements only
                        if ( ! ( keys.contains( k ) ) )
                        {
                            // contains uses Key.equals, so duplicates are dropped only as far as
                            // equals treats two Key objects as the same.
                            keys.add( k );
                        }
                    }
                }
            }
            
            // prepare sql by creating lists of keyids and groupids that can be 
            // transformed into something like id, id, id
            ArrayList<Integer> keyIds = new ArrayList<>();
            for ( Key k : keys )
            {
                // combine with the list, distinct elements only
                if ( ! ( keyIds.contains( k.rowId ) ) )
                {
                    // The ids are deduplicated once more by rowId, so each key id appears once in
                    // the SQL list even if equals treated two objects with the same id as
                    // different. Example: keys with rowIds 12, 15 and 12 give the ids 12 and 15.
                    keyIds.add( k.rowId );
                }
            }
        
            // create sql statement for the where clause
            String groupList = NumberParser.join( groupIds, ", ", true );
            // Both id lists are joined with the separator ', ' and pasted into IN lists. The
            // filter is a union: cylinders linked straight to the collected groups, cylinders
            // linked to the collected keys, cylinders of doors those keys open, and a fourth
            // branch over the cylinder-group and key-group link tables.
            String keyList = NumberParser.join( keyIds, ", ", true );

           // set a filter for the right cylinders
            
            this.cylinderSelection.setWhereClause( 
                    
                    // of course it contains the directly assigned cylinders
                    // either via single assignment, subgroups assignment or via keys
                    
                    "z.ID IN ( SELECT zg.ID_ZYLINDER " +
                            "FROM SV_ZYLINDER_SCHLIESSGRUPPE zg " +
                            "WHERE zg.ID_SCHLIESSGRUPPE IN (" + groupList + ") " +
                            "UNION " +
                            "SELECT sz.ID_ZYLINDER " +
                            "FROM SV_SCHLUESSEL_ZYLINDER sz " + 
                            "WHERE sz.ID_SCHLUESSEL IN(" + keyList + ") " +
                            "UNION " +
                            "SELECT DISTINCT t.ID_ZYLINDER " + 
                            "FROM SV_SCHLUESSEL_TUER st, SV_TUEREN t " + 
                            "WHERE st.ID_TUER=t.ID " + 
                            "AND st.ID_SCHLUESSEL IN(" + keyList + ") " +
                            
                            // also the cylinders that relate via a common group
                            "UNION SELECT DISTINCT zsg.ID_ZYLINDER " +
                            "FROM SV_ZYLINDER_SCHLIESSGRUPPE zsg, SV_SCHLUESSEL_SCHLIESSGRUPPE ssg " +
                            "WHERE zsg.ID_SCHLIESSGRUPPE=ssg.ID_SCHLIESSGRUPPE " +
                            "AND ssg.ID_SCHLUESSEL IN(" + keyList + ") " +
                            "OR zsg.ID_SCHLIESSGRUPPE IN (" + groupList + "))" );
            this.cylinderSelection.load();
            // load everyting that is matching the new filter
            this.cylinderSelection.load();
        }
    }
    

    // when a cylinder group is selected, the key table needs to be refreshed
    final void refreshKeyTable() 
    {
        if ( this.cylinderGroup == null ) return;
       
        // Same empty-group rule: a rowId of zero or below resets the key table without running a
        // query.
        if ( this.cylinderGroup.rowId <= 0 )
        {
            // an empty group is selected
            this.keySelection.reset();
        }
        else
        {
            // add the current group to the list
            ArrayList<Integer> groupIds = GroupSubgroup.getSubgroupIdsWithSelf( this.cylinderGroup.rowId );
            
            // get all cylinders that are assigned to the list of subgroups
            ArrayList<Cylinder> cylinders = new ArrayList<>();
            // This mirrors refreshCylinderTable with the roles swapped: cylinders are collected
            // for the group and every id returned with it, a null result is skipped, and
            // duplicates are dropped by Cylinder.equals.
            ArrayList<Cylinder> cylindersWithActualLockGroup;
            for ( Integer lockGroupId : groupIds )
            {
                cylindersWithActualLockGroup = Cylinder.findByGroup( lockGroupId );
                if ( cylindersWithActualLockGroup != null )
                {
                    for ( Cylinder c : cylindersWithActualLockGroup )
                    {
                        // combine with the list, distinct elements only
                        if ( ! ( cylinders.contains( c ) ) )
                        {
                            cylinders.add( c );
                        }
                    }
                }
            }
            
            // prepare sql by creating lists of cylinderids and groupids that can be 
            // transformed into something like id, id, id
            ArrayList<Integer> cylinderIds = new ArrayList<>();
            for ( Cylinder c : cylinders )
            {
                // combine with the list, distinct elements only
                if ( ! ( cylinderIds.contains( c.id ) ) )
                {
                    // Deduplicated by the cylinder id, so each id enters the SQL list once,
                    // whatever equals decided above.
                    cylinderIds.add( c.id );
                }
            }
        
            // create sql statement for the where clause
            String groupList = NumberParser.join( groupIds, ", ", true );
            // The key filter is a union: keys linked straight to the collected groups, keys linked
            // to the collected cylinders, keys for doors whose cylinder is in the list, and a
            // fourth branch over the cylinder-group and key-group link tables. The aliases s and z
            // used here and in the cylinder filter must match those set in initialize.
            String cylinderList = NumberParser.join( cylinderIds, ", ", true );
            
           // set a filter for the right keys
            
            this.keySelection.setWhereClause( 
                    
                    // of course it contains the directly assigned keys
                    // either via single assignment, subgroups assignment or via cylinders
                    
                    " s.ID IN ( SELECT ss.ID_SCHLUESSEL " +
                            "FROM SV_SCHLUESSEL_SCHLIESSGRUPPE ss " +
                            "WHERE ss.ID_SCHLIESSGRUPPE IN (" + groupList + ") " +
                            "UNION " +
                            "SELECT sz.ID_SCHLUESSEL " +
                            "FROM SV_SCHLUESSEL_ZYLINDER sz " + 
                            "WHERE sz.ID_ZYLINDER IN(" + cylinderList + ") " +
                            "UNION " +
                            "SELECT DISTINCT st.ID_SCHLUESSEL " + 
                            "FROM SV_SCHLUESSEL_TUER st, SV_TUEREN t " + 
                            "WHERE st.ID_TUER=t.ID " + 
                            "AND t.ID_ZYLINDER IN(" + cylinderList + ") " +
                            
                            // also the keys that relate via a common group
                            "UNION SELECT DISTINCT ssg.ID_SCHLUESSEL " +
                            "FROM SV_ZYLINDER_SCHLIESSGRUPPE zsg, SV_SCHLUESSEL_SCHLIESSGRUPPE ssg " +
                            "WHERE zsg.ID_SCHLIESSGRUPPE=ssg.ID_SCHLIESSGRUPPE " +
                            "AND zsg.ID_ZYLINDER IN(" + cylinderList + ") " +
                            "OR zsg.ID_SCHLIESSGRUPPE IN (" + groupList + "))" );
            
            
            this.keySelection.load();
        }        
    }
    
    
    final void refreshTables()
    {
        // Each of the three refreshes reads cylinderGroup on its own, so none of them depends on
        // another having run first.
        this.refreshSubgroupTable();
        this.refreshCylinderTable();
        this.refreshKeyTable();
    }
    

    // refresh all controls
    final void refreshAll()
    {
        // The group list is reloaded before the tabs, but the tabs still follow the cylinderGroup
        // field, not whatever row is now selected in the reloaded list.
        this.refreshGroupTable();
        this.refreshTables();
    }
    

    /**
     * 'keine' is a plain String at index 0. Code that reads this combo either tests for
     * LockingSystem first, as selectLockSystem does, or meets a ClassCastException when it casts,
     * which saveGroup catches.
     */
    private void loadLockSystemCombo()
    {
        // initialize combo box
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // load combobox with data
        ArrayList<LockingSystem> items = LockingSystem.findAll();
        // add an item signalling there is no lock system assign currently
        model.addElement( "keine" );
        // add all the remaining systems
        for ( LockingSystem lSystem : items )
        {
            model.addElement( lSystem );
        }
        // set the loaded data model to the combobox
        this.lockSystemCombo.setModel( model );
    }
    
    
    /**
     * Same shape as the edit combo, but with 'alle' first; refreshGroupTable treats that String as
     * "no lock-system filter".
     */
    private void loadLockSystemFilter()
    {
        // initialize combo box
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // load combobox with data
        ArrayList<LockingSystem> items = LockingSystem.findAll();
        // add an item signalling that groups of all lock systems are shown
        model.addElement( "alle" );
        // add all the remaining systems
        for ( LockingSystem lSystem : items )
        {
            model.addElement( lSystem );
        }
        // set the loaded data model to the combobox
        this.lockSystemFilter.setModel( model );
    }

    
    // initialize the tabbed page
    @Override
    protected final void initialize()
    {
        // use the main table for group selection
        this.groupSelection.setTable( this.groupTable );

        // define which table is used and define the columns
        this.groupSelection.useTableName( "SV_SCHLIESSGRUPPEN" );
        // The group list shows name and remarks, which are the two columns that refreshGroupTable
        // searches.
        this.groupSelection.addColumnWithLabel( "BEZEICHNUNG", "Zylindergruppe", true );
        this.groupSelection.addColumnWithLabel( "BEMERKUNGEN", "Bemerkungen", false );

        // try to apply the finished setup to the UI
        this.groupSelection.setup();
        
        
        // After group selection is initialized the cylinder table
        
        this.cylinderSelection.setTable( this.cylinderTable );
        // The alias z given with the table name is the one the filter in refreshCylinderTable uses
        // as z.ID; setTableAlias hands the same alias to the DataTable.
        this.cylinderSelection.useTableName( "SV_ZYLINDER z" );
        // DISTINCT is only valid directly after SELECT, so this expression must stay the first
        // column added to this DataTable.
        this.cylinderSelection.addColumnWithLabel( "DISTINCT z.BEZEICHNUNG", "Zylinderbezeichnung", true );        
        this.cylinderSelection.addColumnWithLabel( "ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", false );
        this.cylinderSelection.addColumnWithLabel( "TYP", "Typ", true );
        this.cylinderSelection.addColumnWithLabel( "LAENGE", "Länge", true );
        this.cylinderSelection.addColumnWithLabel( "FAERBUNG", "Färbung", true );
        this.cylinderSelection.addColumnWithLabel( "SCHLIESSUNGSNR", "Schließungsnr.", false );
        this.cylinderSelection.addColumnWithLabel( "LIEFERANT", "Lieferant", false );
        this.cylinderSelection.addColumnWithLabel( "ARTIKELNUMMER", "Artikelnummer", false );
        this.cylinderSelection.setTableAlias( "z" );
        this.cylinderSelection.setup();
        
        
        // After cylinder selection is initialized the key table
        
        ArrayList<KeyType> keyTypes = KeyType.findAll();
        ArrayList<ComboItem> keyTypeItems = new ArrayList<>();
        for ( KeyType kType : keyTypes )
        {
            // One ComboItem is built per KeyType from its typeCode and prefix(), and the list is
            // handed to the type column below.
            keyTypeItems.add( new ComboItem( kType.typeCode, kType.prefix() ) );
        }
        this.keySelection.setTable( this.keyTable );
        this.keySelection.useTableName( "SV_SCHLUESSEL s" );
        // The key table follows the cylinder table's pattern: DISTINCT rides on the first column,
        // and the alias s matches the s.ID used by refreshKeyTable.
        this.keySelection.addColumnWithValues( "DISTINCT s.SCHLUESSELTYP", "Typ", true, keyTypeItems );
        this.keySelection.addColumnWithLabel( "s.BEZEICHNUNG", "Schlüsselbezeichnung", true );
        this.keySelection.addColumnWithLabel( "s.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true );
        this.keySelection.setTableAlias( "s" );
        this.keySelection.setup();
        
        
        // After key selection is initialized the subgroups table
        
        this.subgroupSelection.setTable( this.subgroupTable );
        // Two tables are named with a comma and no join condition; the join and the parent filter
        // come only from the where clause that refreshSubgroupTable sets.
        this.subgroupSelection.useTableName( "SV_SCHLIESSGRUPPEN g, SV_V_GRUPPE_UNTERGRUPPE u" );
        this.subgroupSelection.addColumnWithLabel( "g.BEZEICHNUNG", "Untergruppe", true );
        this.subgroupSelection.setTableAlias( "g" );
        this.subgroupSelection.setup();
        

        // now setup the combo box for the lock system filter
        this.loadLockSystemFilter();
        // now setup the combo box for selecting the lock system
        this.loadLockSystemCombo();

        // create a listener which registers selection changes of records on the tables
        // and reacts accordingly
        EditorSelectionRelay listener = new EditorSelectionRelay( this );
        
        // add this listener to the group selection
        this.groupSelection.addSelectionListener( listener );
        
        // allow only single rows to be selected in the tables
        this.keyTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // Only the group table gets the selection relay; the other three tables react through the
        // mouse relays set in the constructor. Single selection keeps getSelectedId unambiguous
        // for the go-to buttons and double clicks.
        this.cylinderTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        this.subgroupTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    }
    
    
    /**
     * The constructor only builds and lays out the widgets; the DataTable wiring, the column
     * definitions and the combo contents come from initialize.
     */
    public CylinderGroupPanel() 
    {

        // Every component is created before any is configured, because the layout groups below
        // refer to several of them at once.
        this.contentPanel = new javax.swing.JPanel();
        this.groupTableScroll = new javax.swing.JScrollPane();
        this.groupTable = new org.jdesktop.swingx.JXTable();
        this.tabbedPane = new javax.swing.JTabbedPane();
        this.cylinderTab = new javax.swing.JPanel();
        this.cylinderTableScroll = new javax.swing.JScrollPane();
        this.cylinderTable = new org.jdesktop.swingx.JXTable();
        this.cylinderGroupLabel = new javax.swing.JLabel();
        this.cylinderToolBar = new javax.swing.JToolBar();
        this.assignCylinderButton = new javax.swing.JButton();
        this.goToCylinderButton = new javax.swing.JButton();
        this.keyTab = new javax.swing.JPanel();
        this.keyTableScroll = new javax.swing.JScrollPane();
        this.keyTable = new org.jdesktop.swingx.JXTable();
        this.keyLabel = new javax.swing.JLabel();
        this.keyToolBar = new javax.swing.JToolBar();
        this.assignKeyButton = new javax.swing.JButton();
        this.goToLogButton = new javax.swing.JButton();
        this.goToKeyButton = new javax.swing.JButton();
        this.subgroupTab = new javax.swing.JPanel();
        this.subgroupTableScroll = new javax.swing.JScrollPane();
        this.subgroupTable = new org.jdesktop.swingx.JXTable();
        this.subgroupLabel = new javax.swing.JLabel();
        this.subgroupToolBar = new javax.swing.JToolBar();
        this.assignSubgroupButton = new javax.swing.JButton();        
        this.goToSubgroupButton = new javax.swing.JButton();
        this.lockSystemFilter = new javax.swing.JComboBox<>();
        this.lockSystemSearchLabel = new javax.swing.JLabel();
        this.searchLabel = new javax.swing.JLabel();
        this.searchField = new javax.swing.JTextField();
        this.listLabel = new javax.swing.JLabel();
        this.eastPanel = new javax.swing.JPanel();
        this.mainToolBar = new Tools.datepicker.HorizontalToolBar();
        this.newButton = new javax.swing.JButton();
        this.saveButton = new javax.swing.JButton();
        this.deleteButton = new javax.swing.JButton();
        this.printButton = new javax.swing.JButton();
        this.editPanel = new javax.swing.JPanel();
        this.formPanel = new javax.swing.JPanel();
        this.remarkLabel = new javax.swing.JLabel();
        this.remarksScroll = new javax.swing.JScrollPane();
        this.remarksArea = new javax.swing.JTextArea();
        this.lockSystemCombo = new javax.swing.JComboBox<>();
        this.lockSystemLabel = new javax.swing.JLabel();
        this.groupNameLabel = new javax.swing.JLabel();
        this.nameField = new javax.swing.JTextField();

        // The border layout holds two regions: the content panel with the list and tabs goes to
        // CENTER, and the toolbar with the edit form goes to EAST at the end of the constructor.
        this.setLayout(new java.awt.BorderLayout());

        this.contentPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // The table starts with an empty model, no rows and no columns; initialize later attaches
        // groupSelection to this table.
        this.groupTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        this.groupTableScroll.setViewportView(this.groupTable);

        this.tabbedPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));

        this.cylinderTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        this.cylinderTable.addMouseListener(new CylinderTableMouseRelay(this));
        this.cylinderTableScroll.setViewportView(this.cylinderTable);

        this.cylinderGroupLabel.setText("Zylinder dieser Zylindergruppe");

        this.cylinderToolBar.setFloatable(false);
        this.cylinderToolBar.setRollover(true);

        // getResource returns null for a missing classpath entry, and the ImageIcon(URL)
        // constructor then throws, so each icon path used in this constructor must exist.
        this.assignCylinderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        this.assignCylinderButton.setText("Zylinder zuweisen");
        this.assignCylinderButton.setToolTipText("festlegen welche Zylinder zur markierten Zylindergruppe gehören");
        this.assignCylinderButton.setFocusable(false);
        this.assignCylinderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.assignCylinderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.assignCylinderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.assignCylinderButton.addActionListener(new AssignCylindersActionRelay(this));
        this.cylinderToolBar.add(this.assignCylinderButton);

        this.goToCylinderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.goToCylinderButton.setText("Zum Zylinder");
        this.goToCylinderButton.setToolTipText("zum markierten Zylinder wechseln");
        this.goToCylinderButton.setFocusable(false);
        this.goToCylinderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.goToCylinderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.goToCylinderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.goToCylinderButton.addActionListener(new GoToCylinderActionRelay(this));
        this.cylinderToolBar.add(this.goToCylinderButton);

        // In the vertical group only the table scroll has an unbounded maximum, so extra height
        // goes to the table while the label and toolbar keep their preferred size.
        GroupLayout cylinderTabLayout = new GroupLayout(this.cylinderTab);
        this.cylinderTab.setLayout(cylinderTabLayout);
        cylinderTabLayout.setHorizontalGroup(
            cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, cylinderTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.cylinderTableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                    .addComponent(this.cylinderGroupLabel, GroupLayout.Alignment.LEADING)
                    .addComponent(this.cylinderToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE))
                .addContainerGap())
        );
        cylinderTabLayout.setVerticalGroup(
            cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(cylinderTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.cylinderGroupLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.cylinderTableScroll, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.cylinderToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Tabs are added in the order cylinders, keys, subgroups, which fixes their indices 0, 1
        // and 2 in tabbedPane.
        this.tabbedPane.addTab("Zylinder", this.cylinderTab);

        this.keyTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        this.keyTable.addMouseListener(new KeyTableMouseRelay(this));
        this.keyTableScroll.setViewportView(this.keyTable);

        this.keyLabel.setText("Schlüssel dieser Zylindergruppe");

        this.keyToolBar.setFloatable(false);
        this.keyToolBar.setRollover(true);

        this.assignKeyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        this.assignKeyButton.setText("Schlüssel zuweisen");
        this.assignKeyButton.setToolTipText("festlegen welche Schlüssel zur markierten Zylindergruppe gehören");
        this.assignKeyButton.setFocusable(false);
        this.assignKeyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.assignKeyButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.assignKeyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.assignKeyButton.addActionListener(new AssignKeysActionRelay(this));
        this.keyToolBar.add(this.assignKeyButton);

        this.goToLogButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.goToLogButton.setText("Zum Protokoll");
        this.goToLogButton.setToolTipText("Protokoll für den markierten Schlüssel anzeigen");
        this.goToLogButton.setFocusable(false);
        this.goToLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.goToLogButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.goToLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.goToLogButton.addActionListener(new GoToLogActionRelay(this));
        this.keyToolBar.add(this.goToLogButton);

        this.goToKeyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.goToKeyButton.setText("Zum Schlüssel");
        this.goToKeyButton.setToolTipText("zum markierten Schlüssel wechseln");
        this.goToKeyButton.setFocusable(false);
        this.goToKeyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.goToKeyButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.goToKeyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.goToKeyButton.addActionListener(new GoToKeyActionRelay(this));
        this.keyToolBar.add(this.goToKeyButton);

        // Same arrangement as the cylinder tab: the label on top, the growing key table, then the
        // toolbar.
        GroupLayout keyTabLayout = new GroupLayout(this.keyTab);
        this.keyTab.setLayout(keyTabLayout);
        keyTabLayout.setHorizontalGroup(
            keyTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, keyTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(keyTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.keyTableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                    .addComponent(this.keyLabel, GroupLayout.Alignment.LEADING)
                    .addComponent(this.keyToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE))
                .addContainerGap())
        );
        keyTabLayout.setVerticalGroup(
            keyTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(keyTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.keyLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.keyTableScroll, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.keyToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        this.tabbedPane.addTab("Schlüssel", this.keyTab);

        this.subgroupTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        this.subgroupTable.addMouseListener(new SubgroupTableMouseRelay(this));
        this.subgroupTableScroll.setViewportView(this.subgroupTable);

        this.subgroupLabel.setText("Untergruppen dieser Zylindergruppe");

        this.subgroupToolBar.setFloatable(false);
        this.subgroupToolBar.setRollover(true);

        this.assignSubgroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        this.assignSubgroupButton.setText("Untergruppe zuweisen");
        this.assignSubgroupButton.setToolTipText("festlegen welche Untergruppen die markierte Zylindergruppe hat");
        this.assignSubgroupButton.setFocusable(false);
        this.assignSubgroupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.assignSubgroupButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.assignSubgroupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.assignSubgroupButton.addActionListener(new AssignSubgroupsActionRelay(this));
        this.subgroupToolBar.add(this.assignSubgroupButton);

        this.goToSubgroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.goToSubgroupButton.setText("Zur Untergruppe");
        this.goToSubgroupButton.setToolTipText("zur markierten Untergruppe wechseln");
        this.goToSubgroupButton.setFocusable(false);
        this.goToSubgroupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.goToSubgroupButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.goToSubgroupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.goToSubgroupButton.addActionListener(new GoToSubgroupActionRelay(this));
        this.subgroupToolBar.add(this.goToSubgroupButton);

        // Same arrangement again for the subgroup tab.
        GroupLayout subgroupTabLayout = new GroupLayout(this.subgroupTab);
        this.subgroupTab.setLayout(subgroupTabLayout);
        subgroupTabLayout.setHorizontalGroup(
            subgroupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, subgroupTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(subgroupTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.subgroupTableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                    .addComponent(this.subgroupLabel, GroupLayout.Alignment.LEADING)
                    .addComponent(this.subgroupToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE))
                .addContainerGap())
        );
        subgroupTabLayout.setVerticalGroup(
            subgroupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(subgroupTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.subgroupLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.subgroupTableScroll, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.subgroupToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        this.tabbedPane.addTab("Untergruppen", this.subgroupTab);

        this.lockSystemFilter.setToolTipText("Schließanlage zu der die gesuchte Zylindergruppe gehört");
        this.lockSystemFilter.setDoubleBuffered(true);
        // A change of filter reloads only the group list through refreshGroupTable; typing in the
        // search field reloads the tabs as well.
        this.lockSystemFilter.addActionListener(new LockSystemFilterChangedActionRelay(this));

        this.lockSystemSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lockSystemSearchLabel.setText("Schließanlage");

        this.searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.searchLabel.setText("Suche");

        this.searchField.setToolTipText("Bezeichnung und Bemerkungen der gesuchten Zylindergruppe");
        // Searching is driven by key events, so text changes that do not come from key presses,
        // such as setText calls, start no search.
        this.searchField.addKeyListener(new EditorKeyRelay(this));

        this.listLabel.setText("Liste der Zylindergruppen");

        GroupLayout contentLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentLayout);
        // The search and filter rows both use 80-pixel labels and a 10-pixel gap, so their input
        // fields start at the same x position.
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.groupTableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addComponent(this.tabbedPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addGroup(contentLayout.createSequentialGroup()
                        .addComponent(this.lockSystemSearchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(this.lockSystemFilter, 0, 269, Short.MAX_VALUE))
                    .addGroup(contentLayout.createSequentialGroup()
                        .addComponent(this.searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(this.searchField, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE))
                    .addComponent(this.listLabel, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        // The group list absorbs any extra height, while the tabbed pane stays at its fixed
        // preferred height of 291 pixels.
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.searchLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lockSystemSearchLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lockSystemFilter, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.listLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.groupTableScroll, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.tabbedPane, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        this.add(this.contentPanel, BorderLayout.CENTER);

        this.mainToolBar.setRollover(true);

        this.newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        this.newButton.setText("Neu");
        this.newButton.setToolTipText("eine neue Zylindergruppe anlegen");
        this.newButton.setFocusable(false);
        this.newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.newButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.newButton.addActionListener(new NewGroupActionRelay(this));
        this.mainToolBar.add(this.newButton);

        this.saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        this.saveButton.setText("Speichern");
        this.saveButton.setToolTipText("Änderungen speichern");
        this.saveButton.setFocusable(false);
        this.saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.saveButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.saveButton.addActionListener(new SaveGroupActionRelay(this));
        this.mainToolBar.add(this.saveButton);

        this.deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        this.deleteButton.setText("Löschen");
        this.deleteButton.setToolTipText("markierte Zylindergruppe löschen");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new DeleteGroupActionRelay(this));
        this.mainToolBar.add(this.deleteButton);

        this.printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        this.printButton.setText("Drucken");
        this.printButton.setToolTipText("Zylindergruppen drucken");
        this.printButton.setFocusable(false);
        this.printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.printButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.printButton.addActionListener(new PrintGroupsActionRelay(this));
        this.mainToolBar.add(this.printButton);

        this.editPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zylindergruppe bearbeiten"));

        FormularLayout formularLayout1 = new FormularLayout();

        // Labels in formPanel get a fixed width of 130 pixels.
        formularLayout1.setLabelWidth( 130 );

        this.formPanel.setLayout( formularLayout1 );

        this.remarkLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.remarkLabel.setText("Bemerkung");

        this.remarksArea.setColumns(20);
        this.remarksArea.setLineWrap(true);
        this.remarksArea.setRows(5);
        this.remarksArea.setToolTipText("Bemerkungen zu dieser Zylindergruppe");
        this.remarksArea.setWrapStyleWord(true);
        this.remarksScroll.setViewportView(this.remarksArea);

        this.lockSystemCombo.setToolTipText("Schließanlage zu der diese Zylindergruppe gehört");

        this.lockSystemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lockSystemLabel.setText("Schließanlage");

        this.groupNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.groupNameLabel.setText("Zylindergruppenbezeichnung");

        this.nameField.setToolTipText("Bezeichnung dieser Zylindergruppe");

        GroupLayout editLayout = new GroupLayout(this.editPanel);
        this.editPanel.setLayout(editLayout);
        // The label column is a non-resizable parallel group, so the labels share one width, and
        // the field column takes the remaining horizontal space.
        editLayout.setHorizontalGroup(
            editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE)
            .addGroup(editLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(this.groupNameLabel, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                    .addComponent(this.lockSystemLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.remarkLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.remarksScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addComponent(this.lockSystemCombo, 0, 184, Short.MAX_VALUE)
                    .addComponent(this.nameField, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the name field and combo line up against their two labels, and only the
        // remarks scroll can grow.
        editLayout.setVerticalGroup(
            editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(editLayout.createSequentialGroup()
                .addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(editLayout.createSequentialGroup()
                        .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.lockSystemCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(editLayout.createSequentialGroup()
                        .addComponent(this.groupNameLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.lockSystemLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.remarkLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.remarksScroll, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout eastLayout = new GroupLayout(this.eastPanel);
        this.eastPanel.setLayout(eastLayout);
        eastLayout.setHorizontalGroup(
            eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, eastLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.editPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.mainToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The bottom container gap prefers 362 pixels and may grow, which keeps the 67-pixel
        // toolbar and the edit panel at the top of the east side.
        eastLayout.setVerticalGroup(
            eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(eastLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.mainToolBar, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.editPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(362, Short.MAX_VALUE))
        );

        this.add(this.eastPanel, BorderLayout.EAST);
    }

    // Variables declaration
    private JButton printButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    private JLabel cylinderGroupLabel;
    private JLabel subgroupLabel;
    private JLabel keyLabel;
    private JLabel listLabel;
    private JButton goToLogButton;
    private JButton goToKeyButton;
    private JButton assignKeyButton;
    private JButton goToSubgroupButton;
    private JButton assignSubgroupButton;
    private JButton goToCylinderButton;
    private JButton assignCylinderButton;
    /**
     * Raw combo that holds the 'alle' String followed by LockingSystem objects, so any reader must
     * check the item type.
     */
    private JComboBox lockSystemFilter;
    /**
     * Package-private, as are remarksArea, nameField and the four tables, so other classes in this
     * package can reach them directly.
     */
    JComboBox lockSystemCombo;
    JTextArea remarksArea;
    JTextField nameField;
    private JTextField searchField;
    private JLabel remarkLabel;
    private JLabel groupNameLabel;
    private JLabel lockSystemLabel;
    private JLabel lockSystemSearchLabel;
    private JLabel searchLabel;
    private JPanel editPanel;
    private JPanel formPanel;
    private JPanel contentPanel;
    private JPanel eastPanel;
    private JPanel keyTab;
    private JPanel subgroupTab;
    private JPanel cylinderTab;
    private JScrollPane remarksScroll;
    private JScrollPane groupTableScroll;
    private JScrollPane keyTableScroll;
    private JScrollPane subgroupTableScroll;
    private JScrollPane cylinderTableScroll;
    JXTable groupTable;
    JXTable keyTable;
    JXTable subgroupTable;
    JXTable cylinderTable;
    private JToolBar subgroupToolBar;
    private JToolBar keyToolBar;
    private JToolBar cylinderToolBar;
    private HorizontalToolBar mainToolBar;
    private JTabbedPane tabbedPane;
    // End of variables declaration

    
    // data models used to display the tables where you can select groups, keys, cylinders and subgroups
    DataTable groupSelection = new DataTable();
    /**
     * Each DataTable is created with the panel; initialize binds it to its table and columns, and
     * the refresh methods afterwards only replace its where clause and reload it.
     */
    DataTable subgroupSelection = new DataTable();
    DataTable keySelection = new DataTable();
    DataTable cylinderSelection = new DataTable();
    
    
    // a double click on a cylinder opens it on the cylinder page
    static void cylinderTableClicked( CylinderGroupPanel panel, MouseEvent event )
    {
        int cylinderId;
        // Only a double click with a positive selected id navigates; single clicks and empty
        // selections do nothing.
        if ( event.getClickCount() == 2 && ( cylinderId = panel.cylinderSelection.getSelectedId() ) > 0 )
        {
            CylinderPanel cylinderPanel = ( CylinderPanel ) panel.showPage( CylinderPanel.class, true );
            cylinderPanel.selectCylinder( cylinderId );
        }
    }
    
    
    // lets the user choose the cylinders of the selected group and stores the changes
    static void assignCylinders( CylinderGroupPanel panel, ActionEvent event )
    {
        // Nothing happens without a stored group: a rowId of zero or below falls through to the
        // hint below the block.
        if ( panel.cylinderGroup.rowId > 0 )
        {
            if ( panel.cylinderGroup.rowId > 0 )
            {
                ArrayList<Cylinder> allCylinders = Cylinder.findAll();
                ArrayList<Cylinder> groupCylinders = Cylinder.findByGroup( panel.cylinderGroup.rowId );
                // The LinkedHashMap keeps the order from Cylinder.findAll, and each cylinder is
                // flagged true when findByGroup returned one with the same id, so the dialog
                // starts with the current assignments ticked.
                LinkedHashMap<Cylinder, Boolean> selection = new LinkedHashMap<>();
                for ( Cylinder cylinder : allCylinders )
                {
                    boolean assigned = false;
                    for ( Cylinder groupCylinder : groupCylinders )
                    {
                        if ( groupCylinder.id == cylinder.id )
                        {
                            assigned = true;
                            break;
                        }
                    }
                    if ( assigned )
                    {
                        selection.put( cylinder, true );
                    }
                    else
                    {
                        selection.put( cylinder, false );
                    }
                }
                ArrayList<LockingSystem> lockingSystems = LockingSystem.findAll();
                // The dialog receives the map and nothing else is read back, so the code expects
                // the dialog to store the user's choices in the same map before the constructor
                // returns.
                new SelectionDialog( "Zu dieser Zylindergruppe gehören folgende Zylinder", selection, true, lockingSystems );
                
                // compare the stored assignments with the chosen ones
                ArrayList<CylinderLockGroup> assignments = CylinderLockGroup.listByLockGroup( panel.cylinderGroup.rowId );
                for ( Cylinder cylinder : allCylinders )
                {
                    boolean wasAssigned = false;
                    for ( CylinderLockGroup existing : assignments )
                    {
                        if ( existing.cylinderId == cylinder.id )
                        {
                            wasAssigned = true;
                            break;
                        }
                    }
                    // get is unboxed straight to boolean, which works because every cylinder from
                    // allCylinders was put into the map above.
                    boolean isSelected = selection.get( cylinder );
                    // A new link object carrying only the cylinder id and group id is built for
                    // each cylinder, and it is used for either the save or the delete.
                    CylinderLockGroup assignment = new CylinderLockGroup();
                    assignment.cylinderId = cylinder.id;
                    assignment.lockGroupId = panel.cylinderGroup.rowId;
                    if ( !wasAssigned && isSelected )
                    {
                        assignment.save();
                    }
                    if ( wasAssigned && !isSelected )
                    {
                        assignment.delete();
                    }
                }
                // Only the cylinder tab is reloaded after the changes; the key and subgroup tabs
                // keep their rows until the next refresh.
                panel.refreshCylinderTable();
            }
            return;
        }
        InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
    }
    
    
    static void goToCylinder( CylinderGroupPanel panel, ActionEvent event )
    {
        // The hint is shown, but the method does not return here, so a cylinder still selected in
        // the tab is opened anyway.
        if ( panel.cylinderGroup.rowId <= 0 )
        {
            InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
        }
        int cylinderId;
        if ( ( cylinderId = panel.cylinderSelection.getSelectedId() ) > 0 )
        {
            // showPage switches to the cylinder page and returns it; selectCylinder then selects
            // the cylinder there by the id taken from this tab.
            CylinderPanel cylinderPanel = ( CylinderPanel ) panel.showPage( CylinderPanel.class, true );
            cylinderPanel.selectCylinder( cylinderId );
            return;
        }
        InfoPopup.show( "kein Zylinder markiert", panel.cylinderTable );
    }
    
    
    // a double click on a key opens it on the key page
    static void keyTableClicked( CylinderGroupPanel panel, MouseEvent event )
    {
        int keyId;
        // Only a double click with a positive key id opens the key page and selects that key.
        if ( event.getClickCount() == 2 && ( keyId = panel.keySelection.getSelectedId() ) > 0 )
        {
            KeyManagerPanel keyPanel = ( KeyManagerPanel ) panel.showPage( KeyManagerPanel.class, true );
            keyPanel.selectKey( keyId );
        }
    }
    
    
    // lets the user choose the keys of the selected group and stores the changes
    static void assignKeys( CylinderGroupPanel panel, ActionEvent event )
    {
        if ( panel.cylinderGroup.rowId > 0 )
        {
            if ( panel.cylinderGroup.rowId > 0 )
            {
                ArrayList<Key> allKeys = Key.findAll();
                // The flags come from Key.findByLockGroup compared by rowId, so the dialog opens
                // with the keys already linked to this group ticked.
                ArrayList<Key> groupKeys = Key.findByLockGroup( panel.cylinderGroup.rowId );
                LinkedHashMap<Key, Boolean> selection = new LinkedHashMap<>();
                for ( Key key : allKeys )
                {
                    boolean assigned = false;
                    for ( Key groupKey : groupKeys )
                    {
                        if ( groupKey.rowId == key.rowId )
                        {
                            assigned = true;
                            break;
                        }
                    }
                    if ( assigned )
                    {
                        selection.put( key, true );
                    }
                    else
                    {
                        selection.put( key, false );
                    }
                }
                ArrayList<LockingSystem> lockingSystems = LockingSystem.findAll();
                // As with cylinders, the map passed to the dialog is read back afterwards, so the
                // user's choices must land in it before the constructor returns.
                new SelectionDialog( "Zu dieser Zylindergruppe gehören folgende Schlüssel", selection, true, lockingSystems );
                
                // compare the stored assignments with the chosen ones
                ArrayList<KeyLockGroup> assignments = KeyLockGroup.listByLockGroup( panel.cylinderGroup.rowId );
                for ( Key key : allKeys )
                {
                    boolean wasAssigned = false;
                    for ( KeyLockGroup existing : assignments )
                    {
                        if ( existing.keyId == key.rowId )
                        {
                            wasAssigned = true;
                            break;
                        }
                    }
                    boolean isSelected = selection.get( key );
                    KeyLockGroup assignment = new KeyLockGroup();
                    assignment.keyId = key.rowId;
                    assignment.lockGroupId = panel.cylinderGroup.rowId;
                    if ( !wasAssigned && isSelected )
                    {
                        assignment.save();
                    }
                    if ( wasAssigned && !isSelected )
                    {
                        assignment.delete();
                    }
                }
                // Only the key tab is reloaded; the cylinder tab, which also depends on key links,
                // keeps its rows until the next refresh.
                panel.refreshKeyTable();
            }
            return;
        }
        InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
    }
    
    
    // shows the log of the selected key
    static void goToLog( CylinderGroupPanel panel, ActionEvent event )
    {
        // The group hint does not stop the method, so with a key selected the log still opens.
        if ( panel.cylinderGroup.rowId <= 0 )
        {
            InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
        }
        int selectedId;
        if ( ( selectedId = panel.keySelection.getSelectedId() ) > 0 )
        {
            Key key;
            // The selected id of the key table is the key id, so the key is loaded directly;
            // if the lookup fails nothing is shown and no hint appears.
            if ( ( key = Key.findById( selectedId ) ) != null && key.rowId > 0 )
            {
                // openAndGetFrame opens the key administration frame and returns it; its
                // ProtocolPanel is then asked to filter by the loaded key.
                KeyAdministrationFrame logPanel = ( KeyAdministrationFrame ) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true );
                ProtocolPanel keyLogPanel = ( ProtocolPanel ) logPanel.getPanel( ProtocolPanel.class );
                keyLogPanel.filterByKey( key );
            }
            return;
        }
        InfoPopup.show( "kein Schlüssel markiert", panel.keyTable );
    }
    
    
    static void goToKey( CylinderGroupPanel panel, ActionEvent event )
    {
        // As in goToCylinder, the hint about the missing group does not return, so a selected key
        // is still opened.
        if ( panel.cylinderGroup.rowId <= 0 )
        {
            InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
        }
        int keyId;
        if ( ( keyId = panel.keySelection.getSelectedId() ) > 0 )
        {
            KeyManagerPanel keyPanel = ( KeyManagerPanel ) panel.showPage( KeyManagerPanel.class, true );
            keyPanel.selectKey( keyId );
            return;
        }
        InfoPopup.show( "kein Schlüssel markiert", panel.keyTable );
    }
    
    
    // a double click on a subgroup selects it in this page
    static void subgroupTableClicked( CylinderGroupPanel panel, MouseEvent event )
    {
        int groupId;
        if ( event.getClickCount() == 2 && ( groupId = panel.subgroupSelection.getSelectedId() ) > 0 )
        {
            // showPage is asked for the CylinderGroupPanel page, and the subgroup is then selected
            // there by id through selectCylinderGroup.
            CylinderGroupPanel groupPanel = ( CylinderGroupPanel ) panel.showPage( CylinderGroupPanel.class, true );
            groupPanel.selectCylinderGroup( groupId );
        }
    }
    
    
    // lets the user choose the subgroups of the selected group and stores the changes
    static void assignSubgroups( CylinderGroupPanel panel, ActionEvent event )
    {
        if ( panel.cylinderGroup.rowId > 0 )
        {
            if ( panel.cylinderGroup.rowId > 0 )
            {
                ArrayList<LockGroup> allGroups = LockGroup.findAll();
                // The descendant ids come with the group itself, and every group in this list is
                // first marked as not selectable below.
                ArrayList<Integer> subgroupIds = GroupSubgroup.getSubgroupIdsWithSelf( panel.cylinderGroup.rowId );
                
                // collect the group itself and all groups above it
                int groupId = panel.cylinderGroup.rowId;
                // Only the direct parents are read here, and the group's own id is put first in
                // parentIds, so the group can never be offered as its own subgroup.
                String sql = "SELECT sg.ID_GRUPPE FROM SV_GRUPPE_UNTERGRUPPE sg WHERE sg.ID_UNTERGRUPPE=" + groupId;
                DbQuery query = Main.newQuery();
                query.execute( sql );
                ArrayList<Integer> parentIds = new ArrayList<>();
                parentIds.add( groupId );
                while ( query.next() )
                {
                    parentIds.add( query.getInt( "ID_GRUPPE" ) );
                }
                // repeat until no further parent group is found
                while ( true )
                {
                    boolean added = false;
                    String idList = NumberParser.join( parentIds, ", ", false );
                    if ( idList.isEmpty() )
                    {
                        break;
                    }
                    query.execute( "SELECT SG.ID_GRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG WHERE ID_UNTERGRUPPE IN (" + idList + ")" );
                    while ( query.next() )
                    {
                        Integer parentId = query.getInt( "ID_GRUPPE" );
                        // Ids that are already present or are zero or below are skipped, so the
                        // loop ends even when the stored links form a cycle.
                        if ( !parentIds.contains( parentId ) && parentId.intValue() > 0 )
                        {
                            parentIds.add( parentId );
                            added = true;
                        }
                    }
                    if ( !added )
                    {
                        break;
                    }
                }
                
                // groups above or below this group can not become subgroups,
                // except the direct subgroups which must stay removable
                ArrayList<GroupSubgroup> assignments = GroupSubgroup.listByGroup( panel.cylinderGroup.rowId );
                ArrayList<LockGroup> candidates = new ArrayList<>();
                for ( LockGroup group : allGroups )
                {
                    boolean selectable = true;
                    if ( parentIds.contains( group.rowId ) )
                    {
                        selectable = false;
                    }
                    if ( subgroupIds.contains( group.rowId ) )
                    {
                        selectable = false;
                    }
                    for ( GroupSubgroup assignment : assignments )
                    {
                        if ( group.rowId == assignment.subgroupId )
                        {
                            selectable = true;
                        }
                    }
                    if ( selectable )
                    {
                        candidates.add( group );
                    }
                }
                
                // Only the candidates enter the map, with direct subgroups ticked, so the dialog
                // never offers a group that would create a loop.
                LinkedHashMap<LockGroup, Boolean> selection = new LinkedHashMap<>();
                for ( LockGroup group : candidates )
                {
                    boolean assigned = false;
                    for ( GroupSubgroup assignment : assignments )
                    {
                        if ( assignment.subgroupId == group.rowId )
                        {
                            assigned = true;
                            break;
                        }
                    }
                    if ( assigned )
                    {
                        selection.put( group, true );
                    }
                    else
                    {
                        selection.put( group, false );
                    }
                }
                ArrayList<LockingSystem> lockingSystems = LockingSystem.findAll();
                new SelectionDialog( "<html>Zu dieser Zylindergruppe<br>gehören die folgenden Untergruppen</html>", selection,
                        true, lockingSystems );
                
                // The loop runs over the candidates only, so groups outside that set keep their
                // links whatever the dialog returned.
                for ( LockGroup group : candidates )
                {
                    boolean wasAssigned = false;
                    for ( GroupSubgroup assignment : assignments )
                    {
                        if ( group.rowId == assignment.subgroupId && assignment.groupId == panel.cylinderGroup.rowId )
                        {
                            wasAssigned = true;
                            break;
                        }
                    }
                    boolean isSelected = selection.get( group );
                    if ( !wasAssigned && isSelected )
                    {
                        GroupSubgroup assignment = new GroupSubgroup();
                        assignment.groupId = panel.cylinderGroup.rowId;
                        assignment.subgroupId = group.rowId;
                        // InsertUpdateQuery gets the new link's rowId and the link table; the two
                        // puts supply the parent and child columns, and the result of getId
                        // becomes the link's rowId.
                        InsertUpdateQuery writer = new InsertUpdateQuery( assignment.rowId, "SV_GRUPPE_UNTERGRUPPE" );
                        writer.put( "ID_GRUPPE", Integer.valueOf( assignment.groupId ) );
                        writer.put( "ID_UNTERGRUPPE", Integer.valueOf( assignment.subgroupId ) );
                        assignment.rowId = writer.getId();
                    }
                    if ( wasAssigned && !isSelected )
                    {
                        // The links are reloaded for the deletion, and every row that joins this
                        // parent to the unticked group is deleted, so duplicates go as well.
                        for ( GroupSubgroup existing : GroupSubgroup.listByGroup( panel.cylinderGroup.rowId ) )
                        {
                            if ( existing.groupId == panel.cylinderGroup.rowId && existing.subgroupId == group.rowId )
                            {
                                existing.delete();
                            }
                        }
                    }
                }
                // Only the subgroup tab is reloaded, even though new subgroups also widen the
                // cylinder and key filters.
                panel.refreshSubgroupTable();
                return;
            }
            return;
        }
        InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
    }
    
    
    static void goToSubgroup( CylinderGroupPanel panel, ActionEvent event )
    {
        if ( panel.cylinderGroup.rowId <= 0 )
        {
            InfoPopup.show( "keine Zylindergruppe markiert", panel.groupTable );
        }
        int groupId;
        if ( ( groupId = panel.subgroupSelection.getSelectedId() ) > 0 )
        {
            CylinderGroupPanel groupPanel = ( CylinderGroupPanel ) panel.showPage( CylinderGroupPanel.class, true );
            groupPanel.selectCylinderGroup( groupId );
            return;
        }
        InfoPopup.show( "keine Untergruppe markiert", panel.subgroupTable );
    }
    
    
    /**
     * A filter change reloads only the group list and leaves the tabs showing the current group.
     */
    static void lockSystemFilterChanged( CylinderGroupPanel panel, ActionEvent event )
    {
        panel.refreshGroupTable();
    }
    
    
    // searches on every key or only on enter, depending on the settings
    static void searchFieldKeyEvent( CylinderGroupPanel panel, KeyEvent event )
    {
        // With search-as-you-type enabled every key reloads; otherwise only Enter does. Either way
        // refreshAll runs, which reloads the tabs as well as the list.
        if ( Settings.isSearchAsYouType() || event.getKeyCode() == KeyEvent.VK_ENTER )
        {
            panel.refreshAll();
        }
    }
    
    
    static void newGroup( CylinderGroupPanel panel, ActionEvent event )
    {
        // Clearing the selection first means showGroup(null) displays a blank form. cylinderGroup
        // itself is not reset; saveGroup rebuilds it from the table selection through
        // loadSelectedGroup, which falls back to a new LockGroup whenever findById returns null.
        panel.groupTable.clearSelection();
        panel.showGroup( null );
        panel.nameField.requestFocus();
    }
    
    
    static void saveGroup( CylinderGroupPanel panel, ActionEvent event )
    {
        DataTable selection = panel.groupSelection;
        boolean ambiguous;
        // With two or more rows selected, the save is refused with both a popup at the table and a
        // dialog, and nothing is written.
        if ( selection.getSelectedIds().size() > 1 )
        {
            InfoPopup.show( "Auswahl ist mehrdeutig", selection.table );
            Dialogs.showInfo( "Die Änderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur eine Zylindergruppe markiert sein." );
            ambiguous = true;
        }
        else
        {
            ambiguous = false;
        }
        if ( !ambiguous )
        {
            try
            {
                if ( panel.lockSystemCombo.getSelectedItem() != null )
                {
                    Object selectedItem = panel.lockSystemCombo.getSelectedItem();
                    // The instanceof test looks at the lockSystem field, which is never null at
                    // this point, so the selected item is always cast. When that item is the
                    // 'keine' String, the cast throws, the catch installs a new LockingSystem, and
                    // the group is saved with that object's id.
                    if ( panel.lockSystem instanceof LockingSystem )
                    {
                        panel.lockSystem = ( LockingSystem ) selectedItem;
                    }
                }
            }
            catch ( Exception e )
            {
                panel.lockSystem = new LockingSystem();
            }
            // The group is reloaded from the table selection, so the typed values overwrite a
            // stored row only when exactly that row is selected.
            panel.loadSelectedGroup();
            if ( panel.cylinderGroup == null )
            {
                panel.cylinderGroup = new LockGroup();
            }
            // The form values are copied into cylinderGroup before the name check, so a rejected
            // save still leaves them in the in-memory group.
            panel.cylinderGroup.name = panel.nameField.getText();
            panel.cylinderGroup.remarks = panel.remarksArea.getText();
            panel.cylinderGroup.lockingSystemId = panel.lockSystem.id;
            String name = panel.cylinderGroup.name;
            // Every whitespace character is removed before the emptiness test. Example: a name
            // made only of spaces and tabs becomes empty, the user is asked for a name, and
            // nothing is saved.
            if ( name == null || name.replaceAll( "\\s", "" ).isEmpty() )
            {
                Dialogs.showInfo( "Bitte geben Sie eine Bezeichnung für die Zylindergruppe an." );
                return;
            }
            panel.cylinderGroup.save();
            panel.refreshAll();
            // After the reload, selectLockSystem rebuilds the edit combo and selects the saved
            // group's system, and showGroup(null) then clears the name and remarks.
            panel.selectLockSystem();
            panel.showGroup( null );
        }
    }
    
    
    static void deleteGroup( CylinderGroupPanel panel, ActionEvent event )
    {
        panel.groupSelection.getSelectedIds();
        // deleteSelected receives this panel and reports whether rows were removed; only then are
        // the list and the tabs reloaded.
        boolean deleted = panel.groupSelection.deleteSelected( panel );
        if ( deleted )
        {
            panel.refreshAll();
        }
        // Whether or not anything was deleted, the combo is set to cylinderGroup's system and the
        // form is cleared.
        panel.selectLockSystem();
        panel.showGroup( null );
    }
    
    
    static void printGroups( CylinderGroupPanel panel, ActionEvent event )
    {
        // getTitle contains a line break, so the print title is split over two lines in the same
        // way as the tab title.
        AppUtils.printTable( panel.getTitle(), panel.groupTable );
    }
    
    
    static void displayGroup( CylinderGroupPanel panel, LockGroup group )
    {
        // Forwards to showGroup, so a non-null group is not shown itself but triggers a reload of
        // the row selected in the group table.
        panel.showGroup( group );
    }
}
