/*
 * Builds a modal dialog with one SingleBusModCompDownloadResourcesPanel tab for each component in
 * the current project's multi-selection, each titled from ProjectType.prjTypeDescription. OK calls
 * StartDownloads on every tab with the owning frame, clears the project's multi-selection and
 * disposes the dialog; Cancel only disposes it. The constructor ends by showing this modal dialog,
 * so it does not return until one of the two buttons closes it.
 */
package Interfaccia;

import Utility.BusinessModelComponent;
import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class MultiComponentsDownloadDialog extends JDialog {
  
  BorderLayout layoutRoot = new BorderLayout();
  JLabel empty5 = new JLabel();
  JPanel panelButtonBarContainer = new JPanel();
  JLabel empty4 = new JLabel();
  JLabel empty6 = new JLabel();
  JButton buttonOk = new JButton();
  GridLayout layoutButtonBarContainer = new GridLayout();
  JPanel panelButtonBar = new JPanel();
  BorderLayout layoutButtonBar = new BorderLayout();
  JButton buttonCancel = new JButton();
  JTabbedPane tabbedPaneBusComponents = new JTabbedPane();
  
  public MultiComponentsDownloadDialog(PolitellaFrame pFrame) {
    super(pFrame);
    Enumeration list = pFrame.currentPrjViewing.busModCompMultiSelection.elements();
    BusinessModelComponent curr = null;
    String title = null;
    String toolTip = null;

    while(list.hasMoreElements()) {
      curr = (BusinessModelComponent)list.nextElement();
      tabbedPaneBusComponents.add(new SingleBusModCompDownloadResourcesPanel(curr));
		// The row index depends on the ID: IDs below 4 use ID + 1 and the rest use ID + 2, so ID 2
		// reads index 3 and ID 4 reads index 6, and index 5 is read by neither branch.
		if ( curr.GetBusModCompID() < ProjectType.numBusinessRole ) {
			title = ProjectType.prjTypeDescription[2][curr.GetBusModCompID() + 1];
		}
		else {
			title = ProjectType.prjTypeDescription[2][curr.GetBusModCompID() + 2];
		}
      // Title and tooltip go to the last tab, the one just added.
      tabbedPaneBusComponents.setTitleAt(tabbedPaneBusComponents.getTabCount() - 1, title);
      // The tooltip prefix follows the same below-4 split as the title index.
      if(curr.GetBusModCompID() < ProjectType.numBusinessRole)
        toolTip = "Business Role ".concat(String.valueOf(title));
      else
        toolTip = "Business Relationship ".concat(String.valueOf(title));
      tabbedPaneBusComponents.setToolTipTextAt(tabbedPaneBusComponents.getTabCount() - 1, toolTip);
    }
    try {
			jbInit();
      this.pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
  
  void jbInit() throws Exception {
    this.getContentPane().setLayout(layoutRoot);
    layoutRoot.setHgap(10);
    layoutRoot.setVgap(10);
    panelButtonBarContainer.setLayout(layoutButtonBarContainer);
    buttonOk.setText("OK");
    buttonOk.addActionListener(new ActionListener() {
        private final MultiComponentsDownloadDialog dialog;
        { dialog = MultiComponentsDownloadDialog.this; }
      
        public void actionPerformed(ActionEvent e) {
          dialog.buttonOk_actionPerformed(e);
        }
      });
    // The grid keeps its default single row, so the two buttons sit side by side 100 pixels apart.
    layoutButtonBarContainer.setColumns(4);
    layoutButtonBarContainer.setHgap(100);
    panelButtonBar.setLayout(layoutButtonBar);
    panelButtonBar.setPreferredSize(new Dimension(450, 37));
    layoutButtonBar.setHgap(30);
    layoutButtonBar.setVgap(10);
    buttonCancel.setText("Cancel");
    buttonCancel.addActionListener(new ActionListener() {
        private final MultiComponentsDownloadDialog dialog;
        { dialog = MultiComponentsDownloadDialog.this; }
      
        public void actionPerformed(ActionEvent e) {
          dialog.buttonCancel_actionPerformed(e);
        }
      });
    // With closing from the window frame disabled, OK and Cancel are the only ways out of the
    // dialog.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    this.setModal(true);
    this.setTitle("Choice one or more elements");
    tabbedPaneBusComponents.setBorder(BorderFactory.createEmptyBorder());
    this.getContentPane().add(panelButtonBar, BorderLayout.SOUTH);
    panelButtonBar.add(panelButtonBarContainer, BorderLayout.CENTER);
    panelButtonBarContainer.add(buttonOk, null);
    panelButtonBarContainer.add(buttonCancel, null);
    panelButtonBar.add(empty6, BorderLayout.SOUTH);
    panelButtonBar.add(empty4, BorderLayout.WEST);
    panelButtonBar.add(empty5, BorderLayout.EAST);
    this.getContentPane().add(tabbedPaneBusComponents, BorderLayout.CENTER);
  }
  
  void buttonOk_actionPerformed(ActionEvent e) {
    // The frame passed to super in the constructor is the dialog's parent, so this cast holds.
    PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
    // Tabs are walked from last to first, so downloads start in the reverse of the
    // multi-selection's enumeration order.
    for(int i = tabbedPaneBusComponents.getTabCount(); i > 0; i--)
      ((SingleBusModCompDownloadResourcesPanel)tabbedPaneBusComponents.getComponentAt(i - 1)).StartDownloads(pFrame);
    // The selection is cleared only after every tab has started its downloads; Cancel leaves it
    // untouched.
    pFrame.currentPrjViewing.CancelMultiSelection();
    dispose();
  }
  
  void buttonCancel_actionPerformed(ActionEvent e) {
    dispose();
  }
}
