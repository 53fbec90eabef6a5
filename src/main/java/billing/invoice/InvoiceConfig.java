/*
 * Holds invoicing settings: printed position-text order, office-suite location, editor, printer,
 * due days, text modules, currency, VAT rate ids, payment-discount and wage-share text templates,
 * the vehicle-data flag and the net/gross default. Most getters read a stored setting once into a
 * static field and serve later calls from that field. Setters write both the stored setting and
 * the field. Edition checks on EditionManager decide which features and labels apply, and
 * runDocumentMigration drives a one-time start-up dialog.
 */
package billing.invoice;

import Control.EditionManager;
import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;

import Tools.NumberParser;
import Tools.dialogs.FormDialog;
import Tools.dialogs.SortDialog;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;

import app.billing.TextBlock;
import app.contacts.AppUtils;
import app.invoice.ui.TaxSettingsPanel;
import app.model.ComboItem;
import app.ui.MainFrame;

import java.io.File;
import java.math.BigDecimal;
import java.util.Vector;

public final class InvoiceConfig {

  /* Bekannte Installationsordner von OpenOffice und LibreOffice
   */
  private static final String[] officePaths = new String[] {
    "C:/Program Files (x86)/OpenOffice 4/",
    "C:/Program Files/OpenOffice 4/",
    "C:/Programme/OpenOffice 4/",
    "C:/Program Files (x86)/OpenOffice.org 3/",
    "C:/Programme/OpenOffice.org 3/",
    "C:/Program Files/LibreOffice 5/",
    "C:/Program Files (x86)/LibreOffice 5/",
    "C:/Program Files/LibreOffice 4/",
    "C:/Program Files (x86)/LibreOffice 4/"
  };
  
  /**
   * Null until a stored order is loaded or saved; the built-in default order is never put here.
   */
  private static Vector positionTextCache = null;

  private static String currency;
  private static int standardVatRate = -1;
  private static int shippingVatRate = -1;
  /**
   * Tri-state cache: -1 not loaded yet, 0 false, 1 true.
   */
  private static int kfzDataInTable = -1;
  /**
   * Null means not loaded yet.
   */
  private static Boolean netInvoice;
  private static String skontoText;
  private static String lohnanteilText;

  /**
   * Maps a position-text field id to its combo entry; id 0 is the separator line, and ids outside
   * 0–6 give null.
   */
  private static ComboItem createPositionTextItem( int textFieldId ) {
    if ( textFieldId == 0 ) {
      return new ComboItem( textFieldId, "---------------" );
    } else if ( textFieldId == 1 ) {
      return new ComboItem( textFieldId, "Bezeichnung" );
    } else if ( textFieldId == 2 ) {
      return new ComboItem( textFieldId, "Hersteller" );
    } else if ( textFieldId == 3 ) {
      return new ComboItem( textFieldId, "Kurzbeschreibung" );
    } else if ( textFieldId == 4 ) {
      return new ComboItem( textFieldId, "Variante" );
    } else if ( textFieldId == 5 ) {
      return new ComboItem( textFieldId, "Beschreibung" );
    } else if ( textFieldId == 6 ) {
      return new ComboItem( textFieldId, "Zusatztext" );
    }
    return null;
  }
  
  public static void savePositionTextOrder() {
    SortDialog dialog = new SortDialog( "Reihenfolge der Positionstexte", getPositionTexts(),
        "Hinweis: Alle Felder unterhalb der Trennlinie erscheinen NICHT auf dem Druck." );
    Vector result;
    // A null result leaves both the cache and the stored setting unchanged.
    if ( (result = dialog.getResult()) != null ) {
      positionTextCache = result;
      StringBuilder sequence = new StringBuilder();
      for ( ComboItem item : (Vector<ComboItem>) result ) {
        // Stored as space-separated ids, e.g. fields 1, 2 and the separator give "1 2 0" after
        // trim.
        sequence.append( item.itemId + " " );
      }
      Settings.saveValue( "RW_Positionstext", sequence.toString().trim() );
    }
  }
  
  /**
   * Requires the "Faktura" module, then one of editions 1, 2, 3, 7, 8 or 10.
   */
  public static boolean isInvoicingAllowed() {
    if ( !Main.getRuntimeMode().hasModule( "Faktura" ) ) {
      return false;
    }
    if ( EditionManager.isEdition( 1 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 3 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 2 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 8 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 7 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 10 ) ) {
      return true;
    }
    return false;
  }

  public static boolean canCreateInvoice() {
    return EditionManager.isEdition( 1 );
  }
  
  /**
   * The same module check as isInvoicingAllowed, but editions 7 and 8 are not allowed to print.
   */
  public static boolean canPrintInvoice() {
    if ( !Main.getRuntimeMode().hasModule( "Faktura" ) ) {
      return false;
    }
    if ( EditionManager.isEdition( 1 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 3 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 2 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 10 ) ) {
      return true;
    }
    return false;
  }

