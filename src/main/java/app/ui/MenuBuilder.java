/*
 * Assembles the navigation menu as a list of MenuSection objects. The layout is chosen by the demo
 * flag or, failing that, by the first runtime mode that matches. Shared helper methods each build
 * one standard section, while mode-specific sections are built inline and may depend on edition,
 * role and settings checks. Every addModule call also registers the entry in ModuleRegistry, so
 * building the menus is what makes modules openable by class. Each entry's enabled flag stays
 * false, and ModuleRegistry.open refuses it, until MenuSection.createPane sets access from the
 * section's number.
 */
package app.ui;

import Control.EditionManager;
import Control.Main;

import Control.data.Settings;

import Tools.util.TextUtil;

import app.invoice.AdminFrame;
import app.accounting.ui.BalanceWindow;
import app.accounting.ui.BookingFrame;
import app.accounting.ui.ChartOfAccountsFrame;
import app.accounting.ui.EvaluationPanel;
import gui.backup.BackupSettingsPanel;
import app.article.ArticleCategoryFrame;
import app.animal.AnimalRecords;
import app.breeding.ui.AncestryFrame;
import app.breeding.ui.AnimalStockFrame;
import app.breeding.ui.BreedingAssistantDialog;
import app.breeding.ui.CashBookFrame;
import app.breeding.ui.MatingSearchFrame;
import collector.gui.CollectionFrame;
import collector.gui.CollectorFrame;
import collector.gui.OverviewPanel;
import app.contacts.ui.ContactsFrame;
import app.csv.importer.ImportDialog;
import app.dates.gui.ColorSettingsFrame;
import app.dates.gui.DateDialog;
import app.dates.gui.SchedulerFrame;
import billing.invoice.InvoiceConfig;
import app.invoice.ui.InvoiceFrame;
import app.jobs.ObjectManagementPanel;
import app.jobs.TourFrame;
import app.keys.ui.KeyManagerFrame;
import app.keys.ui.KeyAdministrationFrame;
import app.label.LabelCollection;
import app.letter.dialogs.MailMergeFrame;
import app.mail.ui.MailClient;
import app.masterdata.OwnDataPanel;
import app.notes.NotebookDialog;
import app.calratix.CalraTixDialog;
import app.receipt.ReceiptsFrame;
import app.settings.ui.UserAdminFrame;
import shop.OffersDialog;
import app.ui.employee.StaffFrame;
import app.dialog.InfoFrame;
import app.statistics.StatisticsPanel;
import app.report.collection.StatisticsFrame;
import app.ui2.MatchSetupDialog;
import app.ui2.RosterFrame;
import app.ui2.TeamEditorFrame;
import app.ui2.TrainingSessionFrame;
import app.listeners.UpdateDialog;
import app.vehicle.VehicleListFrame;
import app.sync.SyncTestFrame;
import app.sync.SyncTestWindow;

import java.util.ArrayList;

/**
 * Baut aus Statuswerten und Lizenzdaten die vollstaendige Menuestruktur fuer
 * das Hauptprogramm auf.
 */
public final class MenuBuilder {

    /** Zeigt unabhaengig vom Runtime-Modus nur das Bestell-Menue an */
    public static boolean demoMode = false;

