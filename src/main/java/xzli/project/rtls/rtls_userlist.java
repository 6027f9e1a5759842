/*
 * Keeps users in memory as a list read from and written to system/userlist.txt, one record per
 * nine lines: ID, password, first and last name, phone, email, department, supervisor and cost
 * center. The constructor loads at once, lookups match the lowercased query against stored IDs,
 * and save writes the list back in the order load reads it. save_table writes a separate
 * tab-separated copy without IDs or passwords.
 */
package xzli.project.rtls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

class rtls_userlist{
  String filename = "system"+File.separator+"userlist.txt";
  ArrayList<rtls_user> userlist = new ArrayList<rtls_user>();
  
  rtls_userlist(){
    load();
  }
  
  public void load(){
    // Cleared first so that a reload replaces the list instead of appending to it.
    if(userlist.size() != 0) userlist.clear();
    try{  
      BufferedReader in = new BufferedReader(new FileReader(filename));
      String s = null;      
      // Each pass reads one whole record. If only the ID line is left, the null password line
      // throws and ends loading with earlier records kept; other missing lines are stored as null.
      while(( s = in.readLine() ) != null){
        rtls_user u = new rtls_user();
        u.id = s;
        u.pswd = in.readLine().toCharArray();
        u.firstname = in.readLine();
        u.lastname = in.readLine();
        u.phone = in.readLine();
        u.email = in.readLine();
        u.department = in.readLine();
        u.supervisor = in.readLine();
        u.costcenter = in.readLine();  
        userlist.add(u);
      }
      in.close();
    }catch(Exception e){ System.out.println("error in read"+e);}
  }
  
  public void add(rtls_user u)
  { userlist.add(u); }
  
  public void remove(int index)
  { userlist.remove(index); }
  
  public int size(){
    return userlist.size();
  }
  
  /**
   * Only the query is lowercased, so a stored ID with capitals never matches; returns the first
   * match's position or -1.
   */
  public int indexOf(String id){
    int index = -1, i;
    rtls_user u = null;
    String theID = id.toLowerCase();
    for(i = 0; i < userlist.size(); i++){
      u = userlist.get(i);
      if(theID.equals(u.id)){
        index = i;
        break;
      }
    }
    return index;
  }
  
  /**
   * theUser is reset after each miss, so null is returned when nothing matches.
   */
  public rtls_user search(String id){
    rtls_user theUser = null;
    String theID = id.toLowerCase();
    for(int i=0; i < userlist.size(); i++){
      theUser = userlist.get(i);
      if(theID.equals(theUser.id)) break;
      theUser = null;
    }
    return theUser;
  }
  
  /**
   * Removes and returns the first record with the ID, or returns null and leaves the list
   * unchanged.
   */
  public rtls_user pop(String id){
      int i, flag = 0;
      rtls_user theUser = null;
      String theID = id.toLowerCase();
      for(i=0; i < userlist.size(); i++){
        theUser = userlist.get(i);
        if(theID.equals(theUser.id)) {flag = 1; break;}
      } 
      if(flag ==0) return null; 
      else{
          int index = userlist.indexOf(theUser);
          userlist.remove(index);
          return theUser;
      }
  }

  public rtls_user get(String id){
      int i, flag = 0;
      rtls_user theUser = null;
      String theID = id.toLowerCase();
     
      for(i=0; i < userlist.size(); i++){
        theUser = userlist.get(i);
        if(theID.equals(theUser.id)) {flag = 1; break;}
      } 
      if(flag ==0) return null; 
      else return theUser;
  }
  
  public void save(){
    try{
      // Overwrites the file; println(char[]) prints the password's characters, so load reads them
      // back as the same text.
      PrintWriter out = new PrintWriter( new FileWriter(filename) );
      rtls_user u;
      int i;
      for(i=0; i < userlist.size(); i++){
        u = userlist.get(i);
        out.println(u.id);
        out.println(u.pswd);
        out.println(u.firstname);
        out.println(u.lastname);
        out.println(u.phone);
        out.println(u.email);
        out.println(u.department);
        out.println(u.supervisor);
        out.println(u.costcenter);
      }
      out.close();      
    }catch(Exception e){ System.out.println("error in write "+e);}
  }
  
  
  // tab-separated export of the user list
  public void save_table(){
  try{
    PrintWriter out = new PrintWriter( new FileWriter( "system"+File.separator+"userlist4excel.txt" ) );
    rtls_user u;
    int i;
    for(i=0; i < userlist.size(); i++){
        u = userlist.get(i);
        // Every field, the last included, is followed by a tab, so each row ends in one; the name
        // column joins first and last name with a space.
        out.print(u.firstname+" "+u.lastname+"\t");
        out.print(u.email+"\t");
        out.print(u.phone+"\t");
        out.print(u.department+"\t");
        out.print(u.supervisor+"\t");
        out.print(u.costcenter+"\t");
        out.println();
      }
      out.close();      
    }catch(Exception e){ System.out.println("error in write "+e);}
  }
}