  public static boolean isOfferRole() {
    if ( EditionManager.isEdition( 2 ) ) {
      return true;
    }
    return false;
  }

  public static boolean isRoleFive() {
    if ( EditionManager.isEdition( 5 ) ) {
      return true;
    }
    return false;
  }

  public static boolean isRoleThree() {
    if ( EditionManager.isEdition( 3 ) ) {
      return true;
    }
    return false;
  }

  public static boolean isRoleEight() {
    if ( EditionManager.isEdition( 8 ) ) {
      return true;
    }
    return false;
  }

  /**
   * Covers editions 4, 5, 6 and 9 only; 7 and 8 have their own checks.
   */
  public static boolean isRoleFourToNine() {
    if ( EditionManager.isEdition( 4 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 6 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 5 ) ) {
      return true;
    }
    if ( EditionManager.isEdition( 9 ) ) {
      return true;
    }
    return false;
  }
  
  public static boolean isRoleSeven() {
    if ( EditionManager.isEdition( 7 ) ) {
      return true;
    }
    return false;
  }

  public static Vector getPositionTexts() {
    if ( positionTextCache != null ) {
      return positionTextCache;
    }
    String setting = Settings.getGlobalString( "RW_Positionstext", true );
    if ( setting == null ) {
      // With no stored order, the default puts the separator (0) after ids 1, 2, 4 and 6, so
      // Kurzbeschreibung and Beschreibung fall below it. The default is not cached, so each call
      // reads the setting again until an order is saved.
      Vector fields = new Vector();
      fields.add( createPositionTextItem( 1 ) );
      fields.add( createPositionTextItem( 2 ) );
      fields.add( createPositionTextItem( 4 ) );
      fields.add( createPositionTextItem( 6 ) );
      fields.add( createPositionTextItem( 0 ) );
      fields.add( createPositionTextItem( 3 ) );
      fields.add( createPositionTextItem( 5 ) );
      return fields;
    }
    String[] sequence = setting.split( " " );
    Vector fields = new Vector();
    for ( String part : sequence ) {
      ComboItem item = createPositionTextItem( NumberFormats.toInt( part ) );
      // Ids that createPositionTextItem does not know are dropped.
      if ( item != null ) {
        fields.add( item );
      }
    }
    // Pads short stored lists, e.g. "1 2 4 0 3" has five items, so field 5 is appended (six items)
    // and then field 6 (seven).
    if ( fields.size() <= 5 ) {
      fields.add( createPositionTextItem( 5 ) );
    }
    if ( fields.size() <= 6 ) {
      fields.add( createPositionTextItem( 6 ) );
    }
    positionTextCache = fields;
    return fields;
  }
  
  public static File getSofficeFile() {
    String path = null;
    boolean isInstalled = false;
    for ( String officePath : officePaths ) {
      path = officePath;
      // The assignment keeps the matching folder in path for saving below.
      if ( (isInstalled = InvoiceConfig.isOfficeInstallDir( path )) ) {
        break;
      }
    }
    if ( !isInstalled ) {
      // Used only when no fixed folder qualifies; a missing setting gives null, which
      // isOfficeInstallDir rejects.
      path = Settings.getGlobalString( "OpenOfficePfad", true );
      isInstalled = InvoiceConfig.isOfficeInstallDir( path );
    }
    if ( !isInstalled ) {
      Dialogs.showInfo( MainFrame.getInstance(), "Zur Generierung von PDF-Dateien und für den Direkt-Druck wird OpenOffice benötigt.\nWählen Sie bitte einmalig Ihren OpenOffice-Installationsordner aus." );
    }
    // Repeats until the chosen folder holds program/soffice(.exe). Each invalid choice shows an
    // error and asks again.
    while ( !isInstalled ) {
      File folder;
      if ( (folder = FileUtil.chooseFileInDir( "OpenOffice-Installationsordner wählen...",
          null, true )) == null ) {
        // A cancelled chooser ends the search with null and saves nothing.
        return null;
      }
      isInstalled = InvoiceConfig.isOfficeInstallDir( path = folder.getAbsolutePath() );
      if ( !isInstalled ) {
        Dialogs.showError( MainFrame.getInstance(), "Der ausgewählte Ordner enthält keine gültige OpenOffice-Installation." );
      }
    }
    // Saved even when a fixed folder was found, so the setting always holds the last folder that
    // qualified.
    Settings.saveValue( "OpenOfficePfad", path );
    // The .exe is preferred; the plain name is the fallback that isOfficeInstallDir also accepts.
    File sofficeExe = new File( path + "/program/soffice.exe" );
    if ( !sofficeExe.isFile() ) {
      sofficeExe = new File( path + "/program/soffice" ); // LibreOffice on Linux/macOS: no .exe
    }
    return sofficeExe;
  }