    /**
     * Baut die komplette Menuestruktur auf.
     * Liefert null, wenn fuer den aktuellen Modus keine Menues definiert sind.
     *
     * @return Liste der MenuSections oder null
     */
    public static ArrayList buildMenus() {
        // The demo flag is checked before any runtime mode, so when it is set only the single
        // ordering section is returned, whatever the mode.
        if (demoMode) {
            //Service Menü erzeugen
            final ArrayList menus = new ArrayList();
            
            // The number passed with each section is the key MenuSection hands to UnitAccess for
            // its read and full-access checks, so all entries of one section share one pair of
            // rights.
            final MenuSection serviceMenu = new MenuSection("Bestellen", 0);
            serviceMenu.addModule(new ModuleEntry(OffersDialog.class, "Bestellen", "Service"));
            menus.add(serviceMenu);
            return menus;
        }

        // anhand StatusWerten Menuestruktur bauen
        if (Main.getRuntimeMode().isMode("Breeder")) {
            //TierVerwaltungsMenü erzeugen
            final ArrayList menus = new ArrayList();
            menus.add(createExtrasMenu());
            menus.add(createCalendarMenu());
            menus.add(createFunctionsMenu());
            menus.add(createAdminMenu());
            // Breeder mode always gets the animal section, unlike Faktura mode, where it depends
            // on an edition check.
            menus.add(createAnimalMenu());
            // When this edition check passes, the billing and accounting sections follow the
            // animal section. StatisticsPanel is then registered twice: first by createAdminMenu
            // under number 3, then here under 10. ModuleRegistry.findModule resolves the class to
            // the first registration, so opening it by class uses the admin section's rights.
            if (EditionManager.isEdition(2)) {//buchhaltungsMenü für Breeder+ erzeugen
            	MenuSection billingMenu = new MenuSection("Faktura", 10);
                billingMenu.addModule(new ModuleEntry(ArticleCategoryFrame.class, "Artikel /\nLeistungen", "Artikel"));
                billingMenu.addModule(new ModuleEntry(InvoiceFrame.class, "Einkauf /\nVerkauf", "Rechnung"));
                billingMenu.addModule(new ModuleEntry(ReceiptsFrame.class, "Quittungen", "Quittung"));
                billingMenu.addModule(new ModuleEntry(StatisticsPanel.class, "Statistik", "Statistik"));
                menus.add(billingMenu);
                menus.add(createAccountingMenu());
            }
            return menus;
        } else if (Main.getRuntimeMode().isMode("Mailer")) {
            //Mailing Menü erzeugen
            final ArrayList menus = new ArrayList();
            // Mailer mode is the Breeder layout without the animal and billing sections.
            menus.add(createExtrasMenu());
            menus.add(createCalendarMenu());
            menus.add(createFunctionsMenu());
            menus.add(createAdminMenu());
            return menus;
        } else if (Main.getRuntimeMode().isMode("Collector")) {
            //CollectorMenü erzeugen
            final ArrayList menus = new ArrayList();
            menus.add(createExtrasMenu());
            menus.add(createCalendarMenu());
            // The collection section exists only in this mode; its Statistik entry opens
            // StatisticsFrame rather than the StatisticsPanel used by other modes.
            final MenuSection collectMenu = new MenuSection("Sammlung", 6);
            collectMenu.addModule(new ModuleEntry(CollectionFrame.class, "Sammlung", "Sammlung"));
            collectMenu.addModule(new ModuleEntry(CollectorFrame.class, "Verleih", "Verleih"));
            collectMenu.addModule(new ModuleEntry(OverviewPanel.class, "Übersicht", "Uebersicht"));
            collectMenu.addModule(new ModuleEntry(CalraTixDialog.class, "Bildersuche", "Bildersuche"));
            collectMenu.addModule(new ModuleEntry(StatisticsFrame.class, "Statistik", "Statistik"));
            collectMenu.addModule(new ModuleEntry(ImportDialog.class, "Import", "Import"));
            menus.add(collectMenu);
            return menus;
        } else if (Main.getRuntimeMode().isMode("Trainer")) {
            //SportMenü erzeugen
            final ArrayList menus = new ArrayList();
            menus.add(createExtrasMenu());
            menus.add(createCalendarMenu());
            // This section is titled like the shared Extras section but uses its own number 11, so
            // its three entries are permission-checked apart from the number-1 Extras section
            // added above.
            final MenuSection trainerFunctionsMenu = new MenuSection("Extras", 11);
            trainerFunctionsMenu.addModule(new ModuleEntry(NotebookDialog.class, "Notizbuch", "Notizbuch"));
            trainerFunctionsMenu.addModule(new ModuleEntry(MailClient.class, "e-Mail", "Mail"));
            trainerFunctionsMenu.addModule(new ModuleEntry(CashBookFrame.class, "Kassenbuch", "Kassenbuch"));
            menus.add(trainerFunctionsMenu);
            final MenuSection trainerSection = new MenuSection("Trainer", 7);
            trainerSection.addModule(new ModuleEntry(RosterFrame.class, "Team", "Team"));
            trainerSection.addModule(new ModuleEntry(MatchSetupDialog.class, "Spiele", "Spiele"));
            trainerSection.addModule(new ModuleEntry(TrainingSessionFrame.class, "Training", "Training"));
            trainerSection.addModule(new ModuleEntry(TeamEditorFrame.class, "Einstellungen", "Einstellungen"));
            menus.add(trainerSection);
            return menus;
        } else if (Main.getRuntimeMode().isMode("Faktura")) {
            //Faktura-Menüs erzeugen
            final ArrayList menus = new ArrayList();
            menus.add(createExtrasMenu());
            menus.add(createCalendarMenu());
            menus.add(createFunctionsMenu());
            // Faktura mode replaces the shared admin section with its own Verwaltung section under
            // number 9, holding own data and staff.
            final MenuSection officeMenu = new MenuSection("Verwaltung", 9);
            officeMenu.addModule(new ModuleEntry(OwnDataPanel.class, "Eigene Daten", "EigeneDaten"));
            officeMenu.addModule(new ModuleEntry(StaffFrame.class, "Mitarbeiter", "Mitarbeiter"));
            menus.add(officeMenu);
            final MenuSection billingMenu = new MenuSection("Faktura", 10);
            billingMenu.addModule(new ModuleEntry(ContactsFrame.class, "Kontakte", "Kontakte"));
            billingMenu.addModule(new ModuleEntry(ArticleCategoryFrame.class, "Artikel /\nLeistungen", "Artikel"));

            //Titel und Icon des Modules generieren
            String moduleName = "Verkauf";
            String iconKey = "Rechnung";
            if (InvoiceConfig.isRoleFive()) {
                String branch = Settings.getGlobalString("HandwerkerBranche", true);
                // The configured branch replaces the icon key only when it is non-blank and not
                // the text "null". For a branch such as "Maler", ModuleButton would first look for
                // /Simple/Maler1.png and, failing that, /Scoutsystems/Maler_UP.png. The title
                // changes for role five even when the branch is unusable.
                if ((!TextUtil.isBlank(branch)) && (!TextUtil.equalsAny(branch, true, new String[]{"null"}))) {
                    iconKey = branch;
                }
                moduleName = "Aufträge &\nVerkauf";
            }

            //Eintrag ins Menü
            billingMenu.addModule(new ModuleEntry(InvoiceFrame.class, moduleName, iconKey));
            billingMenu.addModule(new ModuleEntry(ReceiptsFrame.class, "Quittungen", "Quittung"));

            //Sonderfall: KFZ
            iconKey = "Kfz";
            moduleName = "Fahrzeuge";
            // The role checks are exclusive and run in this order, so only the first true one
            // takes effect. For example, with roles seven and eight both true, the icon is
            // "Schiene" and the title stays "Fahrzeuge", not "Reparaturen".
            if (InvoiceConfig.isRoleSeven()) {
                iconKey = "Schiene";
            } else if (InvoiceConfig.isOfferRole()) {
                iconKey = "Stapler";
            } else if (InvoiceConfig.isRoleThree()) {
                iconKey = "Landmaschinen";
            } else if (InvoiceConfig.isRoleEight()) {
                iconKey = "Reparatur";
                moduleName = "Reparaturen";
            }

            //Eintrag ins Menü
            if (InvoiceConfig.isInvoicingAllowed()) {
                billingMenu.addModule(new ModuleEntry(VehicleListFrame.class, moduleName, iconKey));
            }

            //Objektverwaltung und Touren
            if (InvoiceConfig.isRoleFourToNine()) {
                billingMenu.addModule(new ModuleEntry(ObjectManagementPanel.class, "Objekte", "Objekte"));
                billingMenu.addModule(new ModuleEntry(TourFrame.class, "Touren", "Route"));
            }
            menus.add(billingMenu);
            // With this edition the animal section sits between billing and accounting, which
            // moves every later section down one place in the list.
            if (EditionManager.isEdition(10)) {
                menus.add(createAnimalMenu());
            }
            // Accounting is always present in Faktura mode, whereas Breeder mode adds it only
            // behind its edition check.
            menus.add(createAccountingMenu());
            // createAdminMenu is not called in this mode, so this section under number 15 is the
            // only place the branch registers StatisticsPanel.
            final MenuSection statisticsMenu = new MenuSection("Statistik", 15);
            statisticsMenu.addModule(new ModuleEntry(StatisticsPanel.class, "Statistik", "Statistik"));
            menus.add(statisticsMenu);
            return menus;
        } else if (Main.getRuntimeMode().isMode("Dienstplaner")) {
            final ArrayList menus = new ArrayList();
            //Dienstplaner Menü erzeugen
            final MenuSection plannerMenu = new MenuSection("Dienstplaner", 12);
            // All three planner entries share the "Mitarbeiter" icon key, so their buttons look
            // alike but open different classes.
            plannerMenu.addModule(new ModuleEntry(ColorSettingsFrame.class, "Einstellungen", "Mitarbeiter"));
            plannerMenu.addModule(new ModuleEntry(InfoFrame.class, "Dienstplanung", "Mitarbeiter"));
            plannerMenu.addModule(new ModuleEntry(StaffFrame.class, "Mitarbeiter", "Mitarbeiter"));
            menus.add(plannerMenu);
            return menus;
        } else if (Main.getRuntimeMode().isMode("Test")) {
            //TestMenü für Synchronisationsmodul erzeugen
            final ArrayList menus = new ArrayList();
            // Number 0 is the same as the demo ordering section, so both depend on the same
            // permission unit.
            final MenuSection testMenu = new MenuSection("Test", 0);
            testMenu.addModule(new ModuleEntry(ContactsFrame.class, "Kontakte", "Kontakte"));
            testMenu.addModule(new ModuleEntry(SyncTestWindow.class, "Sync-Test", "Kontakte"));
            testMenu.addModule(new ModuleEntry(SyncTestFrame.class, "Sync-Admin", "Kontakte"));
            menus.add(testMenu);
            return menus;
        } else if (Main.getRuntimeMode().isMode("Schluessel")) {
            //Schlüssel-Menüs erzeugen
            final ArrayList menus = new ArrayList();
            // Key mode skips the calendar section, so the helper order here is Extras, Funktionen,
            // Verwaltung.
            menus.add(createExtrasMenu());
            menus.add(createFunctionsMenu());
            menus.add(createAdminMenu());
            final MenuSection keysMenu = new MenuSection("Schlüssel", 14);
            keysMenu.addModule(new ModuleEntry(KeyManagerFrame.class, "Daten", "Schluesseldaten"));
            keysMenu.addModule(new ModuleEntry(KeyAdministrationFrame.class, "Verwaltung", "Schluesselverwaltung"));
            menus.add(keysMenu);
            return menus;
        } else if (Main.getRuntimeMode().isMode("ScoutAdmin")) {
            // Admin-Menü erzeugen
            final ArrayList menus = new ArrayList();
            // The Statistik entry here registers StatisticsPanel under number 13, the only section
            // in this mode.
            final MenuSection adminMenu = new MenuSection("ScoutAdmin", 13);
            adminMenu.addModule(new ModuleEntry(AdminFrame.class, "ScoutAdmin", "Updates"));
            adminMenu.addModule(new ModuleEntry(MailClient.class, "E-Mail", "Mail"));
            adminMenu.addModule(new ModuleEntry(StatisticsPanel.class, "Statistik", "Statistik"));
            menus.add(adminMenu);
            return menus;
        }
        // When no mode matches, callers get null rather than an empty list and must check for it.
        return null;
    }

