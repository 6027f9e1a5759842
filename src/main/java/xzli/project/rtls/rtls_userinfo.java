/*
 * Shows a dialog where a user's contact details are entered and kept in a list that is loaded from
 * and saved to userlist.txt. The constructor loads the list before building the form, so Find can
 * look up a record by the ID typed next to the buttons and copy its seven fields into the form.
 * Save checks that every field is filled and builds a record. It then asks for another ID while
 * the built one is taken, adds the record and writes the list back. foundID links the two buttons:
 * when a saved record gets the ID that Find showed, the old record is removed first.
 */
package xzli.project.rtls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

class rtls_userinfo extends JDialog{
   
  int width, height;
  /**
   * When true, the list is capped at three users: extra records are dropped after loading, and
   * Save refuses new ones once three exist.
   */
  boolean isDemo = false;
  JTextField tFirstName = new JTextField(), tLastName = new JTextField(), tPhone = new JTextField(), 
      tEmail = new JTextField(), tDepartment = new JTextField(), tSupervisor = new JTextField(), 
      tCostCenter = new JTextField();
  
  JButton jbn_find = new JButton("Find");
  /**
   * Starts with placeholder text, which Find treats as an ID like any other.
   */
  JTextField tUserID = new JTextField("user id ", 8);
  JPasswordField tUserPSWD = new JPasswordField("password", 8);
  JButton jbn_save = new JButton("Save");
  
  UserList user_list = new UserList();
  String filename = "userlist.txt";
  String foundID;  // the user shown by Find, saved in place of its old record
  
