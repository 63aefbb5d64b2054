/*
 * Builds and runs the main window: a menu bar, a toolbar, a status bar with three labels, and four
 * tabs. Three tabs list found, downloaded and shared projects; the fourth shows one opened
 * project. The constructor creates the progress dialog and the ProjectViewing helper, lays out
 * every widget in initComponents, then installs the Windows look and feel. Menu items, popup
 * entries, toolbar buttons, Ctrl shortcuts and per-menu letter keys all lead into a small set of
 * menu handlers. These call userInterface and its projectManager, then refresh the screen through
 * UpdateTables, UpdateStatusBar and tabbedPaneWorking_stateChanged. The enabled flags of the menu
 * items act as shared state: many handlers return at once when their own item is disabled, so
 * enabling and disabling controls is how connection and viewing state is tracked.
 */
package Interfaccia;

import Utility.BusinessModelComponent;
import Utility.PolitellaException;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.AbstractTableModel;

/**
 * Widgets are package-visible fields rather than locals. The handlers below read and toggle them
 * directly to keep each menu item, its popup twin and its toolbar button in step.
 */
class PolitellaFrame extends JFrame {

  /**
   * Read-only table model over a Vector of row Vectors. It shows four named columns, but each row
   * can carry more entries than that, and the handlers read entries 4 and 5 (project ID and
   * component list) through getValueAt directly. Cells are not editable because
   * AbstractTableModel's default isCellEditable returns false and no setValueAt is given.
   */
  private class ProjectTableModel extends AbstractTableModel {

    /**
     * Replaced as a whole by setRowsValue. It starts empty, so every count is zero and every
     * delete or clear submenu stays disabled until the first UpdateTables.
     */
    private Vector rows = new Vector();
    /**
     * Only these four headers are displayed; getColumnCount follows the length of this array, not
     * the width of the rows.
     */
    private String[] columnNames = {
      "Commercial Model",
      "Architectural Model",
      "Description",
      "Location"
    };

    /**
     * Row count is the size of the Vector last handed to setRowsValue.
     */
    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    /**
     * Each row is cast to Vector. A row or column past the end raises
     * ArrayIndexOutOfBoundsException from Vector.elementAt, so callers asking for entry 4 or 5
     * rely on the rows supplied by projectManager being that wide.
     */
    public Object getValueAt(int row, int column) {
      return ((Vector) rows.elementAt(row)).elementAt(column);
    }

    /**
     * Empties the previous Vector before adopting the caller's, so any other holder of the old
     * Vector sees it empty. The model keeps a reference to rowsData, not a copy.
     * fireTableDataChanged then makes the JTable reread the row count and every cell.
     */
    protected void setRowsValue(Vector rowsData) {
      rows.removeAllElements();
      rows = rowsData;
      fireTableDataChanged();
    }
  };

  // cartella delle icone
  static final String PATH_ICON = "Interfaccia/Icons/";

  /**
   * Menu bar items. Most action items have a twin in one of the two popup menus, and often a
   * toolbar button, and the handlers set their enabled flags together.
   */
  JMenuBar menuBar = new JMenuBar();
  JMenu menuFileRoot = new JMenu();
  JMenuItem menuFileItemExit = new JMenuItem();
  JMenuItem menuFileItemSave = new JMenuItem();
  JMenuItem menuFileItemSetup = new JMenuItem();
  JMenuItem menuFileItemConnect = new JMenuItem();
  JMenu menuActionRoot = new JMenu();
  JMenuItem menuProjectItemNewProject = new JMenuItem();
  JMenuItem menuProjectItemSearchProject = new JMenuItem();
  JMenuItem menuActionItemDownloadItem = new JMenuItem();
  JMenu menuActionItemDeleteSharedRoot = new JMenu();
  JMenuItem menuActionItemDeleteSharedItemOnly1 = new JMenuItem();
  JMenuItem menuActionItemDeleteSharedItemAll = new JMenuItem();
  JMenu menuActionItemClearFoundRoot = new JMenu();
  JMenuItem menuActionItemClearFoundItemOnly1 = new JMenuItem();
  JMenuItem menuActionItemClearFoundItemAll = new JMenuItem();
  BorderLayout mainFrameLayout = new BorderLayout();
  JToolBar toolBar = new JToolBar();
  JTabbedPane tabbedPaneWorking = new JTabbedPane();
  JButton buttonConnect = new JButton();
  JPanel panelSharedProjects = new JPanel();
  JPanel panelFoundProjects = new JPanel();
  JPanel statusBarPanel = new JPanel();
  JLabel statusBarConnectionsStatus = new JLabel();
  JLabel statusBarDownloadsStatus = new JLabel();
  GridLayout statusBarLayout = new GridLayout();
  JLabel statusBarUploadsStatus = new JLabel();
  JMenuItem menuFileItemDisconnect = new JMenuItem();
  JMenu menuHelpRoot = new JMenu();
  JMenuItem menuHelpAboutItem = new JMenuItem();
  /**
   * Default popup, shown by showPopUpMenu on right-clicks over the tables, panels, scroll panes,
   * toolbar, tab strip and frame.
   */
  JPopupMenu menuPopUpDefaultRoot = new JPopupMenu();
  JMenuItem menuPopUpItemConnect = new JMenuItem();
  JMenuItem menuPopUpItemDisconnect = new JMenuItem();
  JMenuItem menuPopUpItemNewProject = new JMenuItem();
  JMenuItem menuPopUpItemSearchProject = new JMenuItem();
  JMenuItem menuPopUpItemDownloadProject = new JMenuItem();
  JMenu menuPopUpItemDeleteSharedRoot = new JMenu();
  JMenuItem menuPopUpItemDeleteSharedItemOnly1 = new JMenuItem();
  JMenu menuPopUpItemClearFoundRoot = new JMenu();
  JMenuItem menuPopUpItemClearFoundItemOnly1 = new JMenuItem();
  JMenuItem menuPopUpItemDeleteSharedItemAll = new JMenuItem();
  JMenuItem menuPopUpItemClearFoundItemAll = new JMenuItem();
  JButton buttonDisconnect = new JButton();
  JButton buttonSearchPrj = new JButton();
  JButton buttonSaveAllDb_Setups = new JButton();
  JButton buttonNewPrj = new JButton();
  JButton buttonExit = new JButton();
  JButton buttonDownloadItem = new JButton();
  JPanel panelViewProject = new JPanel();
  JMenu menuNetworkInfoRoot = new JMenu();
  JMenuItem menuNetworkInfoItemViewActiveConnections = new JMenuItem();
  JMenuItem menuNetworkInfoItemViewActiveUploads = new JMenuItem();
  JMenuItem menuNetworkInfoItemViewActiveDownloads = new JMenuItem();
  BorderLayout layoutFoundProjects = new BorderLayout();
  JScrollPane scrollPaneFoundProjects = new JScrollPane();
  BorderLayout layoutSharedProjects = new BorderLayout();
  BorderLayout layoutViewProject = new BorderLayout();
  JScrollPane scrollPaneSharedProjects = new JScrollPane();
  /**
   * Created in initComponents. Its title reads Disabled, or Shared\ or Downloaded\ followed by the
   * ID of the viewed project.
   */
  TitledBorder titledBorderViewProject;
  JMenuItem menuActionItemViewItem = new JMenuItem();
  JMenuItem menuPopUpItemViewSelectedProject = new JMenuItem();
  JSplitPane splitPaneViewProject = new JSplitPane();
  JScrollPane scrollPaneViewPrjBusinessModelComponents = new JScrollPane();
  JScrollPane scrollPaneViewProjectInfos = new JScrollPane();
  /**
   * Starts null, yet initComponents and the viewing handlers call methods on it, so it must refer
   * to a tree before they run.
   */
  JTree treeViewProjectInfos = null;
  JPanel panelDownProjects = new JPanel();
  BorderLayout layoutDownProjects = new BorderLayout();
  JScrollPane scrollPaneDownProjects = new JScrollPane();
  JMenu menuPopUpItemDeleteDownRoot = new JMenu();
  JMenuItem menuPopUpItemDeleteDownItemOnly1 = new JMenuItem();
  JMenuItem menuPopUpItemDeleteDownItemAll = new JMenuItem();
  JMenu menuActionItemDeleteDownRoot = new JMenu();
  JMenuItem menuActionItemDeleteDownItemOnly1 = new JMenuItem();
  JMenuItem menuActionItemDeleteDownItemAll = new JMenuItem();
  JMenu menuProjectRoot = new JMenu();
  JMenuItem menuProjectItemSaveCurrent = new JMenuItem();
  /**
   * Popup with the opened-project actions. showPopUpMenu never shows it; this class only fills it,
   * restyles it and toggles its items.
   */
  JPopupMenu menuPopUpManageRoot = new JPopupMenu();
  JCheckBoxMenuItem menuPopUpManageItemEditPrj = new JCheckBoxMenuItem();
  JMenuItem menuPopUpManageItemSaveCurrPrj = new JMenuItem();
  JMenuItem menuPopUpManageItemDownAllComp = new JMenuItem();
  JMenuItem menuPopUpManageItemAddThisComp = new JMenuItem();
  JMenuItem menuPopUpManageItemCloseCurrPrj = new JMenuItem();
  JMenuItem menuProjectItemCloseCurrent = new JMenuItem();
  JMenuItem menuProjectItemAddThisComp = new JMenuItem();
  JMenuItem menuProjectItemDownAllComp = new JMenuItem();
  JCheckBoxMenuItem menuProjectItemEditCurrPrj = new JCheckBoxMenuItem();
  JButton buttonViewItem = new JButton();
  JButton buttonSaveCurrPrj = new JButton();
  JMenuItem menuPopUpManageItemEditThisComp = new JMenuItem();
  JMenuItem menuPopUpManageItemDownThisComp = new JMenuItem();
  JMenuItem menuProjectItemDownThisComp = new JMenuItem();
  JMenuItem menuProjectItemEditThisComp = new JMenuItem();
  JMenuItem menuProjectItemDownSelectedComp = new JMenuItem();
  JMenuItem menuPopUpManageItemDownSelectedComp = new JMenuItem();
  JPanel panelViewPrjTool = new JPanel();
  BorderLayout layoutViewPrjTool = new BorderLayout();
  JCheckBox checkBoxViewPrjEditProject = new JCheckBox();
  JButton buttonOpenPrjDir = new JButton();
  /**
   * Each table owns its own model. UpdateTables refills all three. Handlers read cells from the
   * model using the table's selected row index, which matches because no sorter is set on these
   * tables.
   */
  ProjectTableModel tableModelFoundProjects = new ProjectTableModel();
  JTable tableFoundProjects = new JTable(tableModelFoundProjects);
  ProjectTableModel tableModelSharedProjects = new ProjectTableModel();
  JTable tableSharedProjects = new JTable(tableModelSharedProjects);
  ProjectTableModel tableModelDownProjects = new ProjectTableModel();
  JTable tableDownProjects = new JTable(tableModelDownProjects);
  /**
   * UpdateLookAndFeel switches among these three prebuilt instances by name.
   */
  MetalLookAndFeel metalLF = new MetalLookAndFeel();
  MotifLookAndFeel motifLF = new MotifLookAndFeel();
  WindowsLookAndFeel windowsLF = new WindowsLookAndFeel();
  /**
   * Name from the last UpdateLookAndFeel call. Starting at none, which matches no real choice,
   * makes the first call always install a look and feel.
   */
  String actualLookAndFeel = "none";
  /**
   * Gateway used for connecting, downloading, saving, exiting and reaching projectManager. The
   * constructor sets it before anything else.
   */
  UserInterface userInterface = null;
  /**
   * Holds the project opened in the View Project tab: whether one is viewed, its ID, whether it is
   * editable, whether editing is on, and the multi-selection of its components.
   */
  ProjectViewing currentPrjViewing = null;
  /**
   * One progress dialog reused for startup, connection and download progress. Only its title and
   * visibility change between uses.
   */
  ConnectionDownloadsInProgressDialog connectionDownloadsInProgressDialog =
    null;