    /**
     * Every helper call creates new ModuleEntry objects and registers them again. ModuleRegistry
     * does not check for duplicates, so findModule keeps returning the earliest entry for a class.
     */
    private static MenuSection createExtrasMenu() {
        final MenuSection extrasMenu = new MenuSection("Extras", 1);
        extrasMenu.addModule(new ModuleEntry(UserAdminFrame.class, "Benutzer-\nVerwaltung", "Benutzer"));
        extrasMenu.addModule(new ModuleEntry(BackupSettingsPanel.class, "Backup", "Backup"));
        extrasMenu.addModule(new ModuleEntry(UpdateDialog.class, "Updates", "Updates"));
        extrasMenu.addModule(new ModuleEntry(OffersDialog.class, "Erweiterungen &\nSchulungen", "Service"));
        return extrasMenu;
    }

    /**
     * ColorSettingsFrame registered here is the same class that the Dienstplaner section registers
     * for its settings entry.
     */
    private static MenuSection createCalendarMenu() {
        final MenuSection calendarMenu = new MenuSection("Kalender", 2);
        calendarMenu.addModule(new ModuleEntry(SchedulerFrame.class, "Termin-\nKalender", "Kalender"));
        calendarMenu.addModule(new ModuleEntry(DateDialog.class, "Neuer\nTermin", "NeuerTermin"));
        calendarMenu.addModule(new ModuleEntry(ColorSettingsFrame.class, "Kalender-\nEinstellungen", "Kalendereinstellungen"));
        return calendarMenu;
    }

