/*
 * Holds a fixed set of per-product settings, one instance per numeric product id, built once in
 * the static initializer and looked up with forId. Each constructor call registers itself in the
 * shared map, then overrides field defaults in a switch on the id. Any setting a case does not
 * assign keeps its declared default. DEFAULT is the instance for id 16, and the short methods at
 * the end are alternative names that delegate to the getters.
 */
package app.model;

import Control.EditionManager;
import app.breeding.ui.AnimalStockFrame;
import app.contacts.AppUtils;
import app.dates.gui.SchedulerFrame;
import app.dialog.InfoFrame;
import app.invoice.AdminFrame;
import app.invoice.ui.InvoiceFrame;
import app.keys.ui.KeyManagerFrame;
import app.sync.SyncTestWindow;
import app.ui2.MatchSetupDialog;
import collector.gui.CollectionFrame;

public final class ProductConfig {
   /**
    * Registry filled by the constructor. With a private constructor called only from the static
    * block, exactly the ten ids created there are present.
    */
   private static final java.util.HashMap<Integer, ProductConfig> ALL = new java.util.HashMap<>();
   /**
    * Instance registered under id 16, also reachable through forId(16).
    */
   public static final ProductConfig DEFAULT;
   /**
    * Each instance gets its own AppUtils.
    */
   private AppUtils helper = new AppUtils();
   private String displayName = "";
   /**
    * Defaults apply to every product whose case leaves the field alone; for example, ids 12, 14
    * and 16 keep this database file name.
    */
   private String dbFileName = "SFW.FDB";
   /**
    * Only id 0 replaces this default help address.
    */
   private String wikiUrl = "http://wiki.vendor.example";
   /**
    * Set only for ids 0, 11 and 14; null for the rest.
    */
   private String videoUrl = null;
   private String moduleName = null;
   private String serverUrl = null;
   private String version = "";
   /**
    * Turned off for ids 17, 100 and 101.
    */
   private boolean licenseCheck = true;
   /**
    * Left null for id 100, whose case sets no main class.
    */
   public Class mainClass;
   public String title;
   public String iconPath;
   public boolean demo = false;
   /**
    * Set only for id 12.
    */
   public boolean memberMode = false;
   /**
    * The constructor assigns neither this field nor startDialogTitle, so both stay null unless set
    * from outside.
    */
   public Class startDialogClass;
   public String startDialogTitle;

   static {
      new ProductConfig(0);
      new ProductConfig(1);
      new ProductConfig(11);
      new ProductConfig(12);
      new ProductConfig(14);
      DEFAULT = new ProductConfig(16);
      new ProductConfig(17);
      new ProductConfig(18);
      new ProductConfig(100);
      new ProductConfig(101);
   }

   private ProductConfig(int productId) {
      // Registration happens first, so the map refers to the instance while its fields are still
      // being filled; a repeated id would replace the earlier entry.
      ALL.put(productId, this);
      switch(productId) {
      case 0:
         this.mainClass = InvoiceFrame.class;
         this.title = "Faktura";
         this.displayName = "FakturaManager";
         this.videoUrl = "http://wiki.vendor.example/index.php/Faktura_Lernvideos";
         this.moduleName = "Faktura";
         this.version = "3.1.3";
         this.dbFileName = "SFW.FDB";
         this.wikiUrl = "http://wiki.vendor.example/index.php/Faktura";
         break;
      case 1:
         this.mainClass = InfoFrame.class;
         this.title = "Dienstplaner";
         this.dbFileName = "SFW_DP.FDB";
         this.displayName = "Dienstplaner";
         this.moduleName = "Dienstplaner";
         this.version = "0.0.1";
         break;
      case 11:
         this.displayName = "SammlerScout";
         this.dbFileName = "TECHNIK.FDB";
         this.moduleName = "Collector";
         this.videoUrl = "http://wiki.vendor.example/index.php/Sammler_Lernvideos";
         this.version = "3.6.1";
         this.mainClass = CollectionFrame.class;
         this.title = "Sammlung";
         break;
      case 12:
         this.displayName = "Trainerscout";
         this.mainClass = MatchSetupDialog.class;
         this.title = "Trainer";
         this.memberMode = true;
         this.moduleName = "Trainer";
         this.version = "2.4.0";
         break;
      case 14:
         this.displayName = "Breeder Software";
         this.mainClass = AnimalStockFrame.class;
         this.title = "Tiere";
         this.moduleName = "Breeder";
         this.videoUrl = "http://wiki.vendor.example/index.php/Tierzucht_Lernvideos";
         this.version = "3.1.0";
         break;
      case 16:
         this.displayName = "Newsletter & Kontakte";
         this.moduleName = "Mailer";
         this.version = "3.1.0";
         this.title = "Kalender";
         this.mainClass = SchedulerFrame.class;
         break;
      case 17:
         this.displayName = "ScoutAdmin";
         this.moduleName = "ScoutAdmin";
         this.dbFileName = "SFW_ADMIN.FDB";
         this.version = "3.0.0";
         this.licenseCheck = false;
         this.title = "Updateclub";
         this.mainClass = AdminFrame.class;
         this.iconPath = "/background/logoRot32.png";
         break;
      case 18:
         this.displayName = "Schlüsselverwaltung";
         this.moduleName = "Schluessel";
         this.version = "3.1.0";
         this.title = "Schlüssel";
         this.mainClass = KeyManagerFrame.class;
         break;
      case 100:
         this.displayName = "Test";
         this.title = "Test";
         this.dbFileName = "SFW_TEST.FDB";
         this.licenseCheck = false;
         this.moduleName = "Test";
         this.version = "0.0.1";
         break;
      case 101:
         this.displayName = "Test 2";
         this.title = "Test";
         this.mainClass = SyncTestWindow.class;
         this.dbFileName = "SFW_TEST2.FDB";
         this.licenseCheck = false;
         this.moduleName = "Test";
         this.version = "0.0.1";
         break;
      // Not reached by the ids created in the static block. An unlisted id would keep every
      // default, with moduleName null.
      default:
         break;
      }

   }

