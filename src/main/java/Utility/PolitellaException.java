/*
 * Carries an error kind and a detail string, such as a host, a file name or a folder, and turns
 * them into a modal error dialog. ProcessException picks a message for each kind. For a failed
 * database load, no listening socket, or failed SSL setup, it then ends the JVM with status -1;
 * for the other handled kinds it returns once the dialog is closed. NO_UPLOAD_CONNECTION,
 * NO_UPLOAD_TRANSFER and NO_MESSAGE_TRANSFER have no case and show nothing.
 */
package Utility;

import java.awt.Component;

import javax.swing.JOptionPane;

public class PolitellaException extends Exception {

  /**
   * Kind codes passed as type; ProcessException switches on these values.
   */
  public static final short NO_DOWNLOAD_CONNECTION = 1;
  public static final short NO_DOWNLOAD_TRANSFER = 2;
  public static final short NO_UPLOAD_CONNECTION = 3;
  public static final short NO_UPLOAD_TRANSFER = 4;
  public static final short NO_MESSAGE_CONNECTION = 5;
  public static final short NO_MESSAGE_TRANSFER = 6;
  public static final short NO_LISTEN_SOCKET = 7;
  public static final short NO_DB_LOAD = 8;
  public static final short NO_DB_SAVE = 9;
  public static final short NO_SETUP_LOAD = 10;
  public static final short NO_SETUP_SAVE = 11;
  public static final short NO_PROJECT_LOAD = 12;
  public static final short NO_PROJECT_SAVE = 13;
  public static final short NO_POLITELLA_DTD_MANAGE = 14;
  public static final short NO_SSL_INITIALIZATION = 15;

  /**
   * Detail that is inserted into the message text; only some kinds use it.
   */
  private String data = null;

  private short type;

  public String GetData() {
    return data;
  }

  public short GetType() {
    return type;
  }

  public PolitellaException(short type, String data) {
    this.type = type;
    this.data = data;
  }

  /**
   * Because the method is static and synchronized, it locks on the class, so calls from several
   * threads show their dialogs one at a time.
   */
  public synchronized static void ProcessException(Component parent, PolitellaException e) {

    switch (e.type) {

      case PolitellaException.NO_DB_LOAD:
        JOptionPane.showMessageDialog(parent, "Impossible loading share, downloaded and found projects list.", "Error", JOptionPane.ERROR_MESSAGE);
        // The exit happens after the dialog is dismissed, so the break after it is never reached.
        System.exit(-1);
        break;

      case PolitellaException.NO_DB_SAVE:
        JOptionPane.showMessageDialog(parent, ("Impossible saving share and found projects list.\nThere will be set up to default value"), "Error", JOptionPane.ERROR_MESSAGE);

        break;

      case PolitellaException.NO_DOWNLOAD_CONNECTION:
        JOptionPane.showMessageDialog(parent, ("Impossible connecting to " + e.GetData() + " for downloading.\nTry again later"), "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_DOWNLOAD_TRANSFER:
        JOptionPane.showMessageDialog(parent, ("Impossible downloading the file " + e.GetData() + ".\nMaybe it was deleted."), "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_LISTEN_SOCKET:
        JOptionPane.showMessageDialog(parent, "No TCP port available.\nTry again later", "Error", JOptionPane.ERROR_MESSAGE);
        System.exit(-1);
        break;

      case PolitellaException.NO_MESSAGE_CONNECTION:
        // For this kind, data names the access peer that could not be reached.
        JOptionPane.showMessageDialog(parent, ("The access peer '" + e.data + "' is unreachable or unknown.\nPlease check it."), "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_PROJECT_LOAD:
        JOptionPane.showMessageDialog(parent, ("Impossible loading the project included in the file:\n" + e.GetData() + "\nCheck it manually"), "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_PROJECT_SAVE:
        JOptionPane.showMessageDialog(parent, ("Impossible saving current project in the file:\n" + e.GetData() + ".\nCheck if the disc is full or write-protected"), "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_SETUP_LOAD:
        JOptionPane.showMessageDialog(parent, "Impossible loading setup parameters.\nThere will be set up to default value", "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_SETUP_SAVE:
        JOptionPane.showMessageDialog(parent, "Impossible saving setup parameters.\nCheck if the disc is full or write-protected", "Error", JOptionPane.ERROR_MESSAGE);
        break;

      case PolitellaException.NO_POLITELLA_DTD_MANAGE:
        // The message names the working directory as the source folder and data as the target
        // folder.
        JOptionPane.showMessageDialog(parent, "Impossible moving the Politella DTD, saved in file politella.dtd, from\n" + System.getProperty("user.dir") + "\nto\n" + e.GetData() + "\nMake it manually and check if the disc is full or write-protected", "Error", JOptionPane.ERROR_MESSAGE);
        break;
      case PolitellaException.NO_SSL_INITIALIZATION:
        JOptionPane.showMessageDialog(parent, "SSL Initialization failed.\nTry again later", "Error", JOptionPane.ERROR_MESSAGE);
        System.exit(-1);
        break;

    }
  }

}