    /**
     * This shared admin section is used by Breeder, Mailer and Schluessel mode under number 3.
     */
    private static MenuSection createAdminMenu() {
        final MenuSection adminMenu = new MenuSection("Verwaltung", 3);
        adminMenu.addModule(new ModuleEntry(ContactsFrame.class, "Kontakte", "Kontakte"));
        adminMenu.addModule(new ModuleEntry(OwnDataPanel.class, "Eigene\nDaten", "EigeneDaten"));
        adminMenu.addModule(new ModuleEntry(StatisticsPanel.class, "Statistik", "Statistik"));
        return adminMenu;
    }

    /**
     * ImportDialog here and in the collection section is the same class, so in any one mode only
     * this section's rights apply to it.
     */
    private static MenuSection createFunctionsMenu() {
        final MenuSection functionsMenu = new MenuSection("Funktionen", 4);
        functionsMenu.addModule(new ModuleEntry(NotebookDialog.class, "Notizbuch", "Notizbuch"));
        functionsMenu.addModule(new ModuleEntry(MailClient.class, "E-Mail", "Mail"));
        functionsMenu.addModule(new ModuleEntry(MailMergeFrame.class, "Serienbriefe", "Serienbriefe"));
        functionsMenu.addModule(new ModuleEntry(LabelCollection.class, "Etiketten", "Etiketten"));
        functionsMenu.addModule(new ModuleEntry(ImportDialog.class, "Import", "Import"));
        return functionsMenu;
    }