  /**
   * Build order matters. The progress dialog and ProjectViewing receive this frame before
   * initComponents wires the widgets. The size is set before the centring code reads getSize. Any
   * exception inside the try block is caught and ignored, and the divider and dialog steps after
   * it still run.
   */
  public PolitellaFrame(UserInterface userInterface) {

    try { 

      // Stored first because later steps, such as UpdateStatusBar, call back into userInterface.
      this.userInterface = userInterface;

      connectionDownloadsInProgressDialog =
        new ConnectionDownloadsInProgressDialog(this);

      // ottengo le informazioni del layout dei frame
      pack();

      // Created before initComponents runs, with the frame itself as its argument.
      currentPrjViewing = new ProjectViewing(this);

      // inizializzata la tavola dei componetni
      initComponents();

      // imposto dimensioni frame
      setSize(500, 500);

      // si possono selezionare solo una riga delle tabelle
      tableFoundProjects.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Single selection on all three tables, so getSelectedRow in the handlers always names the
      // one chosen project.
      tableSharedProjects.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tableDownProjects.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Clamps the frame to the screen, then centres it. For a 1024x768 screen and the 500x500
      // size set above, the location is ((1024-500)/2, (768-500)/2) = (262, 134).
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = getSize();
      // Is frame higher screen ?
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      // Is frame biger screen ?
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      // Centratura frame
      setLocation(
        (screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);

      // imposto il default look&feel
      UpdateLookAndFeel("Windows");

    } catch (Exception ex) {
    }

    // Puts the divider at 80% of the split pane's current height, giving the component view the
    // larger top part. A height of 400 gives 320; the (int) cast truncates, so 401 (320.8) also
    // gives 320.
    int i = (int) (splitPaneViewProject.getHeight() * 0.8);
    splitPaneViewProject.setDividerLocation(i);

    // Shown at the end of construction with a startup title. UpdateStatusBar hides it once a
    // connection is reported, or when any download report arrives with a count of zero.
    connectionDownloadsInProgressDialog.setTitle("Start in progress...");
    connectionDownloadsInProgressDialog.setVisible(true);

  }

  /**
   * Each argument is a count or -1, and -1 leaves that part of the status bar untouched. For
   * example, UpdateStatusBar(2, -1, 0) shows Connections: 2 and Uploads: None and changes nothing
   * about downloads. The method is synchronized, so two callers cannot interleave their updates of
   * the labels and flags. A call from a network thread is handed to the event thread, since there,
   * holding this frame's lock, it would wait for the AWT tree lock, which the event thread may
   * hold while it waits for this lock.
   */
  synchronized void UpdateStatusBar(
    final int activeConnections,
    final int activeDownloads,
    final int activeUploads) {

    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          UpdateStatusBar(activeConnections, activeDownloads, activeUploads);
        }
      });
      return;
    }

    if (activeConnections != -1) {
      boolean status;
      if (activeConnections == 0) {
        // With zero connections, Connect is offered again and Disconnect and Search are switched
        // off across the File menu, the popup and the toolbar. This is the same set the disconnect
        // handler resets.
        statusBarConnectionsStatus.setText("Connections: None");
        status = false;
        // denied menu item
        menuFileItemConnect.setEnabled(true);
        menuFileItemDisconnect.setEnabled(false);
        menuProjectItemSearchProject.setEnabled(false);
        menuPopUpItemConnect.setEnabled(true);
        menuPopUpItemDisconnect.setEnabled(false);
        menuPopUpItemSearchProject.setEnabled(false);
        // denied buttons
        buttonDisconnect.setEnabled(false);
        buttonConnect.setEnabled(true);
        buttonSearchPrj.setEnabled(false);
      }
      else {
        // With a positive count the enabled states flip: Connect is off, and Disconnect and Search
        // are on.
        statusBarConnectionsStatus.setText(
          "Connections: " + activeConnections);
        status = true;
        // enabled menu item
        menuFileItemConnect.setEnabled(false);
        menuFileItemDisconnect.setEnabled(true);
        menuProjectItemSearchProject.setEnabled(true);
        menuPopUpItemConnect.setEnabled(false);
        menuPopUpItemDisconnect.setEnabled(true);
        menuPopUpItemSearchProject.setEnabled(true);
        // enabled buttons
        buttonConnect.setEnabled(false);
        buttonDisconnect.setEnabled(true);
        buttonSearchPrj.setEnabled(true);
        // A live connection ends the connecting phase, so the progress dialog is hidden here.
        connectionDownloadsInProgressDialog.setVisible(false);
      }
      // One flag drives both the connections-info item and the announcement timer in
      // userInterface; both switch off at zero connections.
      menuNetworkInfoItemViewActiveConnections.setEnabled(status);
      userInterface.SetStatusAnnuncioTimer(status);
    }
    if (activeDownloads != -1) {
      boolean status;
      if (activeDownloads == 0) {
        // Zero downloads shows None and later hides the progress dialog.
        statusBarDownloadsStatus.setText("Downloads: None");
        status = false;
      }
      else {
        statusBarDownloadsStatus.setText("Downloads: " + activeDownloads);
        status = true;
      }
      // Any download report retitles the shared progress dialog and shows it only while the count
      // is above zero. A zero report therefore also hides a startup or connection title still on
      // screen.
      connectionDownloadsInProgressDialog.setTitle("Downloads in progress...");
      connectionDownloadsInProgressDialog.setVisible(status);
      menuNetworkInfoItemViewActiveDownloads.setEnabled(status);
    }
    if (activeUploads != -1) {
      boolean status;
      if (activeUploads == 0) {
        // Uploads affect only their label and their info item; the progress dialog is not
        // involved.
        statusBarUploadsStatus.setText("Uploads: None");
        status = false;
      }
      else {
        statusBarUploadsStatus.setText("Uploads: " + activeUploads);
        status = true;
      }
      menuNetworkInfoItemViewActiveUploads.setEnabled(status);
    }
  }

  /**
   * Opens a project in the View Project tab. If another is already viewed the user must confirm:
   * yes closes it through the close handler, which also saves it, and no leaves everything as it
   * was. The viewing object is then loaded with the arguments. The controls enabled depend on
   * isEditable: shared projects get the edit toggles, downloaded ones get Download All Components.
   * PolitellaException passes straight to the caller.
   */
  void ViewProject(
    Long prjID,
    String[] prjType,
    String prjDescr,
    File prjFile,
    Vector prjBusModelComponents,
    boolean isEditable
  ) throws PolitellaException {

    // if is viewing another project i close it
    if (currentPrjViewing.IsViewed()) {
      // The dialog returns the chosen option. Closing the dialog without choosing gives neither
      // YES_OPTION nor a project change, so it counts as no.
      int risp = JOptionPane.showConfirmDialog(
        this,
        "You are analizing another project.\n" +
        "Do you really want closing it and open this one?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      // siamo sicuri di eliminarlo
      if (risp == JOptionPane.YES_OPTION) {
        // The close handler saves the old project and resets every control it had enabled before
        // the new one is loaded.
        menuProjectItemCloseCurrent_actionPerformed(null);
      }
      else {
        return;
      }
    }

    // abilito i consistenti permessi per editarlo
    currentPrjViewing.SetProjectViewingObj(
      prjID,
      prjType,
      prjDescr,
      prjFile,
      prjBusModelComponents,
      isEditable);

    // se è editabile
    if (isEditable) {
      // posso editare e salvare il documento corrente
      checkBoxViewPrjEditProject.setEnabled(true);
      // An editable (shared) project gets the edit checkbox and both Edit check menu items.
      // Editing stays off until one of them is ticked; setEditingState then enables saving.
      menuPopUpManageItemEditPrj.setEnabled(true);
      menuProjectItemEditCurrPrj.setEnabled(true);
    } // altrimenti
    else {
      // posso scaricare tutti gli altri componeneti da network
      menuProjectItemDownAllComp.setEnabled(true);
      // A downloaded project can fetch its remote components instead; the close handler switches
      // these two off again.
      menuPopUpManageItemDownAllComp.setEnabled(true);
    }
    // Offered for both kinds, because buttonOpenPrjDir_actionPerformed asks projectManager for the
    // file by the editable flag.
    buttonOpenPrjDir.setEnabled(true);

    // e chiudere il documento corrente
    menuProjectItemCloseCurrent.setEnabled(true);
    // Enabled last, so the guard in menuProjectItemCloseCurrent_actionPerformed only lets a close
    // through while a project is open.
    menuPopUpManageItemCloseCurrPrj.setEnabled(true);

    // è possibile la vista nell'albero
    treeViewProjectInfos.setEnabled(true);

    // cambio il titolo al pannello impostandogli il nome dell'oggetto
    if (isEditable) {
      // The Java literal \\ produces one backslash, so project 42 is titled Shared\42.
      titledBorderViewProject.setTitle("Shared\\" + prjID.toString());
    }
    else {
      titledBorderViewProject.setTitle("Downloaded\\" + prjID.toString());
    }

    // faccio diventare il tab corrente View Project
    tabbedPaneWorking.setSelectedComponent(panelViewProject);
    // Selecting the tab fires tabbedPaneWorking_stateChanged when the selection actually changes,
    // which shows the component image and disables download and view. The repaint redraws the
    // border with its new title.
    panelViewProject.repaint();
  }

  /**
   * Reloads all three lists from projectManager. Each delete or clear submenu, in both the Action
   * menu and the default popup, is enabled exactly when its table has rows. The method ends by
   * re-running the tab logic with a null event, because download and view availability also depend
   * on these row counts.
   */
  void UpdateTables() {
    // aggiornare la tabella relativa ai prografetti trovati
    tableModelFoundProjects.setRowsValue(
      userInterface.projectManager.GetInfoAllPrjFound());
    // Reads the rows field directly; after setRowsValue it is the Vector just returned by
    // projectManager.
    if (!tableModelFoundProjects.rows.isEmpty()) {
      menuPopUpItemClearFoundRoot.setEnabled(true);
      menuActionItemClearFoundRoot.setEnabled(true);
    }
    else {
      menuPopUpItemClearFoundRoot.setEnabled(false);
      menuActionItemClearFoundRoot.setEnabled(false);
    }

    // aggiornare la tabella relativa ai prografetti scaricati
    tableModelDownProjects.setRowsValue(
      userInterface.projectManager.GetInfoAllPrjDown());
    // The Downloaded submenus follow the download table in the same way.
    if (!tableModelDownProjects.rows.isEmpty()) {
      menuPopUpItemDeleteDownRoot.setEnabled(true);
      menuActionItemDeleteDownRoot.setEnabled(true);
    }
    else {
      menuPopUpItemDeleteDownRoot.setEnabled(false);
      menuActionItemDeleteDownRoot.setEnabled(false);
    }

    // aggiornare la tabella dei propri progetti
    tableModelSharedProjects.setRowsValue(
      userInterface.projectManager.GetInfoAllPrjShare());
    // The Shared submenus follow the shared table.
    if (!tableModelSharedProjects.rows.isEmpty()) {
      menuPopUpItemDeleteSharedRoot.setEnabled(true);
      menuActionItemDeleteSharedRoot.setEnabled(true);
    }
    else {
      menuPopUpItemDeleteSharedRoot.setEnabled(false);
      menuActionItemDeleteSharedRoot.setEnabled(false);
    }

    // aggiorno i menu relativi alle azioni sui progetti visionati
    tabbedPaneWorking_stateChanged(null);
  }

  /**
   * Installs Windows or Motif by exact name, treating any other name as Metal, and skips
   * reinstalling when the name matches the last request. Either way it restyles the frame, both
   * popups and the progress dialog. The popups and the dialog are separate component trees that
   * updateComponentTreeUI(this) does not reach.
   */
  void UpdateLookAndFeel(String actualLookAndFeel) {
    if (this.actualLookAndFeel.compareTo(actualLookAndFeel) != 0) {
      try {
        // compareTo equal to zero is an exact, case-sensitive match, so windows in lower case
        // falls through to Metal.
        if (actualLookAndFeel.compareTo("Windows") == 0) {
          UIManager.setLookAndFeel(windowsLF);
        }
        else if (actualLookAndFeel.compareTo("Motif") == 0) {
          UIManager.setLookAndFeel(motifLF);
        }
        else {
          UIManager.setLookAndFeel(metalLF);
        }
      }
      catch (UnsupportedLookAndFeelException ex) {
      }
    }
    // Recorded even when installation threw UnsupportedLookAndFeelException, so a later call with
    // the same name skips the install step.
    this.actualLookAndFeel = actualLookAndFeel;
    SwingUtilities.updateComponentTreeUI(this);
    SwingUtilities.updateComponentTreeUI(menuPopUpDefaultRoot);
    SwingUtilities.updateComponentTreeUI(menuPopUpManageRoot);
    SwingUtilities.updateComponentTreeUI(connectionDownloadsInProgressDialog);
  }

  /**
   * Configures every widget and wires each listener to a named handler, then assembles the menus,
   * toolbar, status bar and tabs. Controls that need a connection or an opened project start
   * disabled. UpdateStatusBar, UpdateTables, ViewProject and the tab handler enable them later.
   * titledBorderViewProject is created first because panelViewProject takes it as its border
   * further down.
   */
  private void initComponents() throws Exception {
    // ImageIcon with a string loads a file, and PATH_ICON is relative, so every icon resolves
    // against the working directory.
    setIconImage(new ImageIcon(PATH_ICON + "Icona.gif").getImage());
    titledBorderViewProject = new TitledBorder(
      new EtchedBorder(EtchedBorder.RAISED, Color.white,
      new Color(148, 145, 140)), "Disabled");
    getContentPane().setLayout(mainFrameLayout);

    // The next-focusable chain runs File, Action Item, Network Info, Help, then into the toolbar
    // at Connect. The Project menu is not part of this chain.
    menuFileRoot.setNextFocusableComponent(menuActionRoot);
    menuFileRoot.setToolTipText("");
    menuFileRoot.setMnemonic('F');
    menuFileRoot.setText("File");
    // This key listener on the menu lets plain letters fire File items; see
    // menuFileRoot_keyPressed.
    menuFileRoot.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        menuFileRoot_keyPressed(e);
      }
    });

    menuFileItemExit.setToolTipText("Close Politella");
    menuFileItemExit.setIcon(new ImageIcon(PATH_ICON + "ExitSmall.gif"));
    menuFileItemExit.setMnemonic('X');
    menuFileItemExit.setText("Exit");
    // Each Ctrl accelerator set on a menu item is repeated as a case in this_keyReleased.
    menuFileItemExit.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK, false));
    menuFileItemExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileItemExit_actionPerformed(e);
      }
    });

    menuFileItemSave.setToolTipText("Save Politella databases and setups");
    menuFileItemSave.setIcon(
      new ImageIcon(PATH_ICON + "SaveAllSmall.gif"));
    menuFileItemSave.setMnemonic('S');
    menuFileItemSave.setText("Save");
    menuFileItemSave.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK, false));
    menuFileItemSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileItemSave_actionPerformed(e);
      }
    });

    menuFileItemSetup.setToolTipText("Politella setup");
    menuFileItemSetup.setMargin(new Insets(2, 22, 2, 2));
    menuFileItemSetup.setMnemonic('P');
    menuFileItemSetup.setText("Setup");
    menuFileItemSetup.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK, false));
    menuFileItemSetup.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileItemSetup_actionPerformed(e);
      }
    });
    // Closing the window does nothing by itself. The windowClosing listener below routes it to the
    // exit confirmation, so answering no keeps the application running.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setJMenuBar(menuBar);
    setTitle("Politella 1.0");
    // A right-click on the frame's own area opens the default popup; showPopUpMenu ignores other
    // buttons.
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        this_mouseClicked(e);
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    // Frame-level key listener that re-dispatches Ctrl shortcuts through this_keyReleased.
    addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });

    menuFileItemConnect.setToolTipText("Connect to Politella Network");
    menuFileItemConnect.setIcon(new ImageIcon(PATH_ICON + "ConnectSmall.gif"));
    menuFileItemConnect.setMnemonic('O');
    menuFileItemConnect.setText("Connect");
    menuFileItemConnect.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK, false));
    menuFileItemConnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileItemConnect_actionPerformed(e);
      }
    });

    menuActionRoot.setNextFocusableComponent(menuNetworkInfoRoot);
    menuActionRoot.setMnemonic('A');
    menuActionRoot.setText("Action Item");
    menuActionRoot.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        menuActionRoot_keyPressed(e);
      }
    });

    menuProjectItemNewProject.setToolTipText("Create a new project");
    menuProjectItemNewProject.setIcon(new ImageIcon(PATH_ICON + "NewSmall.gif"));
    menuProjectItemNewProject.setMnemonic('N');
    menuProjectItemNewProject.setText("New");
    menuProjectItemNewProject.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK, false));
    menuProjectItemNewProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemNewProject_actionPerformed(e);
      }
    });

    // Search needs a live connection, so it starts disabled; UpdateStatusBar enables it when the
    // connection count is above zero.
    menuProjectItemSearchProject.setEnabled(false);
    menuProjectItemSearchProject.setToolTipText("Search projects");
    menuProjectItemSearchProject.setIcon(
      new ImageIcon(PATH_ICON + "SearchSmall.gif"));
    menuProjectItemSearchProject.setMnemonic('E');
    menuProjectItemSearchProject.setText("Search");
    menuProjectItemSearchProject.setArmed(true);
    menuProjectItemSearchProject.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK, false));
    menuProjectItemSearchProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemSearchProject_actionPerformed(e);
      }
    });

    // Download starts disabled; the tab handler enables it only on the Found tab when that table
    // has rows.
    menuActionItemDownloadItem.setEnabled(false);
    menuActionItemDownloadItem.setToolTipText("Download selected item");
    menuActionItemDownloadItem.setIcon(
      new ImageIcon(PATH_ICON + "DownloadSmall.gif"));
    menuActionItemDownloadItem.setMnemonic('D');
    menuActionItemDownloadItem.setText("Download Item");
    menuActionItemDownloadItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK, false));
    menuActionItemDownloadItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemDownloadItem_actionPerformed(e);
      }
    });

    // The Delete Shared submenu stays disabled until UpdateTables finds shared rows.
    menuActionItemDeleteSharedRoot.setEnabled(false);
    menuActionItemDeleteSharedRoot.setToolTipText(
      "Delete one or more shared items");
    menuActionItemDeleteSharedRoot.setMargin(new Insets(2, 22, 2, 2));
    menuActionItemDeleteSharedRoot.setText("Delete Shared Item");

    menuActionItemDeleteSharedItemOnly1.setToolTipText("Delete one item");
    menuActionItemDeleteSharedItemOnly1.setIcon(
      new ImageIcon(PATH_ICON + "DeleteSmall.gif"));
    // The Delete Downloaded item receives its icon here, next to its shared counterpart; the same
    // pairing repeats for the All items.
    menuActionItemDeleteDownItemOnly1.setIcon(
      new ImageIcon(PATH_ICON + "DeleteSmall.gif"));
    menuActionItemDeleteSharedItemOnly1.setText("Only Selected One");
    menuActionItemDeleteSharedItemOnly1.addActionListener(new
      java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          menuActionItemDeleteSharedItemOnly1_actionPerformed(e);
        }
      });

    menuActionItemDeleteSharedItemAll.setToolTipText("Delete all items");
    menuActionItemDeleteSharedItemAll.setIcon(
      new ImageIcon(PATH_ICON + "DeleteAllSmall.gif"));
    menuActionItemDeleteDownItemAll.setIcon(
      new ImageIcon(PATH_ICON + "DeleteAllSmall.gif"));
    menuActionItemDeleteSharedItemAll.setText("All");
    menuActionItemDeleteSharedItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemDeleteSharedItemAll_actionPerformed(e);
      }
    });

    // The Clear Found submenu follows the found table through UpdateTables.
    menuActionItemClearFoundRoot.setEnabled(false);
    menuActionItemClearFoundRoot.setToolTipText("Delete one or more found items");
    menuActionItemClearFoundRoot.setMargin(new Insets(2, 22, 2, 2));
    menuActionItemClearFoundRoot.setText("Clear Found Item");

    menuActionItemClearFoundItemOnly1.setToolTipText("Delete one item");
    menuActionItemClearFoundItemOnly1.setText("Only Selected One");
    menuActionItemClearFoundItemOnly1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemClearFoundItemOnly1_actionPerformed(e);
      }
    });

    menuActionItemClearFoundItemAll.setToolTipText("Delete all items");
    menuActionItemClearFoundItemAll.setText("All");
    menuActionItemClearFoundItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemClearFoundItemAll_actionPerformed(e);
      }
    });

    // The status bar's GridLayout is given three columns further down, making three equal cells:
    // connections, downloads and uploads in that order.
    statusBarPanel.setLayout(statusBarLayout);
    statusBarConnectionsStatus.setBorder(
      BorderFactory.createLoweredBevelBorder());
    statusBarConnectionsStatus.setDoubleBuffered(true);
    statusBarConnectionsStatus.setNextFocusableComponent(
      statusBarDownloadsStatus);
    statusBarConnectionsStatus.setToolTipText("Active Connections");
    statusBarConnectionsStatus.setHorizontalAlignment(SwingConstants.LEFT);
    statusBarConnectionsStatus.setText("Connections: None");
    // Listens for presses; the handler opens the connections-info dialog when the press is the
    // second of a left double-click.
    statusBarConnectionsStatus.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        statusBarConnectionsStatus_mousePressed(e);
      }
    });

    statusBarDownloadsStatus.setBorder(BorderFactory.createLoweredBevelBorder());
    statusBarDownloadsStatus.setDoubleBuffered(true);
    statusBarDownloadsStatus.setNextFocusableComponent(statusBarUploadsStatus);
    statusBarDownloadsStatus.setToolTipText("Active Downloads ");
    statusBarDownloadsStatus.setHorizontalAlignment(SwingConstants.LEFT);
    statusBarDownloadsStatus.setText("Downloads: None");
    statusBarDownloadsStatus.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        statusBarDownloadsStatus_mousePressed(e);
      }
    });

    statusBarUploadsStatus.setBorder(BorderFactory.createLoweredBevelBorder());
    statusBarUploadsStatus.setDoubleBuffered(true);
    statusBarUploadsStatus.setNextFocusableComponent(menuFileRoot);
    statusBarUploadsStatus.setToolTipText("Active Uploads");
    statusBarUploadsStatus.setHorizontalAlignment(SwingConstants.LEFT);
    statusBarUploadsStatus.setText("Uploads: None");
    statusBarUploadsStatus.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        statusBarUploadsStatus_mousePressed(e);
      }
    });

    // A right-click on the toolbar's empty area opens the default popup, with the vertical
    // placement rule described in showPopUpMenu.
    toolBar.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        toolBar_mouseClicked(e);
      }
    });

    // Three columns for the three labels added to statusBarPanel during assembly.
    statusBarLayout.setColumns(3);
    // Disconnect starts off and is enabled by UpdateStatusBar once connections are reported.
    menuFileItemDisconnect.setEnabled(false);
    menuFileItemDisconnect.setToolTipText("Disconnect from Politella Network");
    menuFileItemDisconnect.setIcon(
      new ImageIcon(PATH_ICON + "DisconnectSmall.gif"));
    menuFileItemDisconnect.setMnemonic('I');
    menuFileItemDisconnect.setText("Disconnect");
    menuFileItemDisconnect.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK, false));
    menuFileItemDisconnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileItemDisconnect_actionPerformed(e);
      }
    });

    menuHelpRoot.setNextFocusableComponent(buttonConnect);
    menuHelpRoot.setMnemonic('H');
    menuHelpRoot.setText("Help");
    menuHelpRoot.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        menuHelpRoot_keyPressed(e);
      }
    });

    menuHelpAboutItem.setToolTipText("Show info about Politella");
    menuHelpAboutItem.setIcon(new ImageIcon(PATH_ICON + "AboutSmall.gif"));
    menuHelpAboutItem.setMnemonic('B');
    menuHelpAboutItem.setText("About");
    menuHelpAboutItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK, false));
    menuHelpAboutItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuHelpAboutItem_actionPerformed(e);
      }
    });

    // Popup items mirror the menu items without accelerators, and their handlers delegate to the
    // menu handlers.
    menuPopUpItemConnect.setIcon(new ImageIcon(PATH_ICON + "ConnectSmall.gif"));
    menuPopUpItemConnect.setText("Connect");
    menuPopUpItemConnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemConnect_actionPerformed(e);
      }
    });

    menuPopUpItemDisconnect.setEnabled(false);
    menuPopUpItemDisconnect.setIcon(new ImageIcon(PATH_ICON + "DisconnectSmall.gif"));
    menuPopUpItemDisconnect.setText("Disconnect");
    menuPopUpItemDisconnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDisconnect_actionPerformed(e);
      }
    });

    menuPopUpItemNewProject.setIcon(new ImageIcon(PATH_ICON + "NewSmall.gif"));
    menuPopUpItemNewProject.setText("New Project");
    menuPopUpItemNewProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemNewProject_actionPerformed(e);
      }
    });

    menuPopUpItemSearchProject.setEnabled(false);
    menuPopUpItemSearchProject.setIcon(new ImageIcon(PATH_ICON + "SearchSmall.gif"));
    menuPopUpItemSearchProject.setText("Search Project");
    menuPopUpItemSearchProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemSearchProject_actionPerformed(e);
      }
    });

    // Popup download follows the same rule as the Action menu item; the tab handler sets both.
    menuPopUpItemDownloadProject.setEnabled(false);
    menuPopUpItemDownloadProject.setIcon(
      new ImageIcon(PATH_ICON + "DownloadSmall.gif"));
    menuPopUpItemDownloadProject.setText("Download Selected Item");
    menuPopUpItemDownloadProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDownloadProject_actionPerformed(e);
      }
    });

    menuPopUpItemDeleteSharedRoot.setEnabled(false);
    menuPopUpItemDeleteSharedRoot.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpItemDeleteSharedRoot.setText("Delete Shared Item");

    menuPopUpItemDeleteSharedItemOnly1.setIcon(
      new ImageIcon(PATH_ICON + "DeleteSmall.gif"));
    menuPopUpItemDeleteDownItemOnly1.setIcon(new ImageIcon(PATH_ICON + "DeleteSmall.gif"));
    menuPopUpItemDeleteSharedItemOnly1.setText("Only Selected One");
    menuPopUpItemDeleteSharedItemOnly1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDeleteSharedItemOnly1_actionPerformed(e);
      }
    });

    menuPopUpItemClearFoundRoot.setEnabled(false);
    menuPopUpItemClearFoundRoot.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpItemClearFoundRoot.setText("Clear Found Item");

    menuPopUpItemClearFoundItemOnly1.setText("Only Selected One");
    menuPopUpItemClearFoundItemOnly1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPopUpItemClearFoundItemOnly1_actionPerformed(ae);
      }
    });

    menuPopUpItemDeleteSharedItemAll.setIcon(new ImageIcon(PATH_ICON + "DeleteAllSmall.gif"));
    menuPopUpItemDeleteDownItemAll.setIcon(new ImageIcon(PATH_ICON + "DeleteAllSmall.gif"));
    menuPopUpItemDeleteSharedItemAll.setText("All");
    menuPopUpItemDeleteSharedItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDeleteSharedItemAll_actionPerformed(e);
      }
    });

    menuPopUpItemClearFoundItemAll.setText("All");
    menuPopUpItemClearFoundItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPopUpItemClearFoundItemAll_actionPerformed(ae);
      }
    });

    // A right-click on the tab strip opens the default popup.
    tabbedPaneWorking.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        tabbedPaneWorking_mouseClicked(e);
      }
    });
    menuPopUpDefaultRoot.setDoubleBuffered(true);
    tabbedPaneWorking.setDoubleBuffered(true);
    // Each toolbar button has equal minimum, preferred and maximum sizes of 35x35, so the toolbar
    // layout cannot stretch or shrink it.
    buttonConnect.setBorder(BorderFactory.createEtchedBorder());
    buttonConnect.setDoubleBuffered(true);
    buttonConnect.setMaximumSize(new Dimension(35, 35));
    buttonConnect.setMinimumSize(new Dimension(35, 35));
    // The button focus chain is Connect, Disconnect, Save All, New, Search, Download, Exit, back
    // to Connect. View and Save Current point into the chain, but no button points to them.
    buttonConnect.setNextFocusableComponent(buttonDisconnect);
    buttonConnect.setPreferredSize(new Dimension(35, 35));
    buttonConnect.setToolTipText("Connect to Politella Network");
    buttonConnect.setIcon(new ImageIcon(PATH_ICON + "Connect.gif"));
    buttonConnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonConnect_actionPerformed(e);
      }
    });

    buttonDisconnect.setEnabled(false);
    buttonDisconnect.setBorder(BorderFactory.createEtchedBorder());
    buttonDisconnect.setDoubleBuffered(true);
    buttonDisconnect.setMaximumSize(new Dimension(35, 35));
    buttonDisconnect.setMinimumSize(new Dimension(35, 35));
    buttonDisconnect.setNextFocusableComponent(buttonSaveAllDb_Setups);
    buttonDisconnect.setPreferredSize(new Dimension(35, 35));
    buttonDisconnect.setToolTipText("Disconnect from Politella Network");
    buttonDisconnect.setIcon(new ImageIcon(PATH_ICON + "Disconnect.gif"));
    buttonDisconnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonDisconnect_actionPerformed(e);
      }
    });

    // Save All is always enabled; its handler saves the databases and setups without a guard.
    buttonSaveAllDb_Setups.setBorder(BorderFactory.createEtchedBorder());
    buttonSaveAllDb_Setups.setDoubleBuffered(true);
    buttonSaveAllDb_Setups.setMaximumSize(new Dimension(35, 35));
    buttonSaveAllDb_Setups.setMinimumSize(new Dimension(35, 35));
    buttonSaveAllDb_Setups.setNextFocusableComponent(buttonNewPrj);
    buttonSaveAllDb_Setups.setPreferredSize(new Dimension(35, 35));
    buttonSaveAllDb_Setups.setToolTipText("Save Politella databases and setups");
    buttonSaveAllDb_Setups.setIcon(new ImageIcon(PATH_ICON + "SaveAll.gif"));
    buttonSaveAllDb_Setups.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSaveAllDb_Setups_actionPerformed(e);
      }
    });

    buttonSearchPrj.setEnabled(false);
    buttonSearchPrj.setBorder(BorderFactory.createEtchedBorder());
    buttonSearchPrj.setDoubleBuffered(true);
    buttonSearchPrj.setMaximumSize(new Dimension(35, 35));
    buttonSearchPrj.setMinimumSize(new Dimension(35, 35));
    buttonSearchPrj.setNextFocusableComponent(buttonDownloadItem);
    buttonSearchPrj.setPreferredSize(new Dimension(35, 35));
    buttonSearchPrj.setToolTipText("Search projects");
    buttonSearchPrj.setIcon(new ImageIcon(PATH_ICON + "Search.gif"));
    buttonSearchPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSearchPrj_actionPerformed(e);
      }
    });

    buttonNewPrj.setBorder(BorderFactory.createEtchedBorder());
    buttonNewPrj.setDoubleBuffered(true);
    buttonNewPrj.setMaximumSize(new Dimension(35, 35));
    buttonNewPrj.setMinimumSize(new Dimension(35, 35));
    buttonNewPrj.setNextFocusableComponent(buttonSearchPrj);
    buttonNewPrj.setPreferredSize(new Dimension(35, 35));
    buttonNewPrj.setToolTipText("Create a new project");
    buttonNewPrj.setIcon(new ImageIcon(PATH_ICON + "New.gif"));
    buttonNewPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonNewPrj_actionPerformed(e);
      }
    });

    buttonExit.setBorder(BorderFactory.createEtchedBorder());
    buttonExit.setDoubleBuffered(true);
    buttonExit.setMaximumSize(new Dimension(35, 35));
    buttonExit.setMinimumSize(new Dimension(35, 35));
    buttonExit.setNextFocusableComponent(buttonConnect);
    buttonExit.setPreferredSize(new Dimension(35, 35));
    buttonExit.setToolTipText("Close Politella");
    buttonExit.setIcon(new ImageIcon(PATH_ICON + "Exit.gif"));
    buttonExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonExit_actionPerformed(e);
      }
    });

    // Toolbar download is enabled together with the Action menu and popup download items.
    buttonDownloadItem.setEnabled(false);
    buttonDownloadItem.setBorder(BorderFactory.createEtchedBorder());
    buttonDownloadItem.setDoubleBuffered(true);
    buttonDownloadItem.setMaximumSize(new Dimension(35, 35));
    buttonDownloadItem.setMinimumSize(new Dimension(35, 35));
    buttonDownloadItem.setNextFocusableComponent(buttonExit);
    buttonDownloadItem.setPreferredSize(new Dimension(35, 35));
    buttonDownloadItem.setToolTipText("Download selected item");
    buttonDownloadItem.setIcon(new ImageIcon(PATH_ICON + "Download.gif"));
    buttonDownloadItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonDownloadItem_actionPerformed(e);
      }
    });

    // The Found panel and its scroll pane both open the popup on right-click, so a click lands on
    // whichever component is under the pointer.
    panelFoundProjects.setBorder(new TitledBorder(
      new EtchedBorder(
      EtchedBorder.RAISED,
      Color.white,
      new Color(148, 145, 140)),
      "Items"));
    panelFoundProjects.setToolTipText("These are the projects you have found. You must download them before analizing");
    panelFoundProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        panelFoundProjects_mouseClicked(e);
      }
    });
    panelFoundProjects.setLayout(layoutFoundProjects);
    panelSharedProjects.setLayout(layoutSharedProjects);
    // This resize mode is replaced by AUTO_RESIZE_NEXT_COLUMN further down, which is the one in
    // effect for the shared table.
    tableSharedProjects.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tableSharedProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        tableSharedProjects_mouseClicked(e);
      }
    });

    panelSharedProjects.setBorder(new TitledBorder(
      new EtchedBorder(
      EtchedBorder.RAISED,
      Color.white,
      new Color(148, 145, 140)),
      "Items"));
    panelSharedProjects.setToolTipText("These are the projects you share. You can analize and edit them");
    panelSharedProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        panelSharedProjects_mouseClicked(e);
      }
    });
    menuNetworkInfoRoot.setNextFocusableComponent(menuHelpRoot);
    menuNetworkInfoRoot.setMnemonic('N');
    menuNetworkInfoRoot.setText("Network Info");
    menuNetworkInfoRoot.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        menuNetworkInfoRoot_keyPressed(e);
      }
    });

    // Network info items stay disabled until UpdateStatusBar reports a count above zero for their
    // kind.
    menuNetworkInfoItemViewActiveConnections.setEnabled(false);
    menuNetworkInfoItemViewActiveConnections.setToolTipText("View info about active connections");
    menuNetworkInfoItemViewActiveConnections.setMnemonic('T');
    menuNetworkInfoItemViewActiveConnections.setText("View Active Connections");
    menuNetworkInfoItemViewActiveConnections.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_T, KeyEvent.CTRL_MASK, false));
    menuNetworkInfoItemViewActiveConnections.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNetworkInfoItemViewActiveConnections_actionPerformed(e);
      }
    });

    menuNetworkInfoItemViewActiveUploads.setEnabled(false);
    menuNetworkInfoItemViewActiveUploads.setToolTipText("View info about active uploads");
    menuNetworkInfoItemViewActiveUploads.setMnemonic('U');
    menuNetworkInfoItemViewActiveUploads.setText("View Active Uploads");
    menuNetworkInfoItemViewActiveUploads.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_U, KeyEvent.CTRL_MASK, false));
    menuNetworkInfoItemViewActiveUploads.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNetworkInfoItemViewActiveUploads_actionPerformed(e);
      }
    });

    menuNetworkInfoItemViewActiveDownloads.setEnabled(false);
    menuNetworkInfoItemViewActiveDownloads.setToolTipText("View info about active downloads");
    menuNetworkInfoItemViewActiveDownloads.setMnemonic('W');
    menuNetworkInfoItemViewActiveDownloads.setText("View Active Downloads");
    menuNetworkInfoItemViewActiveDownloads.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_W, KeyEvent.CTRL_MASK, false));
    menuNetworkInfoItemViewActiveDownloads.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNetworkInfoItemViewActiveDownloads_actionPerformed(e);
      }
    });
    panelViewProject.setLayout(layoutViewProject);
    tableFoundProjects.setDoubleBuffered(true);
    // Resizing one column takes the width from its right-hand neighbour only.
    tableFoundProjects.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    tableFoundProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        tableFoundProjects_mouseClicked(e);
      }
    });
    tableSharedProjects.setDoubleBuffered(true);
    tableSharedProjects.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    // Whole rows are selected rather than single cells, matching the row-based handlers.
    tableSharedProjects.setCellSelectionEnabled(false);
    tableSharedProjects.setRowSelectionAllowed(true);
    scrollPaneFoundProjects.setBorder(
      BorderFactory.createBevelBorder(BevelBorder.LOWERED,
      Color.white,
      Color.white,
      new Color(103, 101, 98),
      new Color(148, 145, 140)));
    scrollPaneFoundProjects.setDoubleBuffered(true);
    scrollPaneFoundProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        scrollPaneFoundProjects_mouseClicked(e);
      }
    });
    // The View Project panel shows titledBorderViewProject, whose title ViewProject and the close
    // handler rewrite.
    panelViewProject.setBorder(titledBorderViewProject);
    panelViewProject.setMinimumSize(new Dimension(36, 56));
    panelViewProject.setPreferredSize(new Dimension(466, 432));
    panelViewProject.setToolTipText("You can analyze and edit the characteristics of the selected project");
    // View Item starts disabled; the tab handler enables it on the Downloaded and Shared tabs when
    // either has rows.
    menuActionItemViewItem.setEnabled(false);
    menuActionItemViewItem.setToolTipText("View selected item");
    menuActionItemViewItem.setIcon(new ImageIcon(PATH_ICON + "ViewSmall.gif"));
    menuActionItemViewItem.setMnemonic('V');
    menuActionItemViewItem.setText("View Item");
    menuActionItemViewItem.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_V, KeyEvent.CTRL_MASK, false));
    menuActionItemViewItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemViewItem_actionPerformed(e);
      }
    });

    menuPopUpItemViewSelectedProject.setEnabled(false);
    menuPopUpItemViewSelectedProject.setIcon(new ImageIcon(PATH_ICON + "ViewSmall.gif"));
    menuPopUpItemViewSelectedProject.setText("View Selected Item");
    menuPopUpItemViewSelectedProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemViewSelectedProject_actionPerformed(e);
      }
    });
    toolBar.setBorder(BorderFactory.createEtchedBorder());
    toolBar.setDoubleBuffered(true);
    toolBar.setFloatable(false);
    scrollPaneSharedProjects.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
      Color.white,
      Color.white,
      new Color(103, 101, 98),
      new Color(148,
      145,
      140)));
    scrollPaneSharedProjects.setDoubleBuffered(true);
    scrollPaneSharedProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        scrollPaneSharedProjects_mouseClicked(e);
      }
    });
    // Vertical split: business model components on top, project information tree below.
    splitPaneViewProject.setOrientation(JSplitPane.VERTICAL_SPLIT);
    splitPaneViewProject.setBackground(Color.white);
    splitPaneViewProject.setForeground(Color.black);
    splitPaneViewProject.setBorder(BorderFactory.createEmptyBorder());
    splitPaneViewProject.setDoubleBuffered(true);
    scrollPaneViewPrjBusinessModelComponents.setViewportBorder(
      BorderFactory.createBevelBorder(
      BevelBorder.LOWERED,
      Color.white,
      Color.white,
      new Color(148, 145, 140),
      new Color(103, 101, 98)));
    scrollPaneViewPrjBusinessModelComponents.getViewport().setBackground(Color.white);
    scrollPaneViewPrjBusinessModelComponents.setForeground(Color.red);
    scrollPaneViewPrjBusinessModelComponents.setAlignmentX((float) 0.0);
    scrollPaneViewPrjBusinessModelComponents.setAlignmentY((float) 0.0);
    scrollPaneViewPrjBusinessModelComponents.setAutoscrolls(true);
    scrollPaneViewPrjBusinessModelComponents.setBorder(new TitledBorder(
      BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140)),
      "Business Model Components"));
    scrollPaneViewPrjBusinessModelComponents.setDoubleBuffered(true);
    scrollPaneViewProjectInfos.setViewportBorder(BorderFactory.createBevelBorder(
      BevelBorder.LOWERED,
      Color.white,
      Color.white,
      new Color(103, 101, 98),
      new Color(148, 145, 140)));
    scrollPaneViewProjectInfos.getViewport().setBackground(Color.white);
    scrollPaneViewProjectInfos.setAlignmentX((float) 0.0);
    scrollPaneViewProjectInfos.setAlignmentY((float) 0.0);
    scrollPaneViewProjectInfos.setAutoscrolls(true);
    scrollPaneViewProjectInfos.setBorder(new TitledBorder(
      BorderFactory.createEtchedBorder(Color.white,
      new Color(148,
      145,
      140)),
      "Project Informations"));
    scrollPaneViewProjectInfos.setDoubleBuffered(true);
    // The tree starts disabled; ViewProject enables it and the close handler disables it again.
    treeViewProjectInfos.setEnabled(false);
    treeViewProjectInfos.setDoubleBuffered(true);
    // The tree's cells are editable through the default JTree editor.
    treeViewProjectInfos.setEditable(true);
    treeViewProjectInfos.setRowHeight(20);
    treeViewProjectInfos.setScrollsOnExpand(false);
    panelDownProjects.setBorder(new TitledBorder(
      new EtchedBorder(
      EtchedBorder.RAISED,
      Color.white,
      new Color(148, 145, 140)),
      "Items"));
    panelDownProjects.setToolTipText("These are the projects you have downloaded, but you don\'t already share.You can only analize them");
    panelDownProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        panelDownProjects_mouseClicked(e);
      }
    });
    panelDownProjects.setLayout(layoutDownProjects);
    scrollPaneDownProjects.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
      Color.white,
      Color.white,
      new Color(103, 101, 98),
      new Color(148,
      145,
      140)));
    scrollPaneDownProjects.setDoubleBuffered(true);
    scrollPaneDownProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        scrollPaneDownProjects_mouseClicked(e);
      }
    });
    tableDownProjects.setDoubleBuffered(true);
    tableDownProjects.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    tableDownProjects.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        tableDownProjects_mouseClicked(e);
      }
    });

    // Delete Downloaded submenus are enabled by UpdateTables when the download table has rows.
    menuPopUpItemDeleteDownRoot.setEnabled(false);
    menuPopUpItemDeleteDownRoot.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpItemDeleteDownRoot.setText("Delete Downloaded Item");

    menuPopUpItemDeleteDownItemOnly1.setText("Only Selected One");
    menuPopUpItemDeleteDownItemOnly1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDeleteDownItemOnly1_actionPerformed(e);
      }
    });

    menuPopUpItemDeleteDownItemAll.setText("All");
    menuPopUpItemDeleteDownItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpItemDeleteDownItemAll_actionPerformed(e);
      }
    });

    menuActionItemDeleteDownRoot.setEnabled(false);
    menuActionItemDeleteDownRoot.setToolTipText("Delete one or more downloaded items");
    menuActionItemDeleteDownRoot.setMargin(new Insets(2, 22, 2, 2));
    menuActionItemDeleteDownRoot.setText("Delete Downloaded Item");

    menuActionItemDeleteDownItemOnly1.setToolTipText("Delete one item");
    menuActionItemDeleteDownItemOnly1.setText("Only One");
    menuActionItemDeleteDownItemOnly1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemDeleteDownItemOnly1_actionPerformed(e);
      }
    });

    menuActionItemDeleteDownItemAll.setToolTipText("Delete all items");
    menuActionItemDeleteDownItemAll.setText("All");
    menuActionItemDeleteDownItemAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionItemDeleteDownItemAll_actionPerformed(e);
      }
    });

    menuProjectRoot.setMnemonic('P');
    menuProjectRoot.setText("Project");
    menuProjectRoot.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        menuProjectRoot_keyPressed(e);
      }
    });

    // Save Current is driven only by setEditingState: enabled while editing is on, disabled
    // otherwise.
    menuProjectItemSaveCurrent.setEnabled(false);
    menuProjectItemSaveCurrent.setToolTipText("Save current project");
    menuProjectItemSaveCurrent.setMnemonic('A');
    menuProjectItemSaveCurrent.setText("Save Current");
    menuProjectItemSaveCurrent.setIcon(new ImageIcon(PATH_ICON + "SaveSmall.gif"));
    menuProjectItemSaveCurrent.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_A, KeyEvent.CTRL_MASK, false));
    menuProjectItemSaveCurrent.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemSaveCurrent_actionPerformed(e);
      }
    });

    // Edit check items start disabled; ViewProject enables them for shared projects only.
    menuPopUpManageItemEditPrj.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemEditPrj.setEnabled(false);
    menuPopUpManageItemEditPrj.setText("Edit Project");
    menuPopUpManageItemEditPrj.setToolTipText("Edit the components of current project");
    menuPopUpManageItemEditPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemEditPrj_actionPerformed(e);
      }
    });

    menuPopUpManageItemSaveCurrPrj.setEnabled(false);
    menuPopUpManageItemSaveCurrPrj.setToolTipText("Save current project");
    menuPopUpManageItemSaveCurrPrj.setText("Save Current Project");
    menuPopUpManageItemSaveCurrPrj.setIcon(
      new ImageIcon(PATH_ICON + "SaveSmall.gif"));
    menuPopUpManageItemSaveCurrPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemSaveCurrPrj_actionPerformed(e);
      }
    });

    // Download All starts disabled; ViewProject enables it for downloaded projects, and the close
    // handler disables it again.
    menuPopUpManageItemDownAllComp.setEnabled(false);
    menuPopUpManageItemDownAllComp.setToolTipText("Download all components of current project");
    menuPopUpManageItemDownAllComp.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemDownAllComp.setText("Download All Components");
    menuPopUpManageItemDownAllComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemDownAllComp_actionPerformed(e);
      }
    });

    menuPopUpManageItemAddThisComp.setEnabled(false);
    menuPopUpManageItemAddThisComp.setToolTipText("Add this component to current project");
    menuPopUpManageItemAddThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemAddThisComp.setText("Add This Component");
    menuPopUpManageItemAddThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemAddThisComp_actionPerformed(e);
      }
    });

    menuPopUpManageItemCloseCurrPrj.setEnabled(false);
    menuPopUpManageItemCloseCurrPrj.setToolTipText("Close current project");
    menuPopUpManageItemCloseCurrPrj.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemCloseCurrPrj.setText("Close Current Project");
    menuPopUpManageItemCloseCurrPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemCloseCurrPrj_actionPerformed(e);
      }
    });

    // Close Current starts disabled; ViewProject enables it, and its handler's guard depends on
    // this flag.
    menuProjectItemCloseCurrent.setEnabled(false);
    menuProjectItemCloseCurrent.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemCloseCurrent.setMnemonic('L');
    menuProjectItemCloseCurrent.setText("Close Current");
    menuProjectItemCloseCurrent.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_L, KeyEvent.CTRL_MASK, false));
    menuProjectItemCloseCurrent.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemCloseCurrent_actionPerformed(e);
      }
    });

    menuProjectItemDownAllComp.setEnabled(false);
    menuProjectItemDownAllComp.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemDownAllComp.setMnemonic('M');
    menuProjectItemDownAllComp.setText("Download All Components");
    menuProjectItemDownAllComp.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_M, KeyEvent.CTRL_MASK, false));
    menuProjectItemDownAllComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemDownAllComp_actionPerformed(e);
      }
    });

    menuProjectItemAddThisComp.setEnabled(false);
    menuProjectItemAddThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemAddThisComp.setText("Add This Component");
    menuProjectItemAddThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemAddThisComp_actionPerformed(e);
      }
    });

    menuProjectItemEditCurrPrj.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemEditCurrPrj.setAccelerator(KeyStroke.getKeyStroke(
      KeyEvent.VK_R, KeyEvent.CTRL_MASK, false));
    menuProjectItemEditCurrPrj.setEnabled(false);
    menuProjectItemEditCurrPrj.setText("Edit Current Project");
    menuProjectItemEditCurrPrj.setMnemonic('R');
    menuProjectItemEditCurrPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemEditCurrPrj_actionPerformed(e);
      }
    });

    buttonViewItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonViewItem_actionPerformed(e);
      }
    });
    buttonViewItem.setIcon(new ImageIcon(PATH_ICON + "View.gif"));
    buttonViewItem.setToolTipText("View selected item");
    buttonViewItem.setPreferredSize(new Dimension(35, 35));
    buttonViewItem.setNextFocusableComponent(buttonConnect);
    buttonViewItem.setMinimumSize(new Dimension(35, 35));
    buttonViewItem.setMaximumSize(new Dimension(35, 35));
    buttonViewItem.setDoubleBuffered(true);
    buttonViewItem.setEnabled(false);
    buttonViewItem.setBorder(BorderFactory.createEtchedBorder());
    buttonSaveCurrPrj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSaveCurrPrj_actionPerformed(e);
      }
    });
    buttonSaveCurrPrj.setIcon(new ImageIcon(PATH_ICON + "Save.gif"));
    buttonSaveCurrPrj.setToolTipText("Save current project");
    buttonSaveCurrPrj.setPreferredSize(new Dimension(35, 35));
    buttonSaveCurrPrj.setNextFocusableComponent(buttonNewPrj);
    buttonSaveCurrPrj.setMinimumSize(new Dimension(35, 35));
    buttonSaveCurrPrj.setMaximumSize(new Dimension(35, 35));
    buttonSaveCurrPrj.setDoubleBuffered(true);
    buttonSaveCurrPrj.setEnabled(false);
    buttonSaveCurrPrj.setBorder(BorderFactory.createEtchedBorder());
    // No method of this class enables the edit, add and single or selected component download
    // items; they stay as set here within this class.
    menuPopUpManageItemEditThisComp.setEnabled(false);
    menuPopUpManageItemEditThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemEditThisComp.setText("Edit This Component");
    menuPopUpManageItemEditThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemEditThisComp_actionPerformed(e);
      }
    });

    menuPopUpManageItemDownThisComp.setEnabled(false);
    menuPopUpManageItemDownThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemDownThisComp.setText("Download This Component");
    menuPopUpManageItemDownThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemDownThisComp_actionPerformed(e);
      }
    });

    menuProjectItemDownThisComp.setEnabled(false);
    menuProjectItemDownThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemDownThisComp.setText("Download This Component");
    menuProjectItemDownThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemDownThisComp_actionPerformed(e);
      }
    });

    menuProjectItemEditThisComp.setEnabled(false);
    menuProjectItemEditThisComp.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemEditThisComp.setText("Edit This Component");
    menuProjectItemEditThisComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemEditThisComp_actionPerformed(e);
      }
    });

    menuProjectItemDownSelectedComp.setEnabled(false);
    menuProjectItemDownSelectedComp.setMargin(new Insets(2, 22, 2, 2));
    menuProjectItemDownSelectedComp.setText("Download Selected Components");
    menuProjectItemDownSelectedComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuProjectItemDownSelectedComp_actionPerformed(e);
      }
    });

    menuPopUpManageItemDownSelectedComp.setEnabled(false);
    menuPopUpManageItemDownSelectedComp.setMargin(new Insets(2, 22, 2, 2));
    menuPopUpManageItemDownSelectedComp.setText("Download Selected Components");
    menuPopUpManageItemDownSelectedComp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuPopUpManageItemDownSelectedComp_actionPerformed(e);
      }
    });
    panelViewPrjTool.setLayout(layoutViewPrjTool);
    // The edit checkbox starts disabled and is enabled by ViewProject for shared projects only.
    checkBoxViewPrjEditProject.setEnabled(false);
    checkBoxViewPrjEditProject.setDoubleBuffered(true);
    checkBoxViewPrjEditProject.setAlignmentX((float) 0.5);
    checkBoxViewPrjEditProject.setText("Edit this project");
    checkBoxViewPrjEditProject.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBoxViewPrjEditProject_actionPerformed(e);
      }
    });

    // The open-folder button starts disabled and is enabled only while a project is viewed.
    buttonOpenPrjDir.setEnabled(false);
    buttonOpenPrjDir.setToolTipText("Press to open the viewed project directory");
    buttonOpenPrjDir.setText("Open project dir.");
    buttonOpenPrjDir.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOpenPrjDir_actionPerformed(e);
      }
    });

    // Menu bar order: File, Action Item, Project, Network Info, Help.
    menuBar.add(menuFileRoot);
    menuBar.add(menuActionRoot);
    menuBar.add(menuProjectRoot);
    menuBar.add(menuNetworkInfoRoot);
    menuBar.add(menuHelpRoot);
    menuFileRoot.add(menuFileItemConnect);
    menuFileRoot.add(menuFileItemDisconnect);
    menuFileRoot.add(menuFileItemSave);
    menuFileRoot.add(menuFileItemSetup);
    menuFileRoot.addSeparator();
    menuFileRoot.add(menuFileItemExit);
    menuActionRoot.add(menuActionItemDownloadItem);
    menuActionRoot.add(menuActionItemViewItem);
    menuActionRoot.addSeparator();
    menuActionRoot.add(menuActionItemClearFoundRoot);
    menuActionRoot.add(menuActionItemDeleteDownRoot);
    menuActionRoot.add(menuActionItemDeleteSharedRoot);
    menuActionItemDeleteSharedRoot.add(menuActionItemDeleteSharedItemOnly1);
    menuActionItemDeleteSharedRoot.add(menuActionItemDeleteSharedItemAll);
    menuActionItemClearFoundRoot.add(menuActionItemClearFoundItemOnly1);
    menuActionItemClearFoundRoot.add(menuActionItemClearFoundItemAll);
    // BorderLayout places the status bar south, the toolbar north and the tabs in the centre.
    getContentPane().add(statusBarPanel, BorderLayout.SOUTH);
    statusBarPanel.add(statusBarConnectionsStatus, null);
    statusBarPanel.add(statusBarDownloadsStatus, null);
    statusBarPanel.add(statusBarUploadsStatus, null);
    getContentPane().add(toolBar, BorderLayout.NORTH);
    toolBar.add(buttonConnect, null);
    toolBar.add(buttonDisconnect, null);
    toolBar.add(buttonSaveAllDb_Setups, null);
    // Each separator is 10 pixels wide, with a height read from the toolbar at this moment in
    // construction.
    toolBar.addSeparator(new Dimension(10, toolBar.getHeight()));
    toolBar.add(buttonDownloadItem, null);
    toolBar.add(buttonViewItem, null);
    toolBar.addSeparator(new Dimension(10, toolBar.getHeight()));
    toolBar.add(buttonSearchPrj, null);
    toolBar.add(buttonNewPrj, null);
    toolBar.add(buttonSaveCurrPrj, null);
    toolBar.addSeparator(new Dimension(10, toolBar.getHeight()));
    toolBar.add(buttonExit, null);
    getContentPane().add(tabbedPaneWorking, BorderLayout.CENTER);
    // Tabs are added in this order: Found, then Downloaded, Shared and View Project further down,
    // giving indexes 0 to 3.
    tabbedPaneWorking.add(panelFoundProjects, "Found Projects");
    panelFoundProjects.add(scrollPaneFoundProjects, BorderLayout.CENTER);
    scrollPaneFoundProjects.getViewport().add(tableFoundProjects, null);
    menuHelpRoot.add(menuHelpAboutItem);
    menuPopUpDefaultRoot.add(menuPopUpItemConnect);
    menuPopUpDefaultRoot.add(menuPopUpItemDisconnect);
    menuPopUpDefaultRoot.addSeparator();
    menuPopUpDefaultRoot.add(menuPopUpItemNewProject);
    menuPopUpDefaultRoot.add(menuPopUpItemSearchProject);
    menuPopUpDefaultRoot.addSeparator();
    menuPopUpDefaultRoot.add(menuPopUpItemDownloadProject);
    menuPopUpDefaultRoot.add(menuPopUpItemViewSelectedProject);
    menuPopUpDefaultRoot.addSeparator();
    menuPopUpDefaultRoot.add(menuPopUpItemClearFoundRoot);
    menuPopUpDefaultRoot.add(menuPopUpItemDeleteDownRoot);
    menuPopUpDefaultRoot.add(menuPopUpItemDeleteSharedRoot);
    menuPopUpItemDeleteSharedRoot.add(menuPopUpItemDeleteSharedItemOnly1);
    menuPopUpItemDeleteSharedRoot.add(menuPopUpItemDeleteSharedItemAll);
    menuPopUpItemClearFoundRoot.add(menuPopUpItemClearFoundItemOnly1);
    menuPopUpItemClearFoundRoot.add(menuPopUpItemClearFoundItemAll);
    menuNetworkInfoRoot.add(menuNetworkInfoItemViewActiveConnections);
    menuNetworkInfoRoot.add(menuNetworkInfoItemViewActiveDownloads);
    menuNetworkInfoRoot.add(menuNetworkInfoItemViewActiveUploads);
    tabbedPaneWorking.add(panelDownProjects, "Downloaded Projects");
    tabbedPaneWorking.add(panelSharedProjects, "Shared Projects");
    panelSharedProjects.add(scrollPaneSharedProjects, BorderLayout.CENTER);
    scrollPaneSharedProjects.getViewport().add(tableSharedProjects, null);
    scrollPaneDownProjects.getViewport().add(tableDownProjects, null);
    tabbedPaneWorking.add(panelViewProject, "View Project");
    panelViewProject.add(splitPaneViewProject, java.awt.BorderLayout.CENTER);
    // The strings top and bottom are the values of JSplitPane.TOP and JSplitPane.BOTTOM, so they
    // pick the two halves of the vertical split.
    splitPaneViewProject.add(scrollPaneViewPrjBusinessModelComponents, "top");
    splitPaneViewProject.add(scrollPaneViewProjectInfos, "bottom");
    panelViewProject.add(panelViewPrjTool, java.awt.BorderLayout.NORTH);
    panelViewPrjTool.add(checkBoxViewPrjEditProject, java.awt.BorderLayout.WEST);
    panelViewPrjTool.add(buttonOpenPrjDir, java.awt.BorderLayout.EAST);
    panelDownProjects.add(scrollPaneDownProjects, BorderLayout.CENTER);
    // Added after all tabs exist, so the selection of the first tab during assembly does not call
    // the handler while projects and models are still empty.
    tabbedPaneWorking.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        tabbedPaneWorking_stateChanged(e);
      }
    });
    scrollPaneViewProjectInfos.getViewport().add(treeViewProjectInfos, null);
    menuPopUpItemDeleteDownRoot.add(menuPopUpItemDeleteDownItemOnly1);
    menuPopUpItemDeleteDownRoot.add(menuPopUpItemDeleteDownItemAll);
    menuActionItemDeleteDownRoot.add(menuActionItemDeleteDownItemOnly1);
    menuActionItemDeleteDownRoot.add(menuActionItemDeleteDownItemAll);
    menuProjectRoot.add(menuProjectItemSearchProject);
    menuProjectRoot.addSeparator();
    menuProjectRoot.add(menuProjectItemNewProject);
    menuProjectRoot.add(menuProjectItemSaveCurrent);
    menuProjectRoot.addSeparator();
    menuProjectRoot.add(menuProjectItemEditCurrPrj);
    menuProjectRoot.add(menuProjectItemEditThisComp);
    menuProjectRoot.add(menuProjectItemAddThisComp);
    menuProjectRoot.addSeparator();
    menuProjectRoot.add(menuProjectItemDownThisComp);
    menuProjectRoot.add(menuProjectItemDownSelectedComp);
    menuProjectRoot.add(menuProjectItemDownAllComp);
    menuProjectRoot.addSeparator();
    menuProjectRoot.add(menuProjectItemCloseCurrent);
    menuPopUpManageRoot.add(menuPopUpManageItemEditPrj);
    menuPopUpManageRoot.add(menuPopUpManageItemEditThisComp);
    menuPopUpManageRoot.add(menuPopUpManageItemAddThisComp);
    menuPopUpManageRoot.addSeparator();
    menuPopUpManageRoot.add(menuPopUpManageItemDownThisComp);
    menuPopUpManageRoot.add(menuPopUpManageItemDownSelectedComp);
    menuPopUpManageRoot.add(menuPopUpManageItemDownAllComp);
    menuPopUpManageRoot.addSeparator();
    menuPopUpManageRoot.add(menuPopUpManageItemSaveCurrPrj);
    menuPopUpManageRoot.add(menuPopUpManageItemCloseCurrPrj);
    // JTree
    treeViewProjectInfos.setShowsRootHandles(true);
    // JTree.lineStyle with value Angled is a client property read by the Metal look and feel;
    // other looks ignore it.
    treeViewProjectInfos.putClientProperty("JTree.lineStyle", "Angled");
    // Large-model mode is set on the tree here, after its other settings.
    treeViewProjectInfos.setLargeModel(true);

  }

  /**
   * Recomputes which download and view controls apply to the selected tab. The event is never
   * read, so UpdateTables can call it with null.
   */
  public void tabbedPaneWorking_stateChanged(ChangeEvent e) {
    // controllo la tab visualizzata
    if (tabbedPaneWorking.getSelectedComponent() == panelViewProject) {
      // On the View Project tab the component image is shown, and neither downloading nor viewing
      // a list item applies.
      currentPrjViewing.SetVisibleBusinessModelImg(true);

      // menu view istema
      menuActionItemDownloadItem.setEnabled(false);
      menuPopUpItemDownloadProject.setEnabled(false);
      buttonDownloadItem.setEnabled(false);
      menuActionItemViewItem.setEnabled(false);
      menuPopUpItemViewSelectedProject.setEnabled(false);
      buttonViewItem.setEnabled(false);
    }
    else { // abilito i menu in funzione se ci sono elementi

      // Leaving the View Project tab hides the component image again.
      currentPrjViewing.SetVisibleBusinessModelImg(false);

      // se la tab attiva è quella dei progetti trovati
      if (tabbedPaneWorking.getSelectedComponent() == panelFoundProjects) {
        // disilito i menu relativi alla visualizzazione
        menuActionItemViewItem.setEnabled(false);
        // The Found tab never views a project directly; its items must be downloaded first.
        menuPopUpItemViewSelectedProject.setEnabled(false);
        buttonViewItem.setEnabled(false);

        // abilito il download se ci sono elementi trovati
        if (!tableModelFoundProjects.rows.isEmpty()) {
          // Download is offered only when the found table has at least one row.
          menuActionItemDownloadItem.setEnabled(true);
          menuPopUpItemDownloadProject.setEnabled(true);
          buttonDownloadItem.setEnabled(true);
        }
        else {
          menuActionItemDownloadItem.setEnabled(false);
          menuPopUpItemDownloadProject.setEnabled(false);
          buttonDownloadItem.setEnabled(false);
        }
      }
      else {
        // disabilito il download
        menuActionItemDownloadItem.setEnabled(false);
        // The Downloaded and Shared tabs never download. Viewing is enabled when either of those
        // two tables has rows, not only the one on screen. The view handler then warns if the
        // visible table has no selected row.
        menuPopUpItemDownloadProject.setEnabled(false);
        buttonDownloadItem.setEnabled(false);

        // se è attiva la tabella relativa ai progetti condivisi oppure
        // quella relativa ai progetti scaricati
        if (tableModelDownProjects.rows.isEmpty() &&
          tableModelSharedProjects.rows.isEmpty()) {
          // disilito i menu relativi alla visualizzazione
          menuActionItemViewItem.setEnabled(false);
          menuPopUpItemViewSelectedProject.setEnabled(false);
          buttonViewItem.setEnabled(false);
        }
        else {
          // abilito i menu relativi alla visualizzazione
          menuActionItemViewItem.setEnabled(true);
          menuPopUpItemViewSelectedProject.setEnabled(true);
          buttonViewItem.setEnabled(true);
        }
      }
    }
  }

  /**
   * Fires a handler for Ctrl plus a letter on key release. The modifier mask must equal CTRL_MASK
   * exactly, so Ctrl+Shift or Ctrl+Alt combinations fall through. Handlers that check their own
   * item's enabled flag ignore the key while that item is disabled. For example, Ctrl+D on an
   * empty Found tab does nothing.
   */
  void this_keyReleased(KeyEvent e) {

    if (e.getModifiers() == KeyEvent.CTRL_MASK) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_D:
          // Passing null is allowed because no handler reads its event argument.
          menuActionItemDownloadItem_actionPerformed(null);
          break;
        case KeyEvent.VK_V:
          menuActionItemViewItem_actionPerformed(null);
          break;
        case KeyEvent.VK_O:
          menuFileItemConnect_actionPerformed(null);
          break;
        case KeyEvent.VK_I:
          checkBoxViewPrjEditProject.setSelected(!checkBoxViewPrjEditProject.isSelected());
          menuFileItemDisconnect_actionPerformed(null);
          break;
        case KeyEvent.VK_A:
          menuProjectItemSaveCurrent_actionPerformed(null);
          break;
        case KeyEvent.VK_P:
          menuFileItemSetup_actionPerformed(null);
          break;
        case KeyEvent.VK_N:
          menuProjectItemNewProject_actionPerformed(null);
          break;
        case KeyEvent.VK_L:
          menuProjectItemCloseCurrent_actionPerformed(null);
          break;
        case KeyEvent.VK_R:
          // Only toggles the edit checkbox when it is enabled, which ViewProject allows only for
          // shared projects.
          if (checkBoxViewPrjEditProject.isEnabled()) {
            checkBoxViewPrjEditProject.setSelected(!checkBoxViewPrjEditProject.isSelected());
            checkBoxViewPrjEditProject_actionPerformed(null);
          }
          break;
        case KeyEvent.VK_B:
          menuHelpAboutItem_actionPerformed(null);
          break;
        case KeyEvent.VK_E:
          menuProjectItemSearchProject_actionPerformed(null);
          break;
        case KeyEvent.VK_T:
          menuNetworkInfoItemViewActiveConnections_actionPerformed(null);
          break;
        case KeyEvent.VK_U:
          menuNetworkInfoItemViewActiveUploads_actionPerformed(null);
          break;
        case KeyEvent.VK_W:
          menuNetworkInfoItemViewActiveDownloads_actionPerformed(null);
          break;
        case KeyEvent.VK_M:
          menuProjectItemDownAllComp_actionPerformed(null);
          break;
        case KeyEvent.VK_S:
          menuFileItemSave_actionPerformed(null);
          break;
        case KeyEvent.VK_Q:
          menuFileItemExit_actionPerformed(null);
          break;
      }
    }
  }

  /**
   * An exactly right-button click opens the popup. A double click with only the left button views
   * the selected shared project.
   */
  void tableSharedProjects_mouseClicked(MouseEvent e) {
    if (e.getModifiers() == (InputEvent.BUTTON3_MASK)) {
      showPopUpMenu(e);
    }
    else if (
      e.getClickCount() == 2 &&
      (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
      menuActionItemViewItem_actionPerformed(null);
    }
  }

  /**
   * Same pattern for the download table; a double click opens the project read-only.
   */
  void tableDownProjects_mouseClicked(MouseEvent e) {
    if (e.getModifiers() == (InputEvent.BUTTON3_MASK)) {
      showPopUpMenu(e);
    }
    else if (
      e.getClickCount() == 2 &&
      (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
      menuActionItemViewItem_actionPerformed(null);
    }
  }

  /**
   * On the found table, a left double click downloads instead of viewing.
   */
  void tableFoundProjects_mouseClicked(MouseEvent e) {
    if (e.getModifiers() == (InputEvent.BUTTON3_MASK)) {
      showPopUpMenu(e);
    }
    else {
      if (
        e.getClickCount() == 2 &&
        (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
        menuActionItemDownloadItem_actionPerformed(null);
      }
    }
  }

  /**
   * Forwards every click; showPopUpMenu acts on right-button clicks only.
   */
  void tabbedPaneWorking_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  void this_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  void toolBar_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  /**
   * Popup handlers pass straight to the menu handlers, so the guards, prompts and warnings live in
   * one place.
   */
  void menuPopUpItemViewSelectedProject_actionPerformed(ActionEvent e) {
    menuActionItemViewItem_actionPerformed(e);
  }

  void menuPopUpItemConnect_actionPerformed(ActionEvent e) {
    menuFileItemConnect_actionPerformed(e);
  }

  void menuPopUpItemDisconnect_actionPerformed(ActionEvent e) {
    menuFileItemDisconnect_actionPerformed(e);
  }

  void menuPopUpItemNewProject_actionPerformed(ActionEvent e) {
    menuProjectItemNewProject_actionPerformed(e);
  }

  void menuPopUpItemSearchProject_actionPerformed(ActionEvent e) {
    menuProjectItemSearchProject_actionPerformed(e);
  }

  void menuPopUpItemDownloadProject_actionPerformed(ActionEvent e) {
    menuActionItemDownloadItem_actionPerformed(e);
  }

  void menuPopUpItemDeleteSharedItemOnly1_actionPerformed(ActionEvent e) {
    menuActionItemDeleteSharedItemOnly1_actionPerformed(e);
  }

  void menuPopUpItemDeleteSharedItemAll_actionPerformed(ActionEvent e) {
    menuActionItemDeleteSharedItemAll_actionPerformed(e);
  }

  void menuPopUpItemClearFoundItemOnly1_actionPerformed(ActionEvent e) {
    menuActionItemClearFoundItemOnly1_actionPerformed(e);
  }

  void menuPopUpItemClearFoundItemAll_actionPerformed(ActionEvent e) {
    menuActionItemClearFoundItemAll_actionPerformed(e);
  }

  /**
   * Plain letters typed while the File menu has focus fire its items; the letters match the
   * mnemonics set in initComponents.
   */
  void menuFileRoot_keyPressed(KeyEvent e) {
    switch (e.getKeyCode()) {
      case KeyEvent.VK_O:
        menuFileItemConnect_actionPerformed(null);
        break;
      case KeyEvent.VK_I:
        menuFileItemDisconnect_actionPerformed(null);
        break;
      case KeyEvent.VK_S:
        menuFileItemSave_actionPerformed(null);
        break;
      case KeyEvent.VK_P:
        menuFileItemSetup_actionPerformed(null);
        break;
      case KeyEvent.VK_X:
        menuFileItemExit_actionPerformed(null);
        break;
    }
  }

  /**************************************************************************/
  void menuFileItemConnect_actionPerformed(ActionEvent e) {
    // The enabled check turns toolbar, popup and shortcut calls into no-ops while already
    // connected. When NewConnect returns false, the progress dialog is hidden and SetupDialog
    // opens so the settings can be changed. When it returns true, the dialog stays up until
    // UpdateStatusBar reports a connection.
    if (menuFileItemConnect.isEnabled()) {
      // faccio vedere all'utente che ci sta una connessione in corso
      connectionDownloadsInProgressDialog.setTitle("Connection in progress...");
      connectionDownloadsInProgressDialog.setVisible(true);
      if (!userInterface.NewConnect()) {
        connectionDownloadsInProgressDialog.setVisible(false);
        // impossibile stabilire la connessione
        // riporto l'utente al setup per cambiare i parametri
        new SetupDialog(this);
      }
    }
  }

  /**
   * The guard means only a connected state reaches the confirmation.
   */
  void menuFileItemDisconnect_actionPerformed(ActionEvent e) {

    if (menuFileItemDisconnect.isEnabled()) {

      int risp = JOptionPane.showConfirmDialog(
        this,
        "Do you really want disconnecting from Politella Network ?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      if (risp == JOptionPane.YES_OPTION) {

        // denied menu item
        menuFileItemConnect.setEnabled(true);
        // Controls are reset here, the same set UpdateStatusBar resets for zero connections. The
        // status label and the connections-info item are not touched by this handler.
        menuFileItemDisconnect.setEnabled(false);
        menuProjectItemSearchProject.setEnabled(false);
        menuPopUpItemConnect.setEnabled(true);
        menuPopUpItemDisconnect.setEnabled(false);
        menuPopUpItemSearchProject.setEnabled(false);
        // denied buttons
        buttonDisconnect.setEnabled(false);
        buttonConnect.setEnabled(true);
        buttonSearchPrj.setEnabled(false);
        // Disconnect is requested before WaitAllThreadDeathDialog opens with this frame as its
        // argument.
        userInterface.Disconnect();
        new WaitAllThreadDeathDialog(this);
      }
    }
  }

  /**
   * No guard: saving works whether or not the network is connected.
   */
  void menuFileItemSave_actionPerformed(ActionEvent e) {
    userInterface.Save();
  }

  void menuFileItemSetup_actionPerformed(ActionEvent e) {
    new SetupDialog(this);
  }

  /**
   * Asks once. Yes closes any viewed project, and the close handler saves it or does nothing when
   * none is open. It then tells userInterface to exit, waits for threads only while still
   * connected (signalled by the Disconnect item being enabled), disposes the frame and ends the
   * JVM with status 0. No leaves everything running.
   */
  void menuFileItemExit_actionPerformed(ActionEvent e) {

    int risp = JOptionPane.showConfirmDialog(
      this,
      "Do you really want closing Politella?",
      "Warning",
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE,
      new ImageIcon(PATH_ICON + "QuestionDialog.gif"));

    // siamo sicuri di uscire ?
    if (risp == JOptionPane.YES_OPTION) {

      menuProjectItemCloseCurrent_actionPerformed(null);

      userInterface.Exit();

      // Checked after Exit, but Disconnect's enabled flag is only changed by UpdateStatusBar and
      // the disconnect handler.
      if (menuFileItemDisconnect.isEnabled()) {
        new WaitAllThreadDeathDialog(this);
      }

      dispose();
      System.exit(0);
    }
  }

  /**
   * The window close box takes the same path as File, Exit, including the confirmation.
   */
  void this_windowClosing(WindowEvent e) {
    menuFileItemExit_actionPerformed(null);
  }

  /**************************************************************************/
  void menuActionRoot_keyPressed(KeyEvent e) {

    // Only V and D are handled while the Action menu has focus; the delete and clear submenus have
    // no letter keys here.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_V:
        menuActionItemViewItem_actionPerformed(null);
        break;
      case KeyEvent.VK_D:
        menuActionItemDownloadItem_actionPerformed(null);
        break;
    }
  }

  /**
   * Same confirm-and-close rule as ViewProject: an open project is closed (and saved) before
   * NewProjectDialog opens, and no aborts without opening it.
   */
  void menuProjectItemNewProject_actionPerformed(ActionEvent e) {

    // if is viewing another project i close it
    if (currentPrjViewing.IsViewed()) {

      int risp = JOptionPane.showConfirmDialog(
        this,
        "You are analizing another project.\n" +
        "Do you really want closing it and create another one?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      // siamo sicuri di eliminarlo
      if (risp == JOptionPane.YES_OPTION) {
        menuProjectItemCloseCurrent_actionPerformed(null);
      }
      else {
        return;
      }
    }
    // create new document
    new NewProjectDialog(this);
  }

  void menuProjectItemSearchProject_actionPerformed(ActionEvent e) {
    // Searching requires a connection; the enabled flag follows the connection count.
    if (menuProjectItemSearchProject.isEnabled()) {
      new NewSearchDialog(this);
    }
  }

  /**
   * Downloads the selected found project. Found rows carry the location under the Location column
   * at index 3 and the project ID at index 4, passed in that order. With no selection a warning is
   * shown instead.
   */
  void menuActionItemDownloadItem_actionPerformed(ActionEvent e) {
    if (menuActionItemDownloadItem.isEnabled()) {
      if (tableFoundProjects.getSelectedRow() == -1) {
        JOptionPane.showMessageDialog(
          this,
          "You must select an item before",
          "Warning",
          JOptionPane.WARNING_MESSAGE,
          new ImageIcon(PATH_ICON + "WarningDialog.gif"));
      }
      else {
        int selected = tableFoundProjects.getSelectedRow();
        userInterface.NewDownloadProject(
          (String) tableModelFoundProjects.getValueAt(selected, 3),
          (Long) tableModelFoundProjects.getValueAt(selected, 4));
      }
    }
  }

  /**
   * When the selected shared project is the one opened for editing, a specific prompt appears, and
   * on yes the project is closed (which saves it) before DelPrjShare removes it. Otherwise a plain
   * confirmation precedes the delete. IDs are compared by longValue because equal Long values can
   * be distinct objects.
   */
  void menuActionItemDeleteSharedItemOnly1_actionPerformed(ActionEvent e) {
    // controllo se ha selezionato una riga
    if (tableSharedProjects.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(
        this,
        "You must select an item before",
        "Warning",
        JOptionPane.WARNING_MESSAGE,
        new ImageIcon(PATH_ICON + "WarningDialog.gif"));
    }
    else {
      // aqcuisisco l'id dell'elemento
      Long prjID = (Long) tableModelSharedProjects.getValueAt(
        tableSharedProjects.getSelectedRow(), 4);

      // verifico se si sta già analizzando questo progetto
      if (currentPrjViewing.IsViewed() &&
        currentPrjViewing.IsEditable() &&
        prjID.longValue() == currentPrjViewing.GetPrjID().longValue()) {
        int risp = JOptionPane.showConfirmDialog(
          this,
          "You are analizing this project.\n" +
          "Do you really want deleting it ?",
          "Warning",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
        // siamo sicuri di eliminarlo
        if (risp == JOptionPane.YES_OPTION) {
          // chiudo il documento
          menuProjectItemCloseCurrent_actionPerformed(null);
          // The tables are reloaded right after the delete so the row and the submenu state
          // disappear together.
          userInterface.projectManager.DelPrjShare(prjID);
          UpdateTables();
        }
      }
      else {
        int risp = JOptionPane.showConfirmDialog(
          this,
          "Do you really want deleting this project ?",
          "Warning",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
        // siamo sicuri di eliminarlo ?
        if (risp == JOptionPane.YES_OPTION) {
          userInterface.projectManager.DelPrjShare(prjID);
          UpdateTables();
        }
      }
    }
  }

  /**
   * Two prompts when an editable project is open. The first closes it on yes and aborts on no. The
   * second empties the whole shared store. Declining the second keeps the store, but the project
   * stays closed.
   */
  void menuActionItemDeleteSharedItemAll_actionPerformed(ActionEvent e) {

    if (currentPrjViewing.IsViewed() && currentPrjViewing.IsEditable()) {
      int risp = JOptionPane.showConfirmDialog(
        this,
        "You are analizing one shared project.\n" +
        "Do you really want to continue ?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      // siamo sicuri di procedere ?
      if (risp != JOptionPane.YES_OPTION) {
        return;
      }
      // altrimenti chiudiamolo
      menuProjectItemCloseCurrent_actionPerformed(null);
    }

    int risp = JOptionPane.showConfirmDialog(
      this,
      "Do you really want deleting all your shared projects ?",
      "Warning",
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE,
      new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
    // siamo sicuri di svuotare il database ?
    if (risp == JOptionPane.YES_OPTION) {
      // Empties the shared store at once; UpdateTables then disables the Delete Shared submenus,
      // since the table is empty.
      userInterface.projectManager.EmptyDbPrjShare();
      UpdateTables();
    }
  }

  /**
   * Removes one found entry after confirmation. DelPrjFound takes the ID (index 4) first and the
   * location (index 3) second, the reverse of NewDownloadProject.
   */
  void menuActionItemClearFoundItemOnly1_actionPerformed(ActionEvent e) {
    // controllo se ha selezionato una riga
    if (tableFoundProjects.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(
        this,
        "You must select a item before",
        "Warning",
        JOptionPane.WARNING_MESSAGE,
        new ImageIcon(PATH_ICON + "WarningDialog.gif"));
    }
    else {
      int risp = JOptionPane.showConfirmDialog(
        this,
        "Do you really want deleting this found item ?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      // siamo sicuri di eliminarlo ?
      if (risp == JOptionPane.YES_OPTION) {
        // aqcuisisco l'id dell'elemento
        int selected = tableFoundProjects.getSelectedRow();
        userInterface.projectManager.DelPrjFound(
          (Long) tableModelFoundProjects.getValueAt(selected, 4),
          (String) tableModelFoundProjects.getValueAt(selected, 3));
        UpdateTables();
      }
    }
  }

  /**
   * Clears every found entry after one confirmation; no viewed project is involved because found
   * projects are never opened.
   */
  void menuActionItemClearFoundItemAll_actionPerformed(ActionEvent e) {
    int risp = JOptionPane.showConfirmDialog(
      this,
      "Do you really want deleting all your found items ?",
      "Warning",
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE,
      new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
    // siamo sicuri di svuotare il database ?
    if (risp == JOptionPane.YES_OPTION) {
      userInterface.projectManager.EmptyDbPrjFound();
      UpdateTables();
    }
  }

  /**************************************************************************/
  void menuNetworkInfoRoot_keyPressed(KeyEvent e) {

    // T, W and U match the mnemonics of the three Network Info items.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_T:
        menuNetworkInfoItemViewActiveConnections_actionPerformed(null);
        break;
      case KeyEvent.VK_W:
        menuNetworkInfoItemViewActiveDownloads_actionPerformed(null);
        break;
      case KeyEvent.VK_U:
        menuNetworkInfoItemViewActiveUploads_actionPerformed(null);
        break;
    }
  }

  /**
   * Picks the table from the selected tab: Downloaded gives read-only viewing, and any other tab
   * uses the Shared table as editable. The enabled check limits this to the Downloaded and Shared
   * tabs, because the tab handler disables the item elsewhere. Row entries 0 and 1 form the
   * two-part project type, 2 is the description, 4 the ID and 5 the Vector of components.
   */
  void menuActionItemViewItem_actionPerformed(ActionEvent e) {
    if (menuActionItemViewItem.isEnabled()) {
      // dichiaro variabili in funzione della tabella corrente
      JTable currentTable = null;
      ProjectTableModel currentTableModel = null;
      boolean isEditable;
      // assegnalo alle variabili dichiarate
      if (tabbedPaneWorking.getSelectedComponent() == panelDownProjects) {
        currentTable = tableDownProjects;
        currentTableModel = tableModelDownProjects;
        isEditable = false;
      }
      else {
        currentTable = tableSharedProjects;
        currentTableModel = tableModelSharedProjects;
        isEditable = true;
      }
      // ottengo la prima selezione
      int selectedID;
      if ( (selectedID = currentTable.getSelectedRow()) != -1) {
        // Richiediamo la visualizzazione
        String[] prjType = new String[2];
        prjType[0] = (String) currentTableModel.getValueAt(selectedID, 0);
        prjType[1] = (String) currentTableModel.getValueAt(selectedID, 1);
        // The request goes through userInterface rather than straight to ViewProject, so the
        // project file is looked up before the frame is updated.
        userInterface.ViewProject(
          (Long) currentTableModel.getValueAt(selectedID, 4),
          prjType,
          (String) currentTableModel.getValueAt(selectedID, 2),
          (Vector) currentTableModel.getValueAt(selectedID, 5),
          isEditable);
      }
      else {
        // Reached when the visible table has no selected row, even though the other list tab may
        // have rows.
        JOptionPane.showMessageDialog(
          this,
          "You must select a project before",
          "Warning",
          JOptionPane.WARNING_MESSAGE,
          new ImageIcon(PATH_ICON + "WarningDialog.gif"));
      }
    }
  }

  void menuNetworkInfoItemViewActiveConnections_actionPerformed(ActionEvent e) {

    // Guarded by the item's flag, so the dialog opens only while the connection count is above
    // zero. The dialog receives the information userInterface returns at this moment.
    if (menuNetworkInfoItemViewActiveConnections.isEnabled()) {
      new ActiveConnectionUploadDownloadInfoDialog(this, "Active Connections",
        userInterface.GetActiveConnectionsInfo());
    }
  }

  void menuNetworkInfoItemViewActiveDownloads_actionPerformed(ActionEvent e) {

    if (menuNetworkInfoItemViewActiveDownloads.isEnabled()) {
      new ActiveConnectionUploadDownloadInfoDialog(this, "Active Downloads",
        userInterface.GetActiveDownloadsInfo());
    }
  }

  void menuNetworkInfoItemViewActiveUploads_actionPerformed(ActionEvent e) {
    // Same rule for uploads: the dialog opens only while UpdateStatusBar reports active uploads.
    if (menuNetworkInfoItemViewActiveUploads.isEnabled()) {
      new ActiveConnectionUploadDownloadInfoDialog(this, "Active Uploads",
        userInterface.GetActiveUploadsInfo());
    }
  }

  /**************************************************************************/
  void menuHelpRoot_keyPressed(KeyEvent e) {
    // B, while the Help menu has focus, opens the About box.
    if (e.getKeyCode() == KeyEvent.VK_B) {
      menuHelpAboutItem_actionPerformed(null);
    }
  }

  void menuHelpAboutItem_actionPerformed(ActionEvent e) {

    // Modal information box with the product name and notices.
    JOptionPane.showMessageDialog(
      this,
      "Politella 1.0\n" +
      "Copyright (c) 2001 Example Institute\n" +
      "This product includes code licensed from RSA Data Security",
      "About",
      JOptionPane.INFORMATION_MESSAGE,
      new ImageIcon(PATH_ICON + "About.gif"));
  }

  /**
   * Pressed events count clicks too, so the dialog opens on the second press of a left
   * double-click.
   */
  void statusBarConnectionsStatus_mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2 &&
      (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
      menuNetworkInfoItemViewActiveConnections_actionPerformed(null);
    }
  }

  void statusBarDownloadsStatus_mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2 &&
      (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
      menuNetworkInfoItemViewActiveDownloads_actionPerformed(null);
    }
  }

  void statusBarUploadsStatus_mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2 &&
      (e.getModifiers() == InputEvent.BUTTON1_MASK)) {
      menuNetworkInfoItemViewActiveUploads_actionPerformed(null);
    }
  }

  /**************************************************************************/
  void buttonConnect_actionPerformed(ActionEvent e) {
    // Toolbar buttons pass null and rely on the menu handler's own guard.
    menuFileItemConnect_actionPerformed(null);
  }

  void buttonDisconnect_actionPerformed(ActionEvent e) {
    menuFileItemDisconnect_actionPerformed(null);
  }

  void buttonSaveAllDb_Setups_actionPerformed(ActionEvent e) {
    menuFileItemSave_actionPerformed(null);
  }

  void buttonNewPrj_actionPerformed(ActionEvent e) {
    menuProjectItemNewProject_actionPerformed(null);
  }

  void buttonSearchPrj_actionPerformed(ActionEvent e) {
    menuProjectItemSearchProject_actionPerformed(null);
  }

  void buttonDownloadItem_actionPerformed(ActionEvent e) {
    menuActionItemDownloadItem_actionPerformed(null);
  }

  void buttonExit_actionPerformed(ActionEvent e) {
    menuFileItemExit_actionPerformed(null);
  }

  /**
   * Scroll panes share one handler that only opens the popup; the shared and download panes
   * forward to it.
   */
  void scrollPaneFoundProjects_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  void scrollPaneSharedProjects_mouseClicked(MouseEvent e) {
    scrollPaneFoundProjects_mouseClicked(e);
  }

  void scrollPaneDownProjects_mouseClicked(MouseEvent e) {
    scrollPaneFoundProjects_mouseClicked(e);
  }

  /**************************************************************************/
  void menuProjectRoot_keyPressed(KeyEvent e) {

    // Letters while the Project menu has focus. R toggles the edit checkbox and applies it through
    // its handler, but only while the checkbox is enabled.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_E:
        menuProjectItemSearchProject_actionPerformed(null);
        break;
      case KeyEvent.VK_N:
        menuProjectItemNewProject_actionPerformed(null);
        break;
      case KeyEvent.VK_A:
        menuProjectItemSaveCurrent_actionPerformed(null);
        break;
      case KeyEvent.VK_R:
        if (checkBoxViewPrjEditProject.isEnabled()) {
          checkBoxViewPrjEditProject.setSelected(!
            checkBoxViewPrjEditProject.isSelected());
          checkBoxViewPrjEditProject_actionPerformed(null);
        }
        break;
      case KeyEvent.VK_L:
        menuProjectItemCloseCurrent_actionPerformed(null);
        break;
      case KeyEvent.VK_M:
        menuProjectItemDownAllComp_actionPerformed(null);
        break;
    }
  }

  /**
   * The guard limits saving to times when editing is on, since setEditingState drives this item's
   * flag. The ID and editable flag tell userInterface which store the project belongs to.
   */
  void menuProjectItemSaveCurrent_actionPerformed(ActionEvent e) {

    if (menuProjectItemSaveCurrent.isEnabled()) {
      userInterface.SaveCurrPrj(
        currentPrjViewing.GetPrjID(),
        currentPrjViewing.IsEditable());
    }
  }

  void menuProjectItemCloseCurrent_actionPerformed(ActionEvent e) {

    // Guarded by the close item's flag, so callers such as exit, ViewProject and the delete
    // handlers can call it unconditionally; with no project open it does nothing.
    if (menuProjectItemCloseCurrent.isEnabled()) {
      // disabilito il menu e i bottoni per scaricare tutti i componenti
      if (!currentPrjViewing.IsEditable()) {
        // Download All only applies to downloaded projects, so it is switched off before the
        // project goes away.
        menuProjectItemDownAllComp.setEnabled(false);
        menuPopUpManageItemDownAllComp.setEnabled(false);
      }

      // salvo il progetto corrente
      userInterface.SaveCurrPrj(
        currentPrjViewing.GetPrjID(),
        currentPrjViewing.IsEditable());

      // se è scaricato
      if (! (currentPrjViewing.IsEditable())) {
        // controllo se sono tutte risorse locali
        if (currentPrjViewing.CheckAllBusModCompResourcesLocal()) {
          // propongo all'utente di spostare il progetto nei condivisi
          int risp = JOptionPane.showConfirmDialog(
            this,
            "All resources of this downloaded project are local.\n" +
            "Do you want sharing it ?",
            "Warning",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
          // When every resource of a downloaded project is local, the user may move it into the
          // shared store. A PolitellaException is reported through ProcessException, and the
          // tables are reloaded either way.
          if (risp == JOptionPane.YES_OPTION) {
            try {
              userInterface.projectManager.MovePrjDownToPrjShare(
                currentPrjViewing.GetPrjID());
            }
            catch (PolitellaException ex) {
              PolitellaException.ProcessException(this, ex);
            }
            UpdateTables();
          }
        }
      }

      // disabilito menu e tasti in quanto non è più visibile
      menuProjectItemCloseCurrent.setEnabled(false);
      // The rest resets the viewing object and every control ViewProject enabled. The reset comes
      // after the save and the move above because both read GetPrjID.
      menuPopUpManageItemCloseCurrPrj.setEnabled(false);
      // resetto l'oggetto di visione
      currentPrjViewing.ResetProjectViewingObj();
      // 5 - controllo di disabilitare l'editing del progetto
      setEditingState(false);
      // 6 - disabilito l'albero
      treeViewProjectInfos.setEnabled(false);
      // 7 - disabilito la spunta per editare e salvare il documento corrente
      checkBoxViewPrjEditProject.setEnabled(false);
      // 8 - disabilito il pulsante di apertura cartella
      buttonOpenPrjDir.setEnabled(false);
      // 9 - disabilito le possibilità di editare il progetto
      menuProjectItemEditCurrPrj.setEnabled(false);
      // The Edit check items go off last, after setEditingState has cleared their ticks.
      menuPopUpManageItemEditPrj.setEnabled(false);
      // cambio il titolo al pannello impostandogli disabled
      titledBorderViewProject.setTitle("Disabled");
      // Repaint redraws the panel border with the Disabled title.
      panelViewProject.repaint();
    }
  }

  /**
   * Keeps the edit checkbox and both Edit check menu items in step and ties the three save
   * controls to the editing flag. For example, ticking the checkbox calls this with true: all
   * three toggles show selected and Save Current, its popup twin and the toolbar save button
   * become usable. Closing a project calls it with false.
   */
  private void setEditingState(boolean newState) {
    currentPrjViewing.SetIsEditing(newState);
    checkBoxViewPrjEditProject.setSelected(newState);
    menuPopUpManageItemEditPrj.setSelected(newState);
    menuProjectItemEditCurrPrj.setSelected(newState);
    menuProjectItemSaveCurrent.setEnabled(newState);
    menuPopUpManageItemSaveCurrPrj.setEnabled(newState);
    buttonSaveCurrPrj.setEnabled(newState);
  }

  void checkBoxViewPrjEditProject_actionPerformed(ActionEvent e) {
    // Each toggle passes its own selected state, which has already changed by the time the action
    // fires.
    setEditingState(checkBoxViewPrjEditProject.isSelected());
  }

  void menuProjectItemEditCurrPrj_actionPerformed(ActionEvent e) {
    // The guard stops the keyboard path from toggling editing for a downloaded project, whose Edit
    // item stays disabled.
    if (menuProjectItemEditCurrPrj.isEnabled()) {
      setEditingState(menuProjectItemEditCurrPrj.isSelected());
    }
  }

  void menuPopUpManageItemEditPrj_actionPerformed(ActionEvent e) {
    setEditingState(menuPopUpManageItemEditPrj.isSelected());
  }

  /**
   * Requests a download for each remote resource of each active component in the viewed project; a
   * resource counts as remote when its location contains '@'. Each request reuses one Vector.
   * Index 0 holds the component ID as a Short, index 1 a Vector with one slot per location in that
   * list and only the chosen slot filled, then a kind string. For resources of components linked
   * from a business role, index 2 is RESOURCES, 3 the linked ID and 4 the kind.
   */
  void menuProjectItemDownAllComp_actionPerformed(ActionEvent e) {

    if (menuProjectItemDownAllComp.isEnabled()) {

      // seleziono tutto
      currentPrjViewing.SelectAllBusModComp();

      // Everything was just selected, so the multi-selection lists every component of the project.
      Enumeration list = currentPrjViewing.busModCompMultiSelection.elements();
      Vector currBusModCompInfos = new Vector();
      // Unboxed once; the same ID goes with every request below.
      long prjID = currentPrjViewing.GetPrjID();

      while (list.hasMoreElements()) {

        // Inactive components are skipped entirely: the IsActive test gates all three resource
        // kinds and the business-role links.
        BusinessModelComponent curr = (
          BusinessModelComponent) list.nextElement();

        //#1 - download delle risorse source,binary e doc dei bus Mod Comp
        if (curr.IsActive()) {

          // inserisco l'id
          currBusModCompInfos.add(new Short(curr.GetBusModCompID()));

          String arrayOfRes[] = null;
          Vector vectorOfInfos = null;

          // GLI ELEMENTI SOURCE
          if ( (arrayOfRes = curr.GetBusModCompSourceLoc()) != null) {
            for (int i = 0; i < arrayOfRes.length; i++) {
              // For locations {x, y@z}, slot 0 is skipped and slot 1 is requested with the slot
              // vector [null, y@z] and the kind SOURCE.
              if (arrayOfRes[i].lastIndexOf('@') != -1) {
                // Adding exactly the initial capacity's worth of nulls never grows the Vector, so
                // the capacity() bound stops at arrayOfRes.length. Removing and re-adding at i
                // puts the location into slot i, the same result as set(i, ...).
                vectorOfInfos = new Vector(arrayOfRes.length);
                for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                  vectorOfInfos.add(null);
                }
                vectorOfInfos.remove(i);
                vectorOfInfos.add(i, arrayOfRes[i]);
                // The slot vector's index says which location of the list is meant; the kind
                // string names the list.
                currBusModCompInfos.add(vectorOfInfos);
                currBusModCompInfos.add(new String("SOURCE"));
                // informo l'interfaccia utente di richiedere il download
                // di una nuova risorsa
                userInterface.NewDownloadComponentElement(prjID,
                  currBusModCompInfos);
                // Index 2 is removed before 1 because after removing 1 the Vector has only two
                // entries and remove(2) would throw. Afterwards it holds just the ID again.
                currBusModCompInfos.remove(2);
                currBusModCompInfos.remove(1);
              }
            }
          }

          // GLI ELEMENTI BINARY
          if ( (arrayOfRes = curr.GetBusModCompBinaryLoc()) != null) {
            // Binary locations follow the same pattern with the kind BINARY.
            for (int i = 0; i < arrayOfRes.length; i++) {
              if (arrayOfRes[i].lastIndexOf('@') != -1) {
                vectorOfInfos = new Vector(arrayOfRes.length);
                for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                  vectorOfInfos.add(null);
                }
                vectorOfInfos.remove(i);
                vectorOfInfos.add(i, arrayOfRes[i]);
                currBusModCompInfos.add(vectorOfInfos);
                currBusModCompInfos.add(new String("BINARY"));
                // informo l'interfaccia utente di richiedere il download
                // di una nuova risorsa
                userInterface.NewDownloadComponentElement(prjID,
                  currBusModCompInfos);
                currBusModCompInfos.remove(2);
                currBusModCompInfos.remove(1);
              }
            }
          }

          // GLI ELEMENTI DOCUMENTAZIONE
          if ( (arrayOfRes = curr.GetBusModCompDocLoc()) != null) {
            // Documentation locations follow the same pattern with the kind DOCUMENTATION.
            for (int i = 0; i < arrayOfRes.length; i++) {
              if (arrayOfRes[i].lastIndexOf('@') != -1) {
                vectorOfInfos = new Vector(arrayOfRes.length);
                for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                  vectorOfInfos.add(null);
                }
                vectorOfInfos.remove(i);
                vectorOfInfos.add(i, arrayOfRes[i]);
                currBusModCompInfos.add(vectorOfInfos);
                currBusModCompInfos.add(new String("DOCUMENTATION"));
                // informo l'interfaccia utente di richiedere il download
                // di una nuova risorsa
                userInterface.NewDownloadComponentElement(prjID,
                  currBusModCompInfos);
                currBusModCompInfos.remove(2);
                currBusModCompInfos.remove(1);
              }
            }
          }

          // 2 - verifico se è un componente di tipo Business Role
          if (curr.IsBusinessRole()) {
            // per ciascun componente di tipo bus Mod Comp presente in
            // buisness role verifico i suoi elementi
            short[] busModCompIDLinks = curr.GetBusModCompIDLinks();
            // A business role lists IDs of linked components. Each linked component's source,
            // binary and documentation locations are read through the role and requested with that
            // linked ID at index 3.
            for (int i = 0; i < busModCompIDLinks.length; i++) {

              // GLI ELEMENTI SOURCE
              if ( (arrayOfRes = curr.GetBusModComp_1_ResSourceLoc(busModCompIDLinks[
                i])) != null) {
                for (int z = 0; z < arrayOfRes.length; z++) {
                  if (arrayOfRes[z].lastIndexOf('@') != -1) {
                    vectorOfInfos = new Vector(arrayOfRes.length);
                    for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                      vectorOfInfos.add(null);
                    }
                    vectorOfInfos.remove(z);
                    vectorOfInfos.add(z, arrayOfRes[z]);
                    currBusModCompInfos.add(vectorOfInfos);
                    currBusModCompInfos.add(new String("RESOURCES"));
                    // Index 3 names the linked component, while index 0 still holds the business
                    // role's own ID.
                    currBusModCompInfos.add(new Short(busModCompIDLinks[i]));
                    currBusModCompInfos.add(new String("SOURCE"));
                    // informo l'interfaccia utente di richiedere il download
                    // di una nuova risorsa
                    userInterface.NewDownloadComponentElement(prjID,
                      currBusModCompInfos);
                    // Four entries were added, so indexes 4 down to 1 are removed, highest first,
                    // leaving only the ID.
                    currBusModCompInfos.remove(4);
                    currBusModCompInfos.remove(3);
                    currBusModCompInfos.remove(2);
                    currBusModCompInfos.remove(1);
                  }
                }
              }

              // GLI ELEMENTI BINARY
              if ( (arrayOfRes = curr.GetBusModComp_1_ResBinaryLoc(
                busModCompIDLinks[i])) != null) {
                for (int z = 0; z < arrayOfRes.length; z++) {
                  if (arrayOfRes[z].lastIndexOf('@') != -1) {
                    vectorOfInfos = new Vector(arrayOfRes.length);
                    for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                      vectorOfInfos.add(null);
                    }
                    vectorOfInfos.remove(z);
                    vectorOfInfos.add(z, arrayOfRes[z]);
                    currBusModCompInfos.add(vectorOfInfos);
                    currBusModCompInfos.add(new String("RESOURCES"));
                    currBusModCompInfos.add(new Short(busModCompIDLinks[i]));
                    currBusModCompInfos.add(new String("BINARY"));
                    // informo l'interfaccia utente di richiedere il download
                    // di una nuova risorsa
                    userInterface.NewDownloadComponentElement(prjID,
                      currBusModCompInfos);
                    currBusModCompInfos.remove(4);
                    currBusModCompInfos.remove(3);
                    currBusModCompInfos.remove(2);
                    currBusModCompInfos.remove(1);
                  }
                }
              }

              // GLI ELEMENTI DOCUMENTAZIONE
              if ( (arrayOfRes = curr.GetBusModComp_1_ResDocLoc(busModCompIDLinks[
                i])) != null) {
                for (int z = 0; z < arrayOfRes.length; z++) {
                  if (arrayOfRes[z].lastIndexOf('@') != -1) {
                    vectorOfInfos = new Vector(arrayOfRes.length);
                    for (int y = 0; y < vectorOfInfos.capacity(); y++) {
                      vectorOfInfos.add(null);
                    }
                    vectorOfInfos.remove(z);
                    vectorOfInfos.add(z, arrayOfRes[z]);
                    currBusModCompInfos.add(vectorOfInfos);
                    currBusModCompInfos.add(new String("RESOURCES"));
                    currBusModCompInfos.add(new Short(busModCompIDLinks[i]));
                    currBusModCompInfos.add(new String("DOCUMENTATION"));
                    // informo l'interfaccia utente di richiedere il download
                    // di una nuova risorsa
                    userInterface.NewDownloadComponentElement(prjID,
                      currBusModCompInfos);
                    currBusModCompInfos.remove(4);
                    currBusModCompInfos.remove(3);
                    currBusModCompInfos.remove(2);
                    currBusModCompInfos.remove(1);
                  }
                }
              }
            }
          }
          // Clears the ID as well, so the next active component starts from an empty request
          // vector.
          currBusModCompInfos.clear();
        }
      }

      // de-seleziono tutto
      currentPrjViewing.CancelMultiSelection();
      // aggiorno la vista
      currentPrjViewing.repaint();
    }
  }

  /**
   * true opens the dialog for adding a component; the edit handler passes false.
   */
  void menuProjectItemAddThisComp_actionPerformed(ActionEvent e) {

    // creo la richiesta di editing dialog
    new AddEditBusinessModelComponentDialog(this, true);

  }

  void menuPopUpManageItemDownAllComp_actionPerformed(ActionEvent e) {

    menuProjectItemDownAllComp_actionPerformed(null);
  }

  void menuPopUpManageItemAddThisComp_actionPerformed(ActionEvent e) {
    menuProjectItemAddThisComp_actionPerformed(null);
  }

  void menuPopUpManageItemSaveCurrPrj_actionPerformed(ActionEvent e) {
    menuProjectItemSaveCurrent_actionPerformed(null);
  }

  void menuPopUpManageItemCloseCurrPrj_actionPerformed(ActionEvent e) {
    menuProjectItemCloseCurrent_actionPerformed(null);
  }

  void buttonViewItem_actionPerformed(ActionEvent e) {
    menuActionItemViewItem_actionPerformed(null);
  }

  void buttonSaveCurrPrj_actionPerformed(ActionEvent e) {
    menuProjectItemSaveCurrent_actionPerformed(null);
  }

  void menuProjectItemDownThisComp_actionPerformed(ActionEvent e) {
    // The single-component download dialog receives this frame and works on the viewed project
    // from there.
    new SingleBusModCompDownloadResourcesDialog(this);
  }

  void menuProjectItemEditThisComp_actionPerformed(ActionEvent e) {
    // creo la richiesta di editing dialog
    new AddEditBusinessModelComponentDialog(this, false);
  }

  void menuPopUpManageItemEditThisComp_actionPerformed(ActionEvent e) {
    menuProjectItemEditThisComp_actionPerformed(null);
  }

  void menuPopUpManageItemDownThisComp_actionPerformed(ActionEvent e) {
    menuProjectItemDownThisComp_actionPerformed(null);
  }

  /**
   * Mirror of the shared single delete, for downloaded projects. The special prompt and close
   * happen only when the selected row is the read-only project being viewed, and DelPrjDown
   * removes it afterwards.
   */
  void menuActionItemDeleteDownItemOnly1_actionPerformed(ActionEvent e) {
    // controllo se ha selezionato una riga
    if (tableDownProjects.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(
        this,
        "You must select an item before",
        "Warning",
        JOptionPane.WARNING_MESSAGE,
        new ImageIcon(PATH_ICON + "WarningDialog.gif"));
    }
    else {
      // aqcuisisco l'id dell'elemento
      Long prjID = (Long) tableModelDownProjects.getValueAt(
        tableDownProjects.getSelectedRow(), 4);

      if (currentPrjViewing.IsViewed() &&
        !currentPrjViewing.IsEditable() &&
        prjID.longValue() ==
        currentPrjViewing.GetPrjID().longValue()) {

        // chiedo conferma se si sta già analizzando un progetto scaricato
        int risp = JOptionPane.showConfirmDialog(
          this,
          "You are analizing this project.\n" +
          "Do you really want deleting it ?",
          "Warning",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
        // siamo sicuri di eliminarlo
        if (risp == JOptionPane.YES_OPTION) {
          // chiudo il documento
          menuProjectItemCloseCurrent_actionPerformed(null);
          userInterface.projectManager.DelPrjDown(prjID);
          UpdateTables();
        }
      }
      else {
        int risp = JOptionPane.showConfirmDialog(
          this,
          "Do you really want deleting this project ?",
          "Warning",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
        // vogliamo cancellarlo ?
        if (risp == JOptionPane.YES_OPTION) {
          userInterface.projectManager.DelPrjDown(prjID);
          UpdateTables();
        }
      }
    }
  }

  /**
   * Two prompts when a downloaded project is open: the first closes it or aborts, and the second
   * empties the download store. Declining the second still leaves the project closed.
   */
  void menuActionItemDeleteDownItemAll_actionPerformed(ActionEvent e) {
    if (currentPrjViewing.IsViewed() && !currentPrjViewing.IsEditable()) {
      // chiedo conferma in quanto si sta analizzando un progetto scaricato
      int risp = JOptionPane.showConfirmDialog(
        this,
        "You are analizing one downloaded project.\n" +
        "Do you really want to continue ?",
        "Warning",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
      // siamo sicuri di procedere ?
      if (risp != JOptionPane.YES_OPTION) {
        return;
      }
      // altrimenti chiudiamolo
      menuProjectItemCloseCurrent_actionPerformed(null);
    }

    // chiedo conferma
    int risp = JOptionPane.showConfirmDialog(
      this,
      "Do you really want deleting all your downloaded projects ?",
      "Warning",
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE,
      new ImageIcon(PATH_ICON + "QuestionDialog.gif"));
    // svuotiamo il data base dei progetti
    if (risp == JOptionPane.YES_OPTION) {
      userInterface.projectManager.EmptyDbPrjDown();
      UpdateTables();
    }
  }

  void menuPopUpItemDeleteDownItemOnly1_actionPerformed(ActionEvent e) {
    menuActionItemDeleteDownItemOnly1_actionPerformed(null);
  }

  void menuPopUpItemDeleteDownItemAll_actionPerformed(ActionEvent e) {
    menuActionItemDeleteDownItemAll_actionPerformed(null);
  }

  /**
   * The multi-component download dialog receives this frame; no selection check happens here.
   */
  void menuProjectItemDownSelectedComp_actionPerformed(ActionEvent e) {
    new MultiComponentsDownloadDialog(this);
  }

  void menuPopUpManageItemDownSelectedComp_actionPerformed(ActionEvent e) {
    menuProjectItemDownSelectedComp_actionPerformed(null);
  }

  /**
   * Right-clicks on the panel's own area outside the scroll pane open the same popup.
   */
  void panelFoundProjects_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  void panelDownProjects_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  void panelSharedProjects_mouseClicked(MouseEvent e) {
    showPopUpMenu(e);
  }

  /**
   * Opens the default popup on an exactly right-button click, flipped left or up when it would
   * overflow the clicked component. For a component 400 wide, a click at x=350 and a menu 120
   * wide, 350+120 > 400, so the menu opens at x=230. Other buttons do nothing.
   */
  private void showPopUpMenu(MouseEvent e) {

    if (e.getModifiers() == (InputEvent.BUTTON3_MASK)) {
      // aggiorno la posizione del menu in funzione del suo ingombro e
      // delle dimensioni del componente
      Dimension compSize = e.getComponent().getSize();
      // Coordinates are relative to the clicked component, as show expects.
      int xPos = 0; // valori default
      int yPos = 0;

      if ( (e.getX() + menuPopUpDefaultRoot.getWidth()) > (int) compSize.getWidth()) {
        xPos = e.getX() - menuPopUpDefaultRoot.getWidth();
      }
      else {
        xPos = e.getX();
      }

      // Vertical flip: for a component 300 high, a click at y=250 and a menu 100 high, the menu
      // opens at y=150.
      if ( (e.getY() +
        menuPopUpDefaultRoot.getHeight()) > (int) compSize.getHeight()) {
        yPos = e.getY() - menuPopUpDefaultRoot.getHeight();
      }
      else {
        yPos = e.getY();
      }

      // On the toolbar the click's y is always used, so the menu opens downward from the pointer.
      // The test compares exact classes, so only a plain JToolBar matches.
      if (e.getComponent().getClass() == toolBar.getClass()) {
        yPos = e.getY();
      }

      menuPopUpDefaultRoot.show(e.getComponent(), xPos, yPos);
    }
  }

  /**
   * Opens the folder of the viewed project's file with the system shell. The folder is the parent
   * of the file projectManager returns for the shared or downloaded store, chosen by the editable
   * flag. For the two Windows names checked it runs cmd /C start with the folder and /B. On any
   * other system the desktop opens the folder. An IOException, or a desktop that cannot open
   * folders, is caught and nothing is reported.
   */
  void buttonOpenPrjDir_actionPerformed(ActionEvent e) {

    // controllo la versione di Windows
    String osName = System.getProperty("os.name");
    try {
      // os.name is compared exactly, so any other Windows name takes the second branch.
      if ( (osName.compareTo("Windows 2000") == 0) ||
        (osName.compareTo("Windows NT") == 0)) {

        Runtime.getRuntime().exec(
          "cmd /C start " +
          userInterface.projectManager.GetProjectFile(
          currentPrjViewing.GetPrjID().
          longValue(),
          currentPrjViewing.IsEditable(),
          !currentPrjViewing.IsEditable()).getParent() +
          " /B");
      }
      else {
        java.awt.Desktop.getDesktop().open(
          userInterface.projectManager.GetProjectFile(
          currentPrjViewing.
          GetPrjID().longValue(),
          currentPrjViewing.IsEditable(),
          !currentPrjViewing.IsEditable()).getParentFile());
      }
    }
    catch (IOException | UnsupportedOperationException ex) {
    }
  }

}
