/*
 * Holds one variable field definition with its stored value for a single item: id is the
 * VARIABLE_FELDER key, dataId the VARIABLE_DATEN row and itemId the item. Reads and writes go
 * through VariableStore. getTitle looks the stored name up in the collector bundle and falls back
 * to the raw name when no entry exists.
 */
package Tools.collector;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class VariableField 
{

    public int id;
    public int dataId;
    public int itemId;

    public String ident;
    public String fieldName;
    public String value;

    public final void save(){
        // saveField returns the inserted or updated id, or -1 when ident is null or empty, and
        // that result overwrites id.
        id = VariableStore.saveField(id,ident,fieldName);
    }
    
    public final String getTitle(){
        ResourceBundle bundle = ResourceBundle.getBundle("Modules.Collector.GUI.CollectorStrings");
        try{
            return bundle.getString(fieldName);
        }catch(MissingResourceException e){
            return fieldName;
        }
    }
    
    public static void deleteData(int dataId){
        DbQuery dbq = Main.getSecondaryConnection();
        String sql = 
                "DELETE FROM VARIABLE_DATEN WHERE id="+
                Integer.toString(dataId);
        dbq.executeSqlText(sql);
    }
    
    /**
     * loadFields runs with itemId so each dataId is filled; deleteData is then called once per
     * loaded field.
     */
    public static void deleteAllData(String ident,int itemId){
        ArrayList fields = VariableStore.loadFields(ident, itemId);
        for(Object o:fields){
            VariableField vf = (VariableField)o;
            deleteData(vf.dataId);
        }
    }
    
    @Override
    public final String toString(){
        String l1 = getTitle();
        if (value != null){
            if (!value.isEmpty()){
                // Example: title Name and value Anna give "Name: Anna"; a title already ending in
                // a colon gets no second one.
                if (l1.endsWith(":") == false) l1 = l1+":";
                l1 = l1 + " "+value;
            }
        }
        return l1;
    }
    
    /**
     * A field with a stored row never counts as blank, so saveValues still reaches it after its
     * value is cleared and can delete that row.
     */
    public final boolean isBlank(){
        if (dataId > 0) return false;
        if (value == null){
            return true;
        }else{
            if (value.trim().isEmpty()){
                return true;
            }
        }
        return false;
    }
    
}