    /**
     * The stock entry's icon key is read from AnimalRecords each time the section is built, so it
     * follows whatever getHerdTitle returns at that moment.
     */
    private static MenuSection createAnimalMenu() {
        final MenuSection animalMenu = new MenuSection("Tiere", 5);
        animalMenu.addModule(new ModuleEntry(AnimalStockFrame.class, "Bestand", AnimalRecords.getHerdTitle()));
        // The ancestry entry is registered only in non-release builds, so in a release build
        // ModuleRegistry finds no entry for AncestryFrame and cannot open it.
        if (!Main.isReleaseBuild()) {
            //Paarung/Abstammung
            animalMenu.addModule(new ModuleEntry(AncestryFrame.class, "Abstammung", "Paarung"));
        }
        // Mating search and the breeding assistant are added only while AnimalRecords.isDenied()
        // returns true.
        if (AnimalRecords.isDenied()) {
            animalMenu.addModule(new ModuleEntry(MatingSearchFrame.class, "Paarung", "Paarung"));
            animalMenu.addModule(new ModuleEntry(BreedingAssistantDialog.class, "Zucht-\nAssistent", "Zuchtassistent"));
        }
        // The cash book always ends the animal section; Trainer mode registers the same class in
        // its own section.
        animalMenu.addModule(new ModuleEntry(CashBookFrame.class, "Kassenbuch", "Kassenbuch"));
        return animalMenu;
    }

    /**
     * Every mode that uses this accounting section shares number 16 for it.
     */
    private static MenuSection createAccountingMenu() {
        // Aufbau der Anwendungsmenuesection Buchhaltung
        final MenuSection bookingMenu = new MenuSection("Buchhaltung", 16);
        bookingMenu.addModule(new ModuleEntry(BookingFrame.class, "Buchen", "Buchen"));
        bookingMenu.addModule(new ModuleEntry(BalanceWindow.class, "Konten", "Konten"));
        bookingMenu.addModule(new ModuleEntry(EvaluationPanel.class, "Auswertung", "Auswertung"));
        bookingMenu.addModule(new ModuleEntry(ChartOfAccountsFrame.class, "Kontenrahmen", "Kontenrahmen"));
        return bookingMenu;
    }
}