  /**
   * A folder counts as an install only if program/soffice.exe (or program/soffice) exists there as
   * a regular file. A null path gives false.
   */
  private static boolean isOfficeInstallDir( String path ) {
    if ( path == null ) {
      return false;
    }
    File sofficeExe = new File( path + "/program/soffice.exe" );
    if ( sofficeExe.isFile() || new File( path + "/program/soffice" ).isFile() ) {
      return true;
    }
    return false;
  }
  
  public static void setEditorId( int editorId ) {
    Settings.saveUserValue( "Bearbeiter", editorId );
  }
  
  public static int getEditorId() {
    return NumberParser.toInt( Settings.getUserString( "Bearbeiter" ) );
  }

  public static String getDefaultPrinter() {
    // The key includes the computer name, so each machine keeps its own default printer.
    return Settings.getString( "DefaultPrinter_" + FileUtil.getComputerName() );
  }

  public static void setDefaultPrinter( String printerName ) {
    Settings.setValue( "DefaultPrinter_" + FileUtil.getComputerName(), printerName );
  }

  /*
   * Anzahl an Tagen bis zur Fälligkeit, Standard-Einstellung.
   */
  public static void setDueDays( int dueDays ) {
    Settings.saveUserValue( "Faelligkeit", dueDays );
  }
  public static int getDueDays() {
    return NumberParser.toInt( Settings.getUserString( "Faelligkeit" ) );
  }
  
  /*
   * Standard-Textbaustein je Typ und Position, benutzerabhängig gespeichert.
   */
  public static void setTextModule( int textModuleId, int moduleType, int position ) {
    Settings.saveUserValue( "TextbausteinFuerTyp" + moduleType + "_" + position, textModuleId );
  }
  public static int getTextModule( int moduleType, int position ) {
    int moduleId;
    TextBlock textModule;
    // The stored id is returned only while TextBlock.findById still finds that text block;
    // otherwise the result is 0.
    if ( (textModule = TextBlock.findById( moduleId = NumberParser.toInt( Settings.getUserString(
        "TextbausteinFuerTyp" + moduleType + "_" + position ) ) )) != null ) {
      return moduleId;
    }
    return 0;
  }
  
  public static boolean setCurrency( String currencyName ) {
    // Null or empty names are rejected with false, and both the field and the setting stay
    // unchanged.
    if ( currencyName == null || currencyName.isEmpty() ) {
      return false;
    }
    currency = currencyName;
    Settings.saveValue( "Waehrung", currency );
    return true;
  }
  public static String getCurrency() {
    if ( currency == null ) {
      currency = Settings.getGlobalString( "Waehrung", true );
    }
    if ( currency == null ) {
      // This fallback is not cached, so later calls read the setting again.
      return "Euro";
    }
    return currency;
  }
  
  /*
   * Steuersatz-Kennung; der Prozentsatz ergibt sich über AppUtils.getTaxRate.
   */
  public static void setStandardVatRate( int vatRate ) {
    Settings.saveValue( "StandardMwStSatz", vatRate );
    standardVatRate = vatRate;
  }
  public static void setShippingVatRate( int vatRate ) {
    Settings.saveValue( "VersandMwStSatz", vatRate );
    shippingVatRate = vatRate;
  }
  public static int getStandardVatRate() {
    // -1 marks "not loaded"; a missing setting becomes rate id 1 and is cached but not saved.
    if ( standardVatRate < 0 ) {
      String setting;
      if ( (setting = Settings.getGlobalString( "StandardMwStSatz", true )) == null ) {
        standardVatRate = 1;
      } else {
        standardVatRate = NumberFormats.toInt( setting );
      }
    }
    return standardVatRate;
  }
  public static BigDecimal getStandardVatRatePercent() {
    // Turns the stored rate id into a percentage through AppUtils.getTaxRate.
    return AppUtils.getTaxRate( getStandardVatRate() );
  }
  public static int getShippingVatRate() {
    if ( shippingVatRate < 0 ) {
      String setting;
      if ( (setting = Settings.getGlobalString( "VersandMwStSatz", true )) == null ) {
        shippingVatRate = 1;
      } else {
        shippingVatRate = NumberFormats.toInt( setting );
      }
    }
    return shippingVatRate;
  }
  