   /** The configuration of the product with the id, or null when there is none. */
   public static ProductConfig forId(int productId) {
      return ALL.get(productId);
   }

   public final String getDbFileName() {
      return this.dbFileName;
   }

   public final String getDisplayName() {
      return this.displayName;
   }

   /**
    * Instances are shared through the registry, so a new name is seen by every later forId caller.
    */
   public final void setDisplayName(String n) {
      this.displayName = n;
   }

   public final AppUtils getHelper() {
      return this.helper;
   }

   public final String getModuleName() {
      return this.moduleName;
   }

   public final String getVersion() {
      return this.version;
   }

   /**
    * Compares name with moduleName, ignoring case. The second test compares with null, which
    * String.equalsIgnoreCase always answers with false, so only the first test decides. A null
    * name throws from the first call.
    */
   public final boolean matchesModule(String name) {
      return name.equalsIgnoreCase(this.moduleName) ? true : name.equalsIgnoreCase(null);
   }

   public final String getWikiUrl() {
      return this.wikiUrl;
   }

   public final boolean isLicenseCheck() {
      return this.licenseCheck;
   }

   /**
    * True for the Faktura module, and for Breeder only when EditionManager reports edition 2;
    * every other module gives false.
    */
   public final boolean usesLicenseFeatures() {
      if (this.moduleName.equals("Faktura")) {
         return true;
      } else {
         return this.moduleName.equals("Breeder") && EditionManager.isEdition(2);
      }
   }

   public final String getVideoUrl() {
      return this.videoUrl;
   }

   /**
    * Alternative names delegating to the getters above; each returns exactly what its target
    * returns.
    */
   public final String getName() { return getDisplayName(); }
   public final String getProductName() { return getDisplayName(); }
   public final String getProgramName() { return getDisplayName(); }
   public final void setName(String n) { setDisplayName(n); }
   public final String getProductKey() { return getModuleName(); }
   public final String getProgramType() { return getModuleName(); }
   public final String getTypeKey() { return getModuleName(); }
   public final String getDatabaseFile() { return getDbFileName(); }
   public final String getOnlineHelpUrl() { return getWikiUrl(); }
   public final boolean isLicenseRequired() { return isLicenseCheck(); }
   /**
    * The no-argument isEnabled maps to usesLicenseFeatures, while isEnabled with a name maps to
    * matchesModule.
    */
   public final boolean isEnabled() { return usesLicenseFeatures(); }
   public final boolean hasModule(String name) { return matchesModule(name); }
   public final boolean isMode(String name) { return matchesModule(name); }
   public final boolean hasMode(String name) { return matchesModule(name); }
   public final boolean is(String name) { return matchesModule(name); }
   public final boolean isProduct(String name) { return matchesModule(name); }
   public final boolean isEnabled(String name) { return matchesModule(name); }
   public final boolean hasFlag(String name) { return matchesModule(name); }
   public final boolean hasFeature(String name) { return matchesModule(name); }
   public final boolean matches(String name) { return matchesModule(name); }
   public final boolean isProgramType(String name) { return matchesModule(name); }
}
