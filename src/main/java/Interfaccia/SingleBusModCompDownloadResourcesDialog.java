/*
 * Shows a modal dialog in which the user picks resources of the business model component that the
 * parent frame is currently managing, and starts their downloads on OK. The constructor builds the
 * selection panel from the frame's busModCompManaging, lays it out above an OK/Cancel bar, appends
 * the component's description to the title, centers the dialog and shows it. Both buttons clear
 * busModCompManaging on the frame and dispose the dialog. That field must therefore be set before
 * the dialog is constructed, and it is null again once the dialog closes.
 */
package Interfaccia;

import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Dialog box used to choice the resources of a single Business model component to download
 */
class SingleBusModCompDownloadResourcesDialog extends JDialog {
  JPanel panelButtonBar = new JPanel();
  BorderLayout layoutRoot = new BorderLayout();
  JPanel panelButtonBarContainer = new JPanel();
  GridLayout layoutButtonBarContainer = new GridLayout();
  JButton buttonOk = new JButton();
  JButton buttonCancel = new JButton();
  BorderLayout layoutButtonBar = new BorderLayout();
  JLabel empty3 = new JLabel();
  JLabel empty4 = new JLabel();
  JLabel empty5 = new JLabel();
  /**
   * Built in the constructor before jbInit, which places it in the center of the content pane; it
   * holds the lists whose selections OK turns into downloads.
   */
  SingleBusModCompDownloadResourcesPanel singleBusModCompDownloadResourcesPanel=null;


  public SingleBusModCompDownloadResourcesDialog(PolitellaFrame pFrame) {
    super(pFrame);
    

	singleBusModCompDownloadResourcesPanel= new SingleBusModCompDownloadResourcesPanel(pFrame.currentPrjViewing.busModCompManaging);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      // A layout failure is only printed, and the dialog is still titled, centered and shown.
      ex.printStackTrace();
    }
	// The description column depends on the ID: below 4 it is ID+1, otherwise ID+2, so ID 2 reads
	// column 3 and ID 5 reads column 7.
	String compName=null;
		if (pFrame.currentPrjViewing.busModCompManaging.GetBusModCompID()<ProjectType.numBusinessRole)
    	compName=ProjectType.prjTypeDescription[2][ pFrame.currentPrjViewing.busModCompManaging.GetBusModCompID()+1];
	else
		compName=ProjectType.prjTypeDescription[2][pFrame.currentPrjViewing.busModCompManaging.GetBusModCompID()+2];
	// Appended after jbInit, which sets the base title; reversing the order would drop the
	// component name.
	setTitle(getTitle()+compName);
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    // Clamping to the screen keeps the computed location from going negative for an oversized
    // dialog.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    
    
    // The dialog is modal, so this call blocks until OK or Cancel disposes it, and only then does
    // the constructor return.
    this.setVisible(true);
  }
  /** 
   * Component initialization
   */
  //Component initialization
  void jbInit() throws Exception {
    panelButtonBar.setLayout(layoutButtonBar);
    this.getContentPane().setLayout(layoutRoot);
    panelButtonBarContainer.setLayout(layoutButtonBarContainer);
    layoutButtonBarContainer.setColumns(4);
    layoutButtonBarContainer.setHgap(100);
    buttonOk.setText("OK");
    buttonOk.addActionListener(new ActionListener()   {
      public void actionPerformed(ActionEvent e) {
        buttonOk_actionPerformed(e);
      }
    });
    buttonCancel.setText("Cancel");
    buttonCancel.addActionListener(new ActionListener()   {
      public void actionPerformed(ActionEvent e) {
        buttonCancel_actionPerformed(e);
      }
    });
    layoutButtonBar.setHgap(30);
    layoutButtonBar.setVgap(10);
    // The window close control does nothing, so only the two buttons, which both reset
    // busModCompManaging, can close the dialog.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    this.setModal(true);
    this.setTitle("Choice one or more elements: ");
    panelButtonBar.setPreferredSize(new Dimension(450, 37));
    this.getContentPane().add(panelButtonBar, BorderLayout.SOUTH);
    panelButtonBar.add(panelButtonBarContainer, java.awt.BorderLayout.CENTER);
    panelButtonBarContainer.add(buttonOk, null);
    panelButtonBarContainer.add(buttonCancel, null);
    // The empty labels only pad the south, west and east edges of the button bar.
    panelButtonBar.add(empty3, BorderLayout.SOUTH);
    panelButtonBar.add(empty4, BorderLayout.WEST);
    panelButtonBar.add(empty5, BorderLayout.EAST);
    
	this.getContentPane().add(singleBusModCompDownloadResourcesPanel, BorderLayout.CENTER);
  }
  
  void buttonCancel_actionPerformed(ActionEvent e) {
  	//Undo the change of status
	((PolitellaFrame)getParent()).currentPrjViewing.busModCompManaging=null;
    dispose();
  }
  
  //Start the downloads of the selected resources and close the dialog
  void buttonOk_actionPerformed(ActionEvent e) {
  	PolitellaFrame pFrame=((PolitellaFrame)getParent());
	// Queues the requests for the selected list entries and for every tab, then clears the frame's
	// component and closes.
	singleBusModCompDownloadResourcesPanel.StartDownloads(pFrame);  	 
   	pFrame.currentPrjViewing.busModCompManaging=null;
    dispose();
  }

 

}