  public static String getSkontoText() {
    if ( skontoText != null ) {
      return skontoText;
    }
    if ( (skontoText = Settings.getGlobalString( "SkontoText", true )) == null ) {
      // The default template is cached in the field, so the setting is not read again afterwards;
      // the <<...>> markers are placeholders in the template text.
      skontoText = "<<Prozentsatz>> % Skonto (<<Betrag>>) bei Zahlung bis zum <<Datum>>.";
    }
    return skontoText;
  }
  public static String getLohnanteilText() {
    if ( lohnanteilText != null ) {
      return lohnanteilText;
    }
    if ( (lohnanteilText = Settings.getGlobalString( "LohnanteilText", true )) == null ) {
      // Same lazy load as getSkontoText, with its own default template.
      lohnanteilText = "Enthaltener Lohn- und Fahrtkostenanteil: <<Brutto>> (<<Netto>> zzgl. <<MwSt>> MwSt.)";
    }
    return lohnanteilText;
  }

  public static void setSkontoText( String text ) {
    skontoText = text;
    Settings.saveValue( "SkontoText", skontoText );
  }
  public static void setLohnanteilText( String text ) {
    lohnanteilText = text;
    Settings.saveValue( "LohnanteilText", lohnanteilText );
  }

  /*
   * Steuerung, ob Kfz.-Daten in der Tabelle erscheinen.
   */
  public static boolean isKfzDataInTable() {
    if ( kfzDataInTable == -1 ) {
      boolean setting;
      // Cached as 1 or 0 so later calls skip the settings lookup.
      if ( (setting = Settings.getGlobalBoolean( "KfzDatenInTabelle", true )) ) {
        kfzDataInTable = 1;
      } else {
        kfzDataInTable = 0;
      }
    }
    if ( kfzDataInTable == 0 ) {
      return false;
    } else {
      return true;    
    }
  }
  public static void setKfzDataInTable( boolean state ) {
    Settings.saveValue( "KfzDatenInTabelle", state );
    if ( state ) {
      kfzDataInTable = 1;
    } else {
      kfzDataInTable = 0;
    }
  }
  
  /*
   * Voreinstellung Netto- oder Brutto-Rechnung.
   */
  public static boolean isNetInvoice() {
    if ( netInvoice == null ) {
      netInvoice = Settings.getGlobalBoolean( "Netto-Rechnung", true );
    }
    return netInvoice;
  }
  public static void setNetInvoice( boolean state ) {
    netInvoice = state;
    Settings.saveValue( "Netto-Rechnung", state );
  }
  
  /*
   * Beim Start: solange noch keine Dokumente existieren, den Dialog zu den
   * Steuereinstellungen zeigen; danach wird der Start-Hinweis abgeschaltet.
   */
  public static void runDocumentMigration() {
    // Runs only in release builds, and only while the start-up flag is still set.
    if ( !Main.isReleaseBuild() ) {
      return;
    }
    boolean startUpEnabled = Settings.getBoolean( Settings.keyShowStartUp, true );
    if ( !startUpEnabled ) {
      return;
    }
    if ( InvoiceConfig.isNetInvoice() ) {
      // Applies only to the net-invoice default and an empty document table; otherwise the flag is
      // cleared at once below.
      if ( AppUtils.queryFirstInt( (DbQuery) null, "SELECT COUNT(ID) FROM R_DOKUMENTE" ) <= 0 ) {
        boolean buttonPressed = FormDialog.showForm( new TaxSettingsPanel() );
        // The flag is cleared only when the form is confirmed, so the dialog shows again on the
        // next start otherwise.
        if ( buttonPressed ) {
          Settings.setValue( Settings.keyShowStartUp, false );
        }
        return;
      }
    }
    Settings.setValue( Settings.keyShowStartUp, false );
  }
  
  public static String getObjectLabel() {
    // Order matters: edition 8 also passes isInvoicingAllowed, but this check comes first, so it
    // gets "Objekt", not "Kfz.".
    if ( InvoiceConfig.isRoleFourToNine() || InvoiceConfig.isRoleEight() ) {
      return "Objekt";
    } else if ( InvoiceConfig.isInvoicingAllowed() ) {
      return "Kfz.";
    }
    // Editions that match neither check get an empty label.
    return new String();
  }

  /**
   * Positions are assigned to vehicles in the invoicing editions (the same editions that offer the
   * "Kfz." object label).
   */
  public static boolean usesVehicles() {
    return InvoiceConfig.isInvoicingAllowed();
  }

  /**
   * Role eight keeps repair objects in the vehicle table and labels them as objects.
   */
  public static boolean usesRepairObjects() {
    return InvoiceConfig.isRoleEight();
  }

  /**
   * Roles 4, 5, 6 and 9 assign positions to properties (objects).
   */
  public static boolean usesProperties() {
    return InvoiceConfig.isRoleFourToNine();
  }

  /**
   * Vehicles of the own stock (no holder) exist where vehicles are used as vehicles, not as repair
   * objects.
   */
  public static boolean hasVehicleStock() {
    // True for the invoicing editions except edition 8, e.g. edition 1 with the "Faktura" module.
    return usesVehicles() && !usesRepairObjects();
  }

}
