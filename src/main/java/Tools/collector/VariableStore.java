/*
 * Reads and writes variable fields: per-ident definitions in VARIABLE_FELDER ordered by ordernr,
 * and per-item values in VARIABLE_DATEN keyed by field and item id. loadFields underlies every
 * lookup, returning the definitions with their values attached when an item id is given. saveField
 * writes definitions and saveValues writes values. Instances hold a separate record of ids and
 * amounts, and sameKey and mergeFrom sum records that share all three ids.
 */
package Tools.collector;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.QueryBuilder;

import app.accounting.Account;

import java.math.BigDecimal;
import java.util.ArrayList;

public class VariableStore
{
    
    public int id;
    public int valueId;
    public int itemId;

    public BigDecimal amount;
    public BigDecimal balance;
    public int count;
        
    /**
     * Returns null rather than an empty list when ident is null or empty; loadNonEmptyFields,
     * findField and findValue pass that null on.
     */
    public static ArrayList loadFields(String ident,int contactId){
        
        // load the fields
        if (ident == null) return null;
        if (ident.isEmpty()) return null;
 
        ArrayList fields = new ArrayList();
        
        DbQuery dbq = Main.getSecondaryConnection();
        
        // Single quotes in ident are doubled so the value stays inside the SQL string literal.
        String sql = 
                "SELECT * FROM VARIABLE_FELDER WHERE ident='"+
                ident.replace("'", "''")+"'"+
                " ORDER BY ordernr ASC";
        dbq.executeSqlLogged(sql);
      
        // put results in field objects
        
        while(dbq.nextRow()){
            VariableField vf = new VariableField();
            vf.id = dbq.getIntField("id");
            vf.fieldName = dbq.getText("feldname");
            vf.ident = dbq.getText("ident");
            dbq.getIntField("ordernr");
            fields.add(vf);
            
        }
        
        // now load contents (if applicable)
        
        if (contactId > 0){
            // One query per field; only the first matching data row is used, and a field with no
            // row keeps value null and dataId 0.
            for(int i=0;i<fields.size();i++){
                VariableField vf = (VariableField)fields.get(i);
                sql = 
                        "SELECT * FROM VARIABLE_DATEN WHERE id_feld="+
                        Integer.toString(vf.id)+
                        " AND id_item="+
                        Integer.toString(contactId);
                dbq.executeSqlLogged(sql);
                if (dbq.nextRow()){
                    vf.value = dbq.getText("daten");
                    vf.dataId = dbq.getIntField("id");
                    vf.itemId = dbq.getIntField("id_item");
                }
                
            }
        }

        return fields;
        
    }
    
    /**
     * Inserts when id is -1 or 0 and otherwise targets the row with that id, returning whatever id
     * the QueryBuilder reports after executing.
     */
    public static int saveField(int id,String ident,String fieldName){

        if (ident == null) return -1;
        if (ident.isEmpty()) return -1;
        // Zero counts as new, so a VariableField whose id was never set is saved as an insert.
        if (id == 0) id = -1;
        
        DbQuery dbq = Main.getSecondaryConnection();
    
        QueryBuilder qb = new QueryBuilder();
        qb.prepareWithId("VARIABLE_FELDER", id);
        qb.addStringSetting("ident", ident);
        qb.addStringSetting("feldname", fieldName);
        
        // A new field gets one more than the highest ordernr under its ident, e.g. 4 becomes 5;
        // when the ident has no fields yet, no ordernr is set.
        if (id == -1){
            // get highest ordernumber for this ident
            String sql = 
                    "SELECT FIRST 1 ORDERNR FROM VARIABLE_FELDER"+
                    " WHERE ident='"+
                    ident.replace("'", "''")+
                    "' ORDER BY ORDERNR DESC";
            dbq.executeSqlLogged(sql);
            
            if (dbq.nextRow()){
                int ordernr = dbq.getIntField("ordernr");
                ordernr ++;
                qb.addIntField("ordernr", ordernr);
            }
        }
        
        qb.build();
        dbq.executeCommand(qb);
        
        return qb.getId();

    }
    
