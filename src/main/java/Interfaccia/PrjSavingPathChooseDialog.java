/*
 * Shows a modal directory picker over a SetupDialog and writes the result into that dialog's
 * textFieldPrjSavingPath. The result is either the absolute path of the chosen directory or the
 * marker text "[Use default path]". The constructor builds the layout, sizes and centres the
 * window, then shows it. Because the dialog is modal, setVisible does not return until one of the
 * two buttons disposes it.
 */
package Interfaccia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PrjSavingPathChooseDialog extends JDialog {
  JFileChooser chooser=new JFileChooser();  
  BorderLayout layoutPrjSavingPathChoose = new BorderLayout();
  /**
   * Owner whose text field receives the result; it is set once in the constructor.
   */
  SetupDialog parentDialog=null;
  
  JLabel empty1=new JLabel(); 
  JLabel empty2=new JLabel();
  JPanel panelButtonBarContainer=new JPanel();
  JButton buttonUseThis=new JButton();
  JButton buttonCancel=new JButton();
  JPanel panelButtonBar=new JPanel();
  BorderLayout layoutButtonBarContainer=new BorderLayout();
  GridLayout layoutpanelButtonBar=new GridLayout();
  JLabel empty4=new JLabel();
  JLabel empty3=new JLabel();
  JLabel empty5=new JLabel();

  public PrjSavingPathChooseDialog(SetupDialog dialog) {
    super(dialog);
    parentDialog=dialog;
    try {
      jbInit();
      // pack runs after jbInit so the size reflects the components just added. The size is clamped
      // to the screen so the centring offsets never go negative; for example, a 600x400 dialog on
      // a 1280x800 screen is placed at (340, 200).
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      if (frameSize.height > screenSize.height)
	      frameSize.height = screenSize.height;
      if (frameSize.width > screenSize.width)
	      frameSize.width = screenSize.width;
      this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      this.setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
   
  void jbInit() throws Exception {
    this.getContentPane().setLayout(layoutPrjSavingPathChoose);
    this.setModal(true);
    this.setTitle("Choose a directory");
    // The window's close button does nothing, so the dialog ends only through one of the two
    // buttons.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    
	chooser.setFileFilter(null);
    chooser.setDialogTitle("");
    // The chooser's own approve and cancel buttons are hidden, which leaves selection to
    // buttonUseThis and buttonCancel.
    chooser.setControlButtonsAreShown(false);
    chooser.setApproveButtonText("");
    chooser.setApproveButtonToolTipText("");
    chooser.setDoubleBuffered(true);

    layoutPrjSavingPathChoose.setHgap(10);
    
    buttonUseThis.addActionListener(new ActionListener() {
  	public void actionPerformed(ActionEvent e) {
        buttonUseThis_actionPerformed(e);
      }
    });

    buttonUseThis.setToolTipText("Select one directory and press it");
    buttonUseThis.setText("Use this");
    buttonCancel.setToolTipText("Press it to use the default saving location");
    buttonCancel.setText("Use default path");
    buttonCancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        buttonCancel_actionPerformed(e);
      }
    });
    panelButtonBar.setLayout(layoutpanelButtonBar);
    panelButtonBarContainer.setLayout(layoutButtonBarContainer);
    layoutButtonBarContainer.setHgap(10);
    layoutButtonBarContainer.setVgap(10);
    layoutpanelButtonBar.setColumns(4);
    layoutpanelButtonBar.setHgap(100);
	  getContentPane().add(chooser, BorderLayout.CENTER);
    getContentPane().add(empty1, BorderLayout.WEST);
    getContentPane().add(empty2, BorderLayout.EAST);
    getContentPane().add(panelButtonBarContainer, BorderLayout.SOUTH);
    panelButtonBarContainer.add(panelButtonBar, BorderLayout.CENTER);
    panelButtonBar.add(buttonUseThis, null);
    panelButtonBar.add(buttonCancel, null);
    panelButtonBarContainer.add(empty4, BorderLayout.EAST);
    panelButtonBarContainer.add(empty3, BorderLayout.WEST);
    panelButtonBarContainer.add(empty5, BorderLayout.SOUTH);

    // Only directories can be selected, and browsing starts in the process working directory taken
    // from the user.dir property.
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
  }
  
  void buttonCancel_actionPerformed(ActionEvent e) {
	this.dispose();
	// Writes a fixed marker string instead of a path into the parent's field.
	parentDialog.textFieldPrjSavingPath.setText("[Use default path]");
  }
  
  void buttonUseThis_actionPerformed(ActionEvent e) {
    // Takes whichever directory is currently highlighted in the chooser, or the one it shows when
    // none is, and stores its absolute path.
    if (chooser.getSelectedFile() == null)
      chooser.setSelectedFile(chooser.getCurrentDirectory());
    parentDialog.textFieldPrjSavingPath.setText(chooser.getSelectedFile().getAbsolutePath());
    this.dispose();
  }
}
