/*
 * Tracks which numbered license modules this installation has and turns them into limits. The
 * module codes are cached in a static list: hasModule fills it once from the global Module
 * setting, and loadModulesFromServer replaces it with a server reply and writes it back to that
 * setting. getMandantFlags and getNetworkFlags sum weights for modules 1 to 5 and 6 to 10, and
 * hasAccounting checks module 11. loadBySerial and deleteBySerial work on per-serial module rows
 * in the MySQL table named by tableName.
 */
package app.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;

import Tools.QueryBuilder;
import Tools.util.HttpForm;
import Tools.util.NumberFormats;

import app.contacts.AppUtils;
import app.model2.Serial;

import database.DbConfig;
import database.MysqlDbConfig;

import java.util.ArrayList;

public final class LicenseModule extends IdentifiedItem {
   /**
    * Module codes in effect. The list is null until first read; after that, hasModule no longer
    * consults the setting.
    */
   private static ArrayList cachedModules = null;
   public static String tableName = "module";
   public String serial;
   public int moduleCode;

   /**
    * Sums weights 1, 2, 4 and 8 for modules 1 to 4 and 100 for module 5. For example, modules 1
    * and 3 give 5, and adding module 5 gives 105. DatabaseChooserDialog uses the result as the
    * maximum number of databases.
    */
   public static int getMandantFlags() {
      int f = 0;
      if (hasModule(1)) {
         ++f;
      }

      if (hasModule(2)) {
         f += 2;
      }

      if (hasModule(3)) {
         f += 4;
      }

      if (hasModule(4)) {
         f += 8;
      }

      if (hasModule(5)) {
         f += 100;
      }

      // Outside release builds the value is forced to 100, whatever modules are present.
      if (!Main.isReleaseBuild()) {
         f = 100;
      }

      return f;
   }

   /**
    * Same weighting as getMandantFlags, applied to modules 6 to 10, with no override for
    * non-release builds.
    */
   public static int getNetworkFlags() {
      int f = 0;
      if (hasModule(6)) {
         ++f;
      }

      if (hasModule(7)) {
         f += 2;
      }

      if (hasModule(8)) {
         f += 4;
      }

      if (hasModule(9)) {
         f += 8;
      }

      if (hasModule(10)) {
         f += 100;
      }

      return f;
   }

   /**
    * Only positive tokens are kept, so a missing or empty setting caches an empty list and every
    * check returns false.
    */
   private static boolean hasModule(int moduleCode) {
      if (cachedModules == null) {
         cachedModules = new ArrayList();
         String s = Settings.getGlobalString("Module", true);
         if (s != null) {
            String[] tokens;
            int count = (tokens = s.split(";")).length;

            for (int i = 0; i < count; ++i) {
               String token = tokens[i];
               int val = NumberFormats.toInt(token);
               if (val > 0) {
                  cachedModules.add(val);
               }
            }
         }
      }

      return cachedModules.contains(moduleCode);
   }

   /**
    * Sends the stored serial, or in non-release builds without a serial a debug flag, and parses
    * the semicolon-separated reply. Returns false and keeps the old cache when sendGet gives null.
    * Otherwise it replaces the cache and saves it as the Module setting, so later checks and
    * restarts see the same codes.
    */
   public static boolean loadModulesFromServer() {
      String url = "http://update.vendor.example/getModule.php";
      String serial = AppUtils.getStoredSerial();
      HttpForm f = new HttpForm(url);
      if (serial != null) {
         f.addParam("serial", serial);
      } else if (serial == null && !Main.isReleaseBuild()) {
         f.addParam("debug", "1");
      }

      if (!Main.isReleaseBuild()) {
         System.out.println(f.toString());
      }

      String resp = f.sendGet();
      if (resp == null) {
         return false;
      } else {
         cachedModules = new ArrayList();
         String[] tokens;
         int count = (tokens = resp.split(";")).length;

         for (int i = 0; i < count; ++i) {
            String token = tokens[i];
            int val = NumberFormats.toInt(token);
            if (val > 0) {
               cachedModules.add(val);
            }
         }

         Settings.saveValue("Module", AppUtils.joinValues(cachedModules, ";", true));
         return true;
      }
   }

   /**
    * Returns one LicenseModule per row whose SERIAL equals the normalized serial, filled from the
    * ID, SERIAL and MODUL columns.
    */
   public static ArrayList loadBySerial(String serial) {
      QueryBuilder qb = new QueryBuilder(tableName);
      qb.addComparison("SERIAL", "=", Serial.normalize(serial));
      String sql = qb.selectAll();
      DbQuery q = DbConfig.getConnection(MysqlDbConfig.class);
      q.executeSqlLogged(sql);
      ArrayList ret = new ArrayList();

      while (q.nextRow()) {
         LicenseModule m = new LicenseModule();
         m.itemId = q.getIntField("ID");
         m.serial = q.getText("SERIAL");
         m.moduleCode = q.getIntField("MODUL");
         ret.add(m);
      }

      return ret;
   }

   /**
    * Codes 1 to 11 have labels; any other code gives null, which allModules uses as its end
    * marker.
    */
   private static String moduleLabel(int modCode) {
      if (modCode == 1) {
         return "+Mandant 1";
      } else if (modCode == 2) {
         return "+Mandant 2";
      } else if (modCode == 3) {
         return "+Mandant 4";
      } else if (modCode == 4) {
         return "+Mandant 8";
      } else if (modCode == 5) {
         return "+Mandant beliebig";
      } else if (modCode == 6) {
         return "+Netzwerk 1";
      } else if (modCode == 7) {
         return "+Netzwerk 2";
      } else if (modCode == 8) {
         return "+Netzwerk 4";
      } else if (modCode == 9) {
         return "+Netzwerk 8";
      } else if (modCode == 10) {
         return "+Netzwerk beliebig";
      } else {
         return modCode == 11 ? "Buchhaltung" : null;
      }
   }

   @Override
   public final String toString() {
      return moduleLabel(this.moduleCode);
   }

   /**
    * Counts up from code 1 until moduleLabel returns null, producing modules 1 to 11 with no id or
    * serial. A gap in the labelled codes would cut the list short.
    */
   public static ArrayList allModules() {
      ArrayList ret = new ArrayList();
      int modCode = 0;

      String n;
      while ((n = moduleLabel(++modCode)) != null) {
         LicenseModule m = new LicenseModule();
         m.moduleCode = modCode;
         ret.add(m);
      }

      return ret;
   }

   /**
    * A null serial does nothing. Unlike loadBySerial, the serial is not passed through
    * Serial.normalize here.
    */
   public static void deleteBySerial(String serial) {
      if (serial == null) {
         return;
      }

      // quotes are doubled so the serial cannot end the SQL literal
      String sql = "DELETE FROM " + tableName + " WHERE SERIAL='" + serial.replace("'", "''") + "'";
      DbConfig.getConnection(MysqlDbConfig.class).executeSqlLogged(sql);
   }

   public static boolean hasAccounting() {
      return hasModule(11);
   }
}
