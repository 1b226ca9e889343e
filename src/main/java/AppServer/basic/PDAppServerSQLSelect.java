/*
 * Builds filtered SELECT queries over one table named in the object's colon-separated name and
 * returns single rows by id. The constructor lower-cases the table, id and master id names, keeps
 * the declared fields in a ';'-joined string and opens a Statement. When a language id is given
 * and the field text contains pd_languages_id, it also adds a permanent language condition.
 * addFilter appends equality conditions, clearFilter resets the list to the permanent ones, and
 * getFieldsByRecordID ANDs every current condition and the master id into its WHERE clause.
 */
package AppServer.basic;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PDAppServerSQLSelect extends PDAppServerSelect{

    /**
     * Current WHERE conditions; permanentfilters holds the ones clearFilter puts back.
     */
    Vector filters=new Vector();
    Vector permanentfilters=new Vector();
    Vector orders=new Vector();

    Statement stmnt;

    String tableName="";
    String idFieldname="";
    String idMasterFieldname="";

    /**
     * Lower-cased declared names, each followed by ';'; fields Name and City give "name;city;".
     */
    String fieldsString="";
    
    // corbaObjectName: <name>:<db alias>:table_name(id_field,id_master_field)
    public PDAppServerSQLSelect(PDAppServerSelectInfo info){
        try{
        String[] connectionParams=getStringArray(info.corbaObjectName,":");
        String[] tableParams=getStringArray(connectionParams[2],"(,)");
        tableName=tableParams[0].toLowerCase();
        idFieldname=tableParams[1].toLowerCase();
        // if master id exists
        if (tableParams.length>2) idMasterFieldname=tableParams[2].toLowerCase();
        stmnt=SQLConnectionManager.createStatement(connectionParams[1],info.sessionID);
        for (int i=0;i<info.fieldnames.length;i++) fieldsString+=(info.fieldnames[i].toLowerCase()+";");
        if (info.languageID>0&&fieldsString.indexOf("pd_languages_id")!=-1) {
            permanentfilters.add("pd_languages_id = "+info.languageID);
            filters.add("pd_languages_id = "+info.languageID);
        }
        selectInfo=info;
        if (info.container!=null) info.container.registerBusinessComponent(info.instanceName, this);
        }catch (Exception e){
            this.log(0,"PDAppServerSQLList","init",7100,"Error initializing object");
        }
    }

    public void disableLanguageFilter() throws PDAppServerException{
        // Takes the permanent conditions out of the current list as well, so neither the current
        // query nor a later clearFilter applies them.
        filters.removeAll(permanentfilters);
        permanentfilters.clear();
    }

    
    public String generateValue() throws PDAppServerException{
        return "";
    }
    
    public String show(Hashtable params) throws PDAppServerException{
        return "";
    }

    private boolean isDeclaredField(String fieldname){
        if (fieldname==null) return false;
        String name=fieldname.toLowerCase();
        if (name.length()==0) return false;
        if (name.equals(idFieldname)||name.equals(idMasterFieldname)) return true;
        // Wrapping both sides in ';' matches whole names only: in ";name;city;" the name "ame" is
        // not found but "name" is.
        return (";"+fieldsString).indexOf(";"+name+";")!=-1;
    }

    public void addFilter(String fieldname,String value) throws PDAppServerException{
        try{
        if (!isDeclaredField(fieldname)) 
                throw new Exception("Fieldname '"+fieldname+"' not defined");
        // quotes in the value are doubled so it stays a single SQL string literal
        String escapedValue=(value==null)?null:value.replace("'","''");
        // Example: field City with value O'Neil gives " (city='O''Neil') ".
        filters.add(" ("+fieldname.toLowerCase()+"='"+escapedValue+"') ");
        } catch (Exception e){
            // An undeclared name is logged and no condition is added; the exception does not reach
            // the caller.
            this.log(0,"PDAppServerSQLSelect","setFilter",1,e.getMessage());
        }
    }

    public void clearFilter() throws PDAppServerException{
        filters.clear();
        for (int i=0;i<permanentfilters.size();i++) 
            filters.add(permanentfilters.elementAt(i));
    }

    public void setMasterRecordID(int masterRecordID) throws PDAppServerException{
        this.masterRecordID=masterRecordID;
    }

    /**
     * fieldnames must hold at least one name, because the select list starts from fieldnames[0];
     * any undeclared name returns the all-null array.
     */
    public String[] getFieldsByRecordID(int recordID,String[] fieldnames) throws PDAppServerException{
        String [] values=new String[fieldnames.length];
        for (int i=0;i<fieldnames.length;i++) {
            if (!isDeclaredField(fieldnames[i])) {
                this.log(0,"PDAppServerSQLSelect","getFieldsByRecordID",1,"Fieldname '"+fieldnames[i]+"' not defined");
                return values;
            }
        }
        String selectStr="SELECT "+fieldnames[0].toLowerCase();
        for (int i=1;i<fieldnames.length;i++) {
            selectStr+=", "+fieldnames[i].toLowerCase();
        }
        // Example: fields name and city, id column id, master customer_id, one filter,
        // masterRecordID 7 and record 3 give SELECT name, city, id, customer_id FROM orders WHERE
        // id=3 AND  (city='Rome')  AND customer_id = 7.
        if (idFieldname.length()>0) selectStr+=", "+idFieldname;
        if (idMasterFieldname.length()>0) selectStr+=", "+idMasterFieldname;
        selectStr+=" FROM "+tableName;
        selectStr+=" WHERE "+idFieldname+"="+recordID;
        if (filters.size()>0) {
            for (int i=0;i<filters.size();i++) {
                selectStr+= " AND "+filters.elementAt(i);
            }
        }
        // The master condition is added only when masterRecordID is positive and a master column
        // exists.
        if (masterRecordID>0&&!"".equals(idMasterFieldname))
                selectStr+=" AND "+idMasterFieldname+" = "+masterRecordID;
        try {
            this.log(0,"PDAppServerSQLSelect","getFieldsByRecordID",3,">SQL_QUERY: "+selectStr);
            
            ResultSet sqlResult=stmnt.executeQuery(selectStr);
            Vector fields=new Vector();
            // Only the first row is used, with SQL NULL turned into an empty string; with no row
            // the entries stay null.
            while (sqlResult.next()){
                for (int i=0;i<fieldnames.length;i++) {
                    values[i]=sqlResult.getString(fieldnames[i]);
                    if (values[i]==null) values[i]="";
                }
                return values;
            }
        } catch (Exception e){
            // Errors are reported through setError with code 7105, and the array is returned as
            // far as it was filled.
            setError(0,"PDAppServerSQLSelect","getFieldsByRecordID",7105,"Error processing data",e);
        }
        return values;
    }
    
    public String getInstanceName(){
        return selectInfo.instanceName;
    }
}