    /**
     * Writes each non-blank field's trimmed value for itemId, passing dataId to InsertUpdateQuery
     * and storing the id it returns back into dataId, so a second save reuses the row.
     */
    public static void saveValues(ArrayList fields,int itemId){
        if (fields == null) return;
        if (fields.isEmpty()) return;
        for(int i=0;i<fields.size();i++){
            VariableField vf = (VariableField)fields.get(i);
            if (vf != null){
                if (vf.isBlank() == false){
                    vf.value = vf.value.trim();
                    // A previously stored value cleared to empty deletes its row and is not
                    // written again.
                    if (vf.dataId>0){
                        if (vf.value.isEmpty()){
                            VariableField.deleteData(vf.dataId);
                            vf.dataId = 0;
                            continue;
                        }
                    }
                    // itemId is set on the field before writing, so the object records the item it
                    // was saved for.
                    vf.itemId = itemId;
                    InsertUpdateQuery iuq = new InsertUpdateQuery(vf.dataId,"VARIABLE_DATEN");
                    iuq.put("id_feld", vf.id);
                    // Longer texts keep their first 999 characters, then are trimmed; a
                    // 1200-character value ends up with at most 999.
                    if (vf.value.length()>1000) vf.value = vf.value.substring(0,999).trim();
                    iuq.put("daten",vf.value);
                    iuq.put("id_item",vf.itemId);
                    vf.dataId = iuq.getId();
                }
            }
        }

    }
    
    /**
     * Keeps fields whose name and value are both non-null and non-empty; unlike isBlank, a
     * whitespace-only value passes.
     */
    public static ArrayList loadNonEmptyFields(String ident,int itemId){
        
        ArrayList fields = loadFields(ident,itemId);
        if (fields == null) return null;
        
        ArrayList ret = new ArrayList();
        
        for(Object o:fields){
            VariableField vf = (VariableField)o;
            
            if (vf != null){
                if (vf.fieldName != null){
                    if (vf.value != null){
                        if (vf.fieldName.isEmpty() == false){
                            if (vf.value.isEmpty() == false){
                                ret.add(vf);
                            }
                        }
                    }
                }
            }
        }
        
        return ret;
        
    }
    
    /**
     * Compares the raw fieldName ignoring case, not the translated title. Returns null for an
     * invalid ident or when no name matches.
     */
    public static VariableField findField(String ident,int itemId,String label){
        
        // finds first field with a specific label and this particular database-contents
        
        ArrayList fields = loadFields(ident,itemId);
        if (fields == null) return null;
        for(int i=0;i<fields.size();i++){
            VariableField vf = (VariableField)fields.get(i);
            if (vf.fieldName.equalsIgnoreCase(label)){
                return vf;
            }
        }
        return null;
        
    }
    
    /**
     * Same lookup as findField but returns the value, which is null both when nothing matches and
     * when the matched field has no data for itemId.
     */
    public static String findValue(String ident,int itemId,String label){
        
        // finds first field with a specific label and this particular database-contents
        
        ArrayList fields = loadFields(ident,itemId);
        if (fields == null) return null;
        for(int i=0;i<fields.size();i++){
            VariableField vf = (VariableField)fields.get(i);
            if (vf.fieldName.equalsIgnoreCase(label)){
                return vf.value;
            }
        }
        return null;
        
    }
    
    /**
     * Always returns a list, possibly empty. The database deduplicates and sorts the values; null
     * and whitespace-only entries are then dropped.
     */
    protected static ArrayList loadDistinctValues(int fieldId){
        
        // find values

        DbQuery dbq = Main.getSecondaryConnection();
        
        String sql = 
                "SELECT DISTINCT(daten) FROM VARIABLE_DATEN"+
                " WHERE id_feld="+Integer.toString(fieldId)+
                " ORDER BY daten";
         
        dbq.executeSqlLogged(sql);

        ArrayList ret = new ArrayList();
        
        while(dbq.nextRow()){
            String value = dbq.getText("daten");
            if (value != null){
                if (value.trim().isEmpty() == false){
                    ret.add(value);
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Treats id as an account id and returns that account's padded number, or null when findById
     * finds none.
     */
    public String getLabel(){
        Account acc = Account.findById(id,true);
        if (acc == null) return null;
        return Account.padNumber(acc.number);
    }
    
    public String getDescription(){
        Account acc = Account.findById(id,true);
        if (acc == null) return null;
        return acc.name;
    }
    
    /**
     * Two records match only when value id, item id and id are all equal.
     */
    public boolean sameKey(VariableStore other){
        if (valueId != other.valueId) return false;
        if (itemId != other.itemId) return false;
        if (id != other.id) return false;
        return true;
    }
    
    /**
     * Returns false and changes nothing when keys differ. Otherwise each sum treats null as
     * absent: 10 and 5 give 15, null and 5 give 5, and 10 and null stay 10.
     */
    public boolean mergeFrom(VariableStore other){
        if (sameKey(other) == false) return false;
        if (amount == null) amount = other.amount;
        else if (other.amount != null) amount = amount.add(other.amount);
        if (balance == null) balance = other.balance;
        else if (other.balance != null) balance = balance.add(other.balance);
        return true;
    }
    
}