  rtls_userinfo(JFrame frame){
    
    super(frame);
    setTitle("RTLS User Info");
    // The icon is looked up beside this class on the classpath.
    setIconImage(new ImageIcon(getResource("rtls.gif")).getImage());

    width = 380; height = 320;
    setSize(width, height);
    setLocationRelativeTo  (null);
    // Built hidden, so the caller decides when to show it, as main does.
    setVisible            (false);
    
   // load existing user list
    user_list.load(filename);
    
    // With three or more users, index 3 is removed until only the first three remain; e.g. five
    // users lose the fourth and fifth.
    if(isDemo){
      if(user_list.size() >= 3)
        while(user_list.size() > 3) user_list.remove(3);
    }

    getContentPane().add(createGUI());
    
    // Closing the window only hides it, which keeps the dialog, its fields and foundID for the
    // next time it is shown.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
                                    public void windowClosing(WindowEvent e) { setVisible(false); }});
  }
  
  private URL getResource(String filename) { return rtls_userinfo.class.getResource(filename);}
  
  private JPanel createGUI(){
    
    JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new BorderLayout());
    
    // title
    JPanel titlePanel = new JPanel();
      JLabel title = new JLabel("User Info", JLabel.CENTER);
      title.setFont(new Font("Serif", Font.BOLD, 30));
      title.setForeground(Color.BLUE);
    titlePanel.add(title);
    contentPanel.add(titlePanel, BorderLayout.NORTH);
    
    
    // body 
    JPanel bodyPanel = new JPanel();
    bodyPanel.setMaximumSize(new Dimension(200,200));
    bodyPanel.setBorder(new TitledBorder("User Info"));
    // Seven rows, one label and field pair per row, filled left to right in the add order below.
    bodyPanel.setLayout(new GridLayout(7,2));
      JLabel lFirstName = new JLabel("First Name: ", JLabel.RIGHT);
      JLabel lLastName = new JLabel("Last Name: ", JLabel.RIGHT);
      JLabel lPhone = new JLabel("Phone: ", JLabel.RIGHT);
      JLabel lEmail = new JLabel("Email: ", JLabel.RIGHT);
      JLabel lDepartment = new JLabel("Department: ", JLabel.RIGHT);
      JLabel lSupervisor = new JLabel("Supervisor: ", JLabel.RIGHT);
      JLabel lCostCenter = new JLabel("Cost Center: ", JLabel.RIGHT);
      JLabel lUserID = new JLabel("user ID: ", JLabel.RIGHT);
      
    bodyPanel.add(lFirstName);
      bodyPanel.add(tFirstName);
    bodyPanel.add(lLastName);
      bodyPanel.add(tLastName);
    bodyPanel.add(lPhone);
      bodyPanel.add(tPhone);
    bodyPanel.add(lEmail);
      bodyPanel.add(tEmail);
    bodyPanel.add(lDepartment);
      bodyPanel.add(tDepartment);
    bodyPanel.add(lSupervisor);
      bodyPanel.add(tSupervisor);
    bodyPanel.add(lCostCenter);
      bodyPanel.add(tCostCenter);
      
    contentPanel.add(bodyPanel, BorderLayout.CENTER);
    
    
    
    //button
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
      jbn_find.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String id = tUserID.getText();
        
        // An empty ID shows a prompt instead of searching.
        if( id == null || id.length() == 0) 
          DLneedUserID();
        else{
          User theUser = user_list.get(id);
          if ( theUser == null ) DLnoUser();
          else{
            // Remembered so that the next Save can drop this record before adding the edited one.
            foundID = theUser.id;
            tFirstName.setText(theUser.firstname);
            tLastName.setText(theUser.lastname);
            tPhone.setText(theUser.phone);
            tEmail.setText(theUser.email);
            tDepartment.setText(theUser.department);
            tSupervisor.setText(theUser.supervisor);
            tCostCenter.setText(theUser.costcenter);
            repaint();
          }
        }
      }
    });
    
    jbn_save.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      
      User aUser = new User();
      aUser.firstname = tFirstName.getText();
      aUser.lastname = tLastName.getText();
      aUser.phone =  tPhone.getText();
      aUser.email = tEmail.getText();
      aUser.department =  tDepartment.getText();
      aUser.supervisor = tSupervisor.getText();
      aUser.costcenter =  tCostCenter.getText();
      
      // Any empty field stops the save with a warning and leaves the form as typed; a field
      // holding only spaces counts as filled.
      if(aUser.firstname.length() == 0 || aUser.lastname.length() == 0 || aUser.phone.length() == 0
         || aUser.email.length() == 0 || aUser.department.length() == 0 || aUser.supervisor.length() == 0
         || aUser.costcenter.length() == 0)
        DLblankField();
      else {
        // With three users stored in demo mode nothing is added, but the form is still cleared
        // below.
        if(isDemo && user_list.size() >= 3){
          demoDialog();
        }
        else{
          // The ID comes from the record's own createID. If it equals the ID shown by Find, the
          // old record is popped first so the duplicate check below does not count the record
          // being edited.
          aUser.createID();
          if( aUser.id.equals(foundID) ) user_list.pop(foundID);
          // Cleared so that only the Save right after a Find can replace a record.
          foundID = null;

          // Asks again until the ID is unused; each answer is lowercased before it is checked,
          // e.g. 'JSmith' becomes 'jsmith'.
          while( user_list.repeatID( aUser.id ) ) {
            aUser.id = DLchangeID( aUser.id );
            if( aUser.id == null ) return;  // change cancelled: nothing is saved
            aUser.id = aUser.id.toLowerCase();
          }

          // The final ID is shown before the record is added and the file is written.
          DLshowUserID(aUser.id);
          user_list.add(aUser);
          // The whole list file is rewritten after each added user.
          user_list.save(filename);

        }  
        // Reached after a save or after the demo refusal; a cancelled ID change returns earlier,
        // so the typed values stay in the form.
        tFirstName.setText("");
        tLastName.setText("");
        tPhone.setText("");
        tEmail.setText("");
        tDepartment.setText("");
        tSupervisor.setText("");
        tCostCenter.setText("");
      }
    }  });
 
    buttonPanel.add(jbn_find);
    buttonPanel.add(tUserID);
    buttonPanel.add(tUserPSWD);
    buttonPanel.add(jbn_save);
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
    
    
    return contentPanel;
  }
  
  private void DLblankField(){
     JOptionPane.showMessageDialog(null, "There is at least one blank field", "Warning", JOptionPane.INFORMATION_MESSAGE);
  }

  private String DLchangeID(String id){
     // Returns the typed text, or null when the dialog is cancelled; the text field starts with
     // the prompt text as its value.
     return (String)JOptionPane.showInputDialog(
        new JFrame(),
        id + " has been alreay used as ID",
        "Change User ID",
        JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(""),
        null, "Please choose a new one");
  }

  private void DLshowUserID(String id){
     JOptionPane.showMessageDialog(null, "Your ID is: "+ id, "User ID", JOptionPane.INFORMATION_MESSAGE);
  }
  
  private void DLneedUserID(){
     JOptionPane.showMessageDialog(null, "Type in user ID and then click Find button", "Find/Modify User Info", JOptionPane.INFORMATION_MESSAGE);
  }
  
  private void DLnoUser(){
     JOptionPane.showMessageDialog(null, "Incorrected User ID or not registered", "Info", JOptionPane.INFORMATION_MESSAGE);
  }
  
  private void demoDialog(){
     JOptionPane.showMessageDialog(null, "This is a demo version : the userlist is limited to 3 users.", "Info", JOptionPane.INFORMATION_MESSAGE);
  }
	
  
  /**
   * Runs the dialog on its own, with an owner frame that is never shown.
   */
  public static void main(String[] args){
    JFrame t = new JFrame();
    rtls_userinfo userinfo = new rtls_userinfo(t);
    userinfo.setVisible(true);
  }
}
