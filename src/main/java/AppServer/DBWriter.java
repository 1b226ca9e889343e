/*
 * Copies rows into database tables and copies rows with pd_languages_id 2 from a source database
 * into a target database. writeTreeNodesToTable turns tree nodes into list rows and hands them to
 * writeListRowsToTable. That method opens a static connection and statement on first use, then
 * inserts or replaces each row by its record id. Table and column names are resolved through
 * properties loaded once from an ini file, and resolved table names are cached.
 * transferEnglishData opens two connections and handles every table named by a *_Filename property
 * through transferEnglishDataFromTo.
 */
package AppServer;

import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerTreeNode;
import AppServer.basic.PDBasicObject;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class DBWriter {
  /**
   * Shared by all calls of writeListRowsToTable; created on the first call and not closed by the
   * shown code.
   */
  static Connection connection;
  static Statement statement;

  /** Settings (system properties dbwriter.*), defaulting to the former fixed values. */
  static String driver = System.getProperty("dbwriter.driver", "interbase.interclient.Driver");
  static String url = System.getProperty("dbwriter.url", "jdbc:interbase://db.example/d:/client_auto/db/wow_demo_data3.gdb");
  static String sourceUrl = System.getProperty("dbwriter.source_url", "jdbc:interbase://db.example/d:/client_auto/db/client_auto29_2_new.gdb");
  static String user = System.getProperty("dbwriter.user", "pd");
  static String password = System.getProperty("dbwriter.password", "<password>");

  public DBWriter() {
  }

  /**
   * A row whose record id is absent from the table is inserted. A present record is deleted and
   * reinserted only when some stored column is null or empty while the incoming value is not;
   * otherwise it is left unchanged. The column list comes from listRows[0], so all rows must share
   * its field order.
   */
  public static void writeListRowsToTable(String table,String[] table_fields,PDAppServerListRow[] listRows) {
    //Wenn 0 kommt, nichts tun
    if (listRows.length==0) return;
    String table_name = getDBTableName(table);
    // The record id defaults to ID. The master id defaults to MASTERID, or is null when its
    // property is set empty, which drops that column.
    String record_id = getDBTableRecordID(table);
    String masterrecord_id = getDBTableMasterRecordID(table);
    boolean languages_id = false;
    // If connecting fails, statement stays null, the probe query below throws, and the method
    // returns after printing the missing-table message.
    if (connection==null) {
      // Create a connection to the database.
      try {
        Class.forName(driver);
        connection = getConnection(driver, url, user, password);
        statement = connection.createStatement();
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    }
    ResultSet rslt = null;
    try {
      // This probe does two jobs: a failure counts as a missing table, and its metadata shows
      // whether a pd_languages_id column exists, compared case-insensitively.
      rslt = statement.executeQuery("select * from "+table_name);
      ResultSetMetaData meta = rslt.getMetaData();
      for (int i=0;i<meta.getColumnCount();i++) {
        if ("pd_languages_id".equals(meta.getColumnName(i+1).toLowerCase())) languages_id = true;
      }
    } catch(Exception ex) {
      System.out.println(">>>>>> Table is not existing: "+table_name);
      return;
    }
    // Columns run fields first, then master id, then pd_languages_id, then record id; placeholders
    // follow the same order. Example: fields A,B with both extras give insert into
    // T(A,B,MASTERID,pd_languages_id,ID) values (?,?,?,?,?).
    String insert_table = "insert into "+table_name+"(";
    for (int i=0;i<listRows[0].fieldnames.length;i++) insert_table+=listRows[0].fieldnames[i]+",";
    if (masterrecord_id!=null)
      insert_table+=masterrecord_id+",";
    if (languages_id)
      insert_table+="pd_languages_id,";
    insert_table+=record_id;
    insert_table+=") values (";
    for (int i=0;i<listRows[0].fieldnames.length;i++) insert_table+="?,";
    if (masterrecord_id!=null)
      insert_table+="?,";
    if (languages_id)
      insert_table+="?,";
    insert_table+="?)";
    String delete_table = "delete from "+table_name+" where "+record_id+"=?";
    try {
      PreparedStatement pre1_statement = connection.prepareStatement(insert_table);
      PreparedStatement pre2_statement = connection.prepareStatement(delete_table);
      for (int i=0;i<listRows.length;i++) {
        // Each row has its own try, so a failing row is logged and the loop goes on with the next.
        try {
          boolean write_new = false;
          ResultSet result = statement.executeQuery("select * from "+table_name+" where "+record_id+"="+String.valueOf(listRows[i].row_id));
          if (!result.next()) write_new = true;
          else {
            // The first column stored empty but incoming non-empty triggers the delete; break
            // stops a second delete. A null incoming value also counts as non-empty, because
            // "".equals(null) is false, so it causes a rewrite with "".
            for (int j=0;j<listRows[i].fieldnames.length;j++) {
              String data = result.getString(listRows[i].fieldnames[j]);
              if (data==null || "".equals(data)) {
                if (!"".equals(listRows[i].row_data[j])) {
                  pre2_statement.setInt(1,listRows[i].row_id);
                  pre2_statement.executeUpdate();
                  write_new=true;
                  break;
                }
              }
            }
          }
          if (write_new) {
            for (int j=0;j<listRows[i].fieldnames.length;j++) {
              // Null values are bound as empty strings, not SQL NULL.
              pre1_statement.setString(j+1,(listRows[i].row_data[j]!=null?listRows[i].row_data[j]:""));
            }
            // The trailing parameters follow the column order built above, and the language column
            // always gets 2. With two fields and both extras: master id at 3, 2 at 4, row_id at 5.
            if (masterrecord_id!=null && languages_id) {
              pre1_statement.setInt(listRows[i].fieldnames.length+1,listRows[i].row_masterid);
              pre1_statement.setInt(listRows[i].fieldnames.length+2,2);
              pre1_statement.setInt(listRows[i].fieldnames.length+3,listRows[i].row_id);
            } else if (masterrecord_id!=null && !languages_id) {
              pre1_statement.setInt(listRows[i].fieldnames.length+1,listRows[i].row_masterid);
              pre1_statement.setInt(listRows[i].fieldnames.length+2,listRows[i].row_id);
            } else if (masterrecord_id==null && languages_id) {
              pre1_statement.setInt(listRows[i].fieldnames.length+1,2);
              pre1_statement.setInt(listRows[i].fieldnames.length+2,listRows[i].row_id);
            } else {
              pre1_statement.setInt(listRows[i].fieldnames.length+1,listRows[i].row_id);
            }
            pre1_statement.executeUpdate();
          }
        } catch (Exception ex) {
          System.out.println(">>>>>> Table fault: "+table_name);
          ex.printStackTrace();
        }
      }
      pre1_statement.close();
      pre2_statement.close();
    } catch (Exception ex) {
      System.out.println(">>>>>> Table fault: "+table_name);
      ex.printStackTrace();
    }
  }

  public static void writeTreeNodesToTable(String tree,String[] tree_fields,PDAppServerTreeNode[] treeNodes) {
    //Wenn 0 kommt, nichts tun
    if (treeNodes.length==0) return;
    // node_id becomes the row id and parent_id the master id; one extra column, named by the
    // tree's data-id property (default DATAID), carries data_id.
    PDAppServerListRow[] listRows = new PDAppServerListRow[treeNodes.length];
    for (int i=0;i<treeNodes.length;i++) {
      // Arrays are sized from the first node, so every node needs at least that many fieldnames;
      // any beyond that count are ignored.
      String[] new_fieldnames = new String[treeNodes[0].fieldnames.length+1];
      String[] new_fieldvalues = new String[treeNodes[0].fieldnames.length+1];
      for (int j=0;j<treeNodes[0].fieldnames.length;j++) {
        new_fieldnames[j]=treeNodes[i].fieldnames[j];
        new_fieldvalues[j]=treeNodes[i].node_data[j];
      }
      new_fieldnames[treeNodes[0].fieldnames.length]= getDBTableDataID(tree);
      new_fieldvalues[treeNodes[0].fieldnames.length]= String.valueOf(treeNodes[i].data_id);
      listRows[i] = new PDAppServerListRow(treeNodes[i].node_id,treeNodes[i].parent_id,new_fieldvalues,new_fieldnames);
    }
    writeListRowsToTable(tree,tree_fields,listRows);
  }
  
  /**
   * On failure it logs and returns null rather than throwing, so callers fail at first use of the
   * connection.
   */
  static Connection getConnection(String driver, String connectionString, String user,String pass) {
    try {
      Class.forName(driver);
      return DriverManager.getConnection(connectionString,user,pass);
    } catch(Exception ex) {
      PDBasicObject.log(0,"SQLConnectionManager","getConnection",1,"Could not get a connection ('"+connectionString+","+driver+","+user+"')");
      return null;
    }
  }
  
  /**
   * Caches logical name to resolved table name; only successful lookups are stored.
   */
  private static Hashtable tableNames = new Hashtable();
  private static Hashtable recordIDs = new Hashtable();
  private static Properties props = null;
  static {
    try {
      // Keys missing from the file fall back to system properties. If the file cannot be opened,
      // props stays null and later lookups throw.
      FileInputStream propFile = new FileInputStream(System.getProperty("dbwriter.ini", "d:/test/wow_eng/WOWTransfer.ini"));
      props = new Properties(System.getProperties());
      props.load(propFile);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Reverse lookup: finds a property whose value equals the given name and whose key ends with
   * _Filename, and returns the key without its last underscore part. Example:
   * Orders_Filename=orders.txt gives Orders for "orders.txt". With no match the input is returned
   * unchanged, uncached, and rescanned on each call.
   */
  private static String getDBTableName(String table_name) {
    if (tableNames.containsKey(table_name)) 
      return (String)tableNames.get(table_name);
    else {
      String prop_name;
      String prop_value;
      Enumeration elements = props.propertyNames();
      while (elements.hasMoreElements()) {
        prop_name = (String)elements.nextElement();
        prop_value = (String)props.get(prop_name);
        if (table_name.equals(prop_value)) {
          if (prop_name.endsWith("_Filename")) {
            prop_name = prop_name.substring(0,prop_name.lastIndexOf("_"));
            tableNames.put(table_name,prop_name);
            return prop_name;
          }
        }
      }
    }
    return table_name;
  }
  
  private static String getDBTableRecordID(String table_name) {
    String dbtable_name = getDBTableName(table_name);
    // The key uses the resolved name, e.g. Orders_RecordID.
    if (props.containsKey(dbtable_name+"_RecordID")) 
      return (String)props.get(dbtable_name+"_RecordID");
    else return "ID";
  }
  private static String getDBTableDataID(String table_name) {
    String dbtable_name = getDBTableName(table_name);
    if (props.containsKey(dbtable_name+"_DataRecordID")) 
      return (String)props.get(dbtable_name+"_DataRecordID");
    else return "DATAID";
  }
  private static String getDBTableMasterRecordID(String table_name) {
    String dbtable_name = getDBTableName(table_name);
    // An empty value yields null, which writeListRowsToTable reads as no master column.
    if (props.containsKey(dbtable_name+"_MasterRecordID")) {
      String master_id = (String)props.get(dbtable_name+"_MasterRecordID");
      if ("".equals(master_id)) return null;
      else return master_id;
    }
    else return "MASTERID";
  }
  
  public static void main(String[] args) {
     transferEnglishData();
  }
  
  public static void transferEnglishData(){
    try {
      Connection connection1 = null;
      Connection connection2 = null;
      Class.forName(driver);
      connection1 = getConnection(driver, url, user, password);
      connection2 = getConnection(driver, sourceUrl, user, password);
      // Each *_Filename value is passed on as a logical table name; an exception from any table
      // ends the loop and is printed.
      Enumeration names = props.keys();
      while (names.hasMoreElements()) {
        String name = (String)names.nextElement();
        if (name.endsWith("_Filename")) transferEnglishDataFromTo(connection1, connection2, props.getProperty(name));
      }
      connection1.close();
      connection2.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Deletes the target's language-2 rows, then copies the source's language-2 rows for every
   * record id having a language-1 row in the target.
   */
  static void transferEnglishDataFromTo(Connection con_demo,Connection con_orig,String table_name) throws Exception {
    String record_id = getDBTableRecordID(table_name);
    String table_real = getDBTableName(table_name);
    
    Statement stmnt1 = con_demo.createStatement();
    stmnt1.executeUpdate("delete from "+table_real+" where pd_languages_id = 2");
    ResultSet r1 = stmnt1.executeQuery("select distinct "+record_id+" from "+table_real+" where pd_languages_id = 1");
    String tmp_ids = "";
    String tmp_qs = "";
    boolean break_r1 = false;
    while (!break_r1) {
      
      int count = 0;
      tmp_ids = "";
      tmp_qs = "";
      // Collect the ids in batches of at most 99
      while(++count < 100) {
        if (r1.next()) {
          tmp_ids +=  record_id+"="+r1.getString(record_id) + " or ";
        } else { 
          break_r1 = true;
          break;
        }
      }
      // An empty batch means the ids ran out exactly at a batch boundary; stopping here avoids an
      // empty condition.
      if ("".equals(tmp_ids)) break;
      tmp_ids = tmp_ids.substring(0,tmp_ids.length()-4);
      Statement stmnt2 = con_orig.createStatement();
      ResultSet r2 = stmnt2.executeQuery("select * from "+table_real+" where pd_languages_id = 2 and ("+tmp_ids+")");
      
      ResultSetMetaData r2_md = r2.getMetaData();
      
      tmp_ids = "";
      tmp_qs = "";
      // The insert column list is copied from the source's metadata, so the target table needs
      // columns of the same names.
      for (int i = 0; i < r2_md.getColumnCount(); i++) {
        tmp_ids+=r2_md.getColumnName(i+1)+",";
        tmp_qs+="?,";
      }
      tmp_ids = tmp_ids.substring(0,tmp_ids.length()-1);
      tmp_qs = tmp_qs.substring(0,tmp_qs.length()-1);
      PreparedStatement prep_stmnt = con_demo.prepareStatement("insert into "+table_real+"("+tmp_ids+") values ("+tmp_qs+")");
      while (r2.next()) {
        for (int i=0;i<r2_md.getColumnCount();i++) {
          String tmp = r2.getString(i+1);
          // A null column is bound as SQL NULL of the column's type.
          if (tmp!=null) prep_stmnt.setString(i+1,tmp);
          else prep_stmnt.setNull(i+1,r2_md.getColumnType(i+1));
        }
        prep_stmnt.execute();
      }
    }
  }
}
