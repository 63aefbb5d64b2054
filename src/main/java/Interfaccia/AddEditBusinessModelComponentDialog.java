/*
 * Runs a modal dialog that adds or edits the business model component held in the parent frame's
 * current project view as busModCompManaging. The constructor builds the layout through jbInit and
 * loads the description and three location combo boxes from that component. For business roles it
 * also adds one resources tab per linked ID, and for other components it drops the tabs and blocks
 * adding source and binary locations. Add/Update writes the dialog contents back and commits each
 * tab, and it closes only when all of them succeed. Cancel, Remove and a successful Add/Update
 * each set busModCompManaging to null before disposing, so that frame field belongs to this dialog
 * while it is open.
 */
package Interfaccia;

import Utility.BusinessModelComponent;
import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Package-private dialog whose parent must be a PolitellaFrame, because every button handler casts
 * getParent() back to that type.
 */
class AddEditBusinessModelComponentDialog extends JDialog {
	JPanel panelAddEditBusModCompButtonBar = new JPanel();
	BorderLayout layoutAddEditBusModCompRoot = new BorderLayout();
	JLabel empty5 = new JLabel();
	JLabel empty4 = new JLabel();
	BorderLayout layoutAddEditBusModCompButtonBar = new BorderLayout();
	JPanel panelAddEditBusModCompButtonBarContainer = new JPanel();
	JButton buttonAdd_Update = new JButton();
	JButton buttonRemove = new JButton();
	JButton buttonCancel = new JButton();
	GridLayout layoutAddEditBusModCompButtonBarContainer = new GridLayout();
	JLabel empty6 = new JLabel();
	JPanel panelAddEditBusModCompDescriptionContainer = new JPanel();
	JPanel panelAddEditBusModCompResources = new JPanel();
	JLabel labelDescription = new JLabel();
	BorderLayout layoutAddEditBusModCompDescription = new BorderLayout();
	JLabel empty7 = new JLabel();
	JPanel panelAddEditBusModCompDescription = new JPanel();
	JTabbedPane tabbedPaneResLocations = new JTabbedPane();
	BorderLayout layoutEditBusModCompDescriptionContainer = new BorderLayout();
	JScrollPane scrollPaneDescription = new JScrollPane();
	BorderLayout layoutAddEditBusModCompResources = new BorderLayout();
	JTextPane textPaneDescription = new JTextPane();
	JLabel empty8 = new JLabel();
	JLabel empty3 = new JLabel();
	JPanel panelDocBinSourceLocationContainer = new JPanel();
	JButton buttonAddDocLocation = new JButton();
	JPanel panelDocLocationContainer = new JPanel();
	GridLayout layoutDocLocationContainer = new GridLayout();
	BorderLayout layoutDocLocation = new BorderLayout();
	JPanel panelDocLocation = new JPanel();
	JLabel labelDocLocation = new JLabel();
	GridLayout layoutDocBinSourceLocationContainer = new GridLayout();
	JButton buttonAddBinaryLocation = new JButton();
	JPanel panelBinaryLocationContainer = new JPanel();
	GridLayout layoutBinaryLocationContainer = new GridLayout();
	BorderLayout layoutBinaryLocation = new BorderLayout();
	JPanel panelBinaryLocation = new JPanel();
	JLabel labelBinaryLocation = new JLabel();
	JButton buttonAddSourceLocation = new JButton();
	JPanel panelSourceLocationContainer = new JPanel();
	GridLayout layoutSourceLocationContainer = new GridLayout();
	BorderLayout layoutSourceLocation = new BorderLayout();
	JPanel panelSourceLocation = new JPanel();
	JLabel labelSourceLocation = new JLabel();
	JButton buttonRemoveDocLocation = new JButton();
	JButton buttonRemoveBinaryLocation = new JButton();
	JButton buttonRemoveSourceLocation = new JButton();
	/**
	 * The three location combo boxes hold absolute file paths as String items, and getComboItems
	 * casts every item back to String.
	 */
	JComboBox comboBoxSourceLocation = new JComboBox();
	JComboBox comboBoxBinaryLocation = new JComboBox();
	JComboBox comboBoxDocLocation = new JComboBox();


	/**
	 * Precondition: pFrame.currentPrjViewing.busModCompManaging must already be set, since it is
	 * read unguarded right after layout. isAdding selects only the title, the main button label
	 * and whether Remove is enabled.
	 */
	public AddEditBusinessModelComponentDialog(PolitellaFrame pFrame, boolean isAdding) {
		super(pFrame);

		// Layout failures are only printed, so the dialog still opens, possibly incomplete.
		try {
			jbInit();
			pack();

			// Renderers are installed after jbInit so the combo boxes show paths with a tooltip on
			// the selected entry.
			comboBoxSourceLocation.setRenderer(new MyCellRenderer());
			comboBoxBinaryLocation.setRenderer(new MyCellRenderer());
			comboBoxDocLocation.setRenderer(new MyCellRenderer());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		BusinessModelComponent curr = pFrame.currentPrjViewing.busModCompManaging;
		String[] arrayOfTextInfo = null;

		// A null description leaves the text pane empty.
		String textInfo = curr.GetBusModCompDescription();
		if (textInfo != null) {
			textPaneDescription.setText(textInfo);
		}

		// Source locations are loaded only for business roles. A non-null array enables the combo
		// even when it is empty, while a null array leaves it disabled as jbInit left it.
		if (curr.IsBusinessRole()) {
			if ((arrayOfTextInfo = curr.GetBusModCompSourceLoc()) != null) {
				for (int i = 0; i < arrayOfTextInfo.length; i++) {
					comboBoxSourceLocation.addItem(arrayOfTextInfo[i]);
				}
				comboBoxSourceLocation.setEnabled(true);
			}
		} else {
			// For other components the add button is disabled, so the source combo stays empty and
			// disabled and Add/Update writes null back for it.
			buttonAddSourceLocation.setEnabled(false);
		}

		if (curr.IsBusinessRole()) {
			if ((arrayOfTextInfo = curr.GetBusModCompBinaryLoc()) != null) {
				for (int i = 0; i < arrayOfTextInfo.length; i++) {
					comboBoxBinaryLocation.addItem(arrayOfTextInfo[i]);
				}
				comboBoxBinaryLocation.setEnabled(true);
			}
		} else {
			buttonAddBinaryLocation.setEnabled(false);
		}

		// Documentation locations are loaded for every kind of component, not only business roles.
		if ((arrayOfTextInfo = curr.GetBusModCompDocLoc()) != null) {
			for (int i = 0; i < arrayOfTextInfo.length; i++) {
				comboBoxDocLocation.addItem(arrayOfTextInfo[i]);
			}
			comboBoxDocLocation.setEnabled(true);
		}

		if (!curr.IsBusinessRole()) {
			// Removing the tabbed pane leaves it with zero tabs, so the commit loop in
			// buttonAdd_Update_actionPerformed does nothing for these components.
			panelAddEditBusModCompResources.remove(tabbedPaneResLocations);
		} else {
			// Each linked ID gets its own resources panel, and its title is entry ID + 2 of row 2
			// of the description table, so link ID 3 reads entry 5.
			short[] busModCompIDLinks = curr.GetBusModCompIDLinks();
			for (int i = 0; i < busModCompIDLinks.length; i++) {
				tabbedPaneResLocations.add(new AddEditBusinessModelComponentResourcesPanel(curr, busModCompIDLinks[i]));
				// getTabCount() - 1 is the index of the tab that was just added, so the title and
				// tooltip go to that new panel.
				tabbedPaneResLocations.setTitleAt(tabbedPaneResLocations.getTabCount() - 1, ProjectType.prjTypeDescription[2][busModCompIDLinks[i] + 2]);
				tabbedPaneResLocations.setToolTipTextAt(tabbedPaneResLocations.getTabCount() - 1, "Business Relationship " + ProjectType.prjTypeDescription[2][busModCompIDLinks[i] + 2]);
			}
		}

		String compName = null;
		// IDs below 4 are offset by 1 and the rest by 2. ID 3 reads entry 4 and ID 4 reads entry
		// 6, so this lookup never uses entry 5.
		if (curr.GetBusModCompID() < ProjectType.numBusinessRole) {
			compName = ProjectType.prjTypeDescription[2][curr.GetBusModCompID() + 1];
		} else {
			compName = ProjectType.prjTypeDescription[2][curr.GetBusModCompID() + 2];
		}
		if (isAdding) {
			setTitle("Add Component: " + compName);
			buttonAdd_Update.setText("Add");
		} else {
			setTitle("Edit Component: " + compName);
			buttonAdd_Update.setText("Update");
			// Remove starts disabled in jbInit and is enabled only when editing an existing
			// component.
			buttonRemove.setEnabled(true);
		}
		// Packing again is needed because loaded items, added or removed tabs and the new title
		// change the preferred size.
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		// The size is clamped to the screen so the centring offsets below cannot go negative. A
		// 500x900 dialog on a 1280x800 screen is clamped to 500x800 and placed at (390, 0).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		// The dialog is modal, so this call blocks the caller until one of the buttons disposes
		// the dialog.
		setVisible(true);
	}

	/**
	 * Builds the whole component tree and wires every listener. The close box is disabled, so the
	 * dialog can only be left through Add/Update, Remove or Cancel, and each of these resets
	 * busModCompManaging.
	 */
	void jbInit() throws Exception {
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(true);
		setTitle("");
		getContentPane().setLayout(layoutAddEditBusModCompRoot);
		panelAddEditBusModCompButtonBar.setLayout(layoutAddEditBusModCompButtonBar);
		layoutAddEditBusModCompRoot.setHgap(10);
		layoutAddEditBusModCompRoot.setVgap(10);
		// Both the button bar and the description panel ask for a 450 pixel width, which sets the
		// dialog width after pack().
		panelAddEditBusModCompButtonBar.setPreferredSize(new Dimension(450, 37));
		buttonAdd_Update.setToolTipText("");
		buttonAdd_Update.setText("Add or Update");
		buttonAdd_Update.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonAdd_Update_actionPerformed(e);
			}
		});
		buttonRemove.setEnabled(false);
		buttonRemove.setToolTipText("");
		buttonRemove.setText("Remove");
		buttonRemove.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});
		buttonCancel.setToolTipText("");
		buttonCancel.setText("Cancel");
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonCancel_actionPerformed(e);
			}
		});
		// GridLayout's default single row places the three buttons side by side at equal widths.
		panelAddEditBusModCompButtonBarContainer.setLayout(layoutAddEditBusModCompButtonBarContainer);
		layoutAddEditBusModCompButtonBarContainer.setColumns(3);
		layoutAddEditBusModCompButtonBarContainer.setHgap(10);
		layoutAddEditBusModCompButtonBar.setHgap(10);
		layoutAddEditBusModCompButtonBar.setVgap(10);
		panelAddEditBusModCompDescriptionContainer.setLayout(layoutEditBusModCompDescriptionContainer);
		panelAddEditBusModCompResources.setLayout(layoutAddEditBusModCompResources);
		labelDescription.setAlignmentX((float) 0.5);
		labelDescription.setText("Description");
		layoutAddEditBusModCompDescription.setHgap(10);
		layoutAddEditBusModCompDescription.setVgap(10);
		panelAddEditBusModCompDescription.setLayout(layoutAddEditBusModCompDescription);
		panelAddEditBusModCompDescription.setPreferredSize(new Dimension(450, 60));
		layoutEditBusModCompDescriptionContainer.setHgap(20);
		// With no horizontal scroll bar, the text pane wraps the description to the viewport
		// width.
		scrollPaneDescription.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneDescription.setBorder(BorderFactory.createLoweredBevelBorder());
		textPaneDescription.setSelectionColor(new Color(10, 36, 106));
		layoutAddEditBusModCompResources.setHgap(10);
		layoutAddEditBusModCompResources.setVgap(10);
		// The icon is loaded from a path relative to the working directory, so the dialog must be
		// started from the directory that contains Interfaccia/Icons.
		buttonAddDocLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		buttonAddDocLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddDocLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonAddDocLocation_actionPerformed(e);
			}
		});
		buttonAddDocLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		// After this button, keyboard focus jumps straight to Add/Update.
		buttonAddDocLocation.setNextFocusableComponent(buttonAdd_Update);
		buttonAddDocLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddDocLocation.setFocusPainted(false);
		panelDocLocationContainer.setLayout(layoutDocLocationContainer);
		panelDocLocationContainer.setMinimumSize(new Dimension(161, 23));
		panelDocLocationContainer.setPreferredSize(new Dimension(161, 23));
		panelDocLocation.setLayout(layoutDocLocation);
		panelDocLocation.setMinimumSize(new Dimension(26, 22));
		panelDocLocation.setPreferredSize(new Dimension(26, 22));
		labelDocLocation.setText("Doc. Files Location          ");
		panelDocBinSourceLocationContainer.setLayout(layoutDocBinSourceLocationContainer);
		// Three rows in a single column hold the source, binary and documentation rows, in the
		// order they are added below.
		layoutDocBinSourceLocationContainer.setRows(3);
		layoutDocBinSourceLocationContainer.setColumns(1);
		layoutDocBinSourceLocationContainer.setHgap(10);
		layoutDocBinSourceLocationContainer.setVgap(10);
		buttonAddBinaryLocation.setFocusPainted(false);
		buttonAddBinaryLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddBinaryLocation.setNextFocusableComponent(buttonAdd_Update);
		buttonAddBinaryLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonAddBinaryLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonAddBinaryLocation_actionPerformed(e);
			}
		});
		buttonAddBinaryLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddBinaryLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		panelBinaryLocationContainer.setPreferredSize(new Dimension(161, 23));
		panelBinaryLocationContainer.setMinimumSize(new Dimension(161, 23));
		panelBinaryLocationContainer.setLayout(layoutBinaryLocationContainer);
		panelBinaryLocation.setLayout(layoutBinaryLocation);
		panelBinaryLocation.setMinimumSize(new Dimension(26, 22));
		panelBinaryLocation.setPreferredSize(new Dimension(26, 22));
		labelBinaryLocation.setText("Binary Files Location          ");
		buttonAddSourceLocation.setFocusPainted(false);
		buttonAddSourceLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddSourceLocation.setNextFocusableComponent(buttonAdd_Update);
		buttonAddSourceLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonAddSourceLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonAddSourceLocation_actionPerformed(e);
			}
		});
		buttonAddSourceLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddSourceLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		panelSourceLocationContainer.setPreferredSize(new Dimension(161, 23));
		panelSourceLocationContainer.setMinimumSize(new Dimension(161, 23));
		panelSourceLocationContainer.setLayout(layoutSourceLocationContainer);
		panelSourceLocation.setLayout(layoutSourceLocation);
		panelSourceLocation.setMinimumSize(new Dimension(26, 22));
		panelSourceLocation.setPreferredSize(new Dimension(26, 22));
		labelSourceLocation.setText("Source Files Location          ");
		// Each remove button starts disabled and is enabled by updateRemoveButton only after its
		// combo box reports a SELECTED item.
		buttonRemoveDocLocation.setEnabled(false);
		buttonRemoveDocLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveDocLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveDocLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveDocLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveDocLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRemoveDocLocation_actionPerformed(e);
			}
		});
		buttonRemoveDocLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		buttonRemoveBinaryLocation.setEnabled(false);
		buttonRemoveBinaryLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveBinaryLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveBinaryLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveBinaryLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveBinaryLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRemoveBinaryLocation_actionPerformed(e);
			}
		});
		buttonRemoveBinaryLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		buttonRemoveSourceLocation.setEnabled(false);
		buttonRemoveSourceLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveSourceLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveSourceLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveSourceLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveSourceLocation.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRemoveSourceLocation_actionPerformed(e);
			}
		});
		buttonRemoveSourceLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		// The combo boxes start disabled. The constructor enables them when stored paths exist,
		// and addLocationItem enables them when a file is chosen.
		comboBoxSourceLocation.setEnabled(false);
		comboBoxSourceLocation.setNextFocusableComponent(buttonAddSourceLocation);
		comboBoxSourceLocation.setMaximumRowCount(5);
		comboBoxSourceLocation.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboBoxSourceLocation_itemStateChanged(e);
			}
		});
		comboBoxBinaryLocation.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboBoxBinaryLocation_itemStateChanged(e);
			}
		});
		comboBoxBinaryLocation.setMaximumRowCount(5);
		comboBoxBinaryLocation.setNextFocusableComponent(buttonAddSourceLocation);
		comboBoxBinaryLocation.setEnabled(false);
		comboBoxDocLocation.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboBoxDocLocation_itemStateChanged(e);
			}
		});
		comboBoxDocLocation.setMaximumRowCount(5);
		comboBoxDocLocation.setNextFocusableComponent(buttonAddSourceLocation);
		comboBoxDocLocation.setEnabled(false);
		// The button bar sits at the bottom, with empty labels acting as spacers at its sides and
		// below it.
		getContentPane().add(panelAddEditBusModCompButtonBar, BorderLayout.SOUTH);
		panelAddEditBusModCompButtonBar.add(empty4, BorderLayout.WEST);
		panelAddEditBusModCompButtonBar.add(empty5, BorderLayout.EAST);
		panelAddEditBusModCompButtonBar.add(panelAddEditBusModCompButtonBarContainer, BorderLayout.CENTER);
		panelAddEditBusModCompButtonBarContainer.add(buttonAdd_Update, null);
		panelAddEditBusModCompButtonBarContainer.add(buttonRemove, null);
		panelAddEditBusModCompButtonBarContainer.add(buttonCancel, null);
		panelAddEditBusModCompButtonBar.add(empty6, BorderLayout.SOUTH);
		getContentPane().add(panelAddEditBusModCompResources, BorderLayout.CENTER);
		panelAddEditBusModCompResources.add(panelAddEditBusModCompDescription, BorderLayout.NORTH);
		panelAddEditBusModCompDescription.add(panelAddEditBusModCompDescriptionContainer, BorderLayout.CENTER);
		panelAddEditBusModCompDescriptionContainer.add(labelDescription, BorderLayout.WEST);
		panelAddEditBusModCompDescriptionContainer.add(scrollPaneDescription, BorderLayout.CENTER);
		panelAddEditBusModCompDescription.add(empty7, BorderLayout.NORTH);
		// The resource tabs occupy the south of the resources panel, below the three location
		// rows, and the constructor removes them for non-role components.
		panelAddEditBusModCompResources.add(tabbedPaneResLocations, BorderLayout.SOUTH);
		panelAddEditBusModCompResources.add(panelDocBinSourceLocationContainer, BorderLayout.CENTER);
		panelDocBinSourceLocationContainer.add(panelSourceLocationContainer, null);
		panelSourceLocationContainer.add(labelSourceLocation, null);
		panelSourceLocationContainer.add(panelSourceLocation, null);
		// Each location row puts the remove button on the left, the path list in the centre and
		// the add button on the right.
		panelSourceLocation.add(buttonAddSourceLocation, BorderLayout.EAST);
		panelSourceLocation.add(buttonRemoveSourceLocation, BorderLayout.WEST);
		panelSourceLocation.add(comboBoxSourceLocation, BorderLayout.CENTER);
		panelDocBinSourceLocationContainer.add(panelBinaryLocationContainer, null);
		panelBinaryLocationContainer.add(labelBinaryLocation, null);
		panelBinaryLocationContainer.add(panelBinaryLocation, null);
		panelBinaryLocation.add(buttonAddBinaryLocation, BorderLayout.EAST);
		panelBinaryLocation.add(buttonRemoveBinaryLocation, BorderLayout.WEST);
		panelBinaryLocation.add(comboBoxBinaryLocation, BorderLayout.CENTER);
		panelDocBinSourceLocationContainer.add(panelDocLocationContainer, null);
		panelDocLocationContainer.add(labelDocLocation, null);
		panelDocLocationContainer.add(panelDocLocation, null);
		panelDocLocation.add(buttonAddDocLocation, BorderLayout.EAST);
		panelDocLocation.add(buttonRemoveDocLocation, BorderLayout.WEST);
		panelDocLocation.add(comboBoxDocLocation, BorderLayout.CENTER);
		getContentPane().add(empty8, BorderLayout.WEST);
		getContentPane().add(empty3, BorderLayout.EAST);
		scrollPaneDescription.getViewport().add(textPaneDescription, null);
	}

	/**
	 * Nothing is written back, so description and path edits made in the dialog are discarded and
	 * only the shared busModCompManaging field is cleared.
	 */
	void buttonCancel_actionPerformed(ActionEvent e) {
		((PolitellaFrame)this.getParent()).currentPrjViewing.busModCompManaging = null;
		this.dispose();
	}

	void buttonAdd_Update_actionPerformed(ActionEvent e) {
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		String textInfo = null;
		// Line breaks become spaces and the ends are trimmed, so "a\r\nb " is stored as "a  b". A
		// blank description is stored as null.
		textInfo = this.textPaneDescription.getText().replace('\n', ' ').replace('\r', ' ').trim();
		if (textInfo.compareTo("") == 0) {
			textInfo = null;
		}
		// The description and the three location lists are written before the tabs are checked, so
		// they stay updated even when a tab fails and the dialog stays open.
		pFrame.currentPrjViewing.busModCompManaging.SetBusModCompDescription(textInfo);
		// An empty combo box gives null, not an empty array.
		pFrame.currentPrjViewing.busModCompManaging.SetBusModCompSourceLoc(getComboItems(this.comboBoxSourceLocation));
		pFrame.currentPrjViewing.busModCompManaging.SetBusModCompBinaryLoc(getComboItems(this.comboBoxBinaryLocation));
		pFrame.currentPrjViewing.busModCompManaging.SetBusModCompDocLoc(getComboItems(this.comboBoxDocLocation));

		boolean allResourcesUpdatingORAdding = true;
		int i, resComponentCount = this.tabbedPaneResLocations.getTabCount();
		// Tabs are committed from the last to the first, and the loop stops at the first one that
		// returns false. i is then the 1-based position of that tab: with three tabs and a failure
		// in tab index 1, i goes 3, 2 and stops at 2.
		for (i = resComponentCount; i > 0; i--) {
			if (!((AddEditBusinessModelComponentResourcesPanel)this.tabbedPaneResLocations.getComponentAt(i - 1)).AddUpdateThisResources()) {
				allResourcesUpdatingORAdding = false;
				break;
			}
		}

		// Only when every tab commits is the component marked active, released from the shared
		// field and the view repainted.
		if (allResourcesUpdatingORAdding) {
			pFrame.currentPrjViewing.busModCompManaging.SetIsActive(true);
			pFrame.currentPrjViewing.busModCompManaging = null;
			pFrame.currentPrjViewing.repaint();
			this.dispose();
		} else {
			// The failing tab is brought to the front, and busModCompManaging stays set so the
			// user can correct it and press Add/Update again.
			this.tabbedPaneResLocations.setSelectedIndex(i - 1);
		}
	}

	/**
	 * Reachable only in edit mode, since the constructor enables Remove only when isAdding is
	 * false.
	 */
	void buttonRemove_actionPerformed(ActionEvent e) {
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		// The info tree is reloaded with null only when the removed component is the selected one,
		// and this happens before its data is reset.
		if (pFrame.currentPrjViewing.busModCompManaging.IsSelected()) {
			pFrame.currentPrjViewing.ReLoadInfoTree(null);
		}
		pFrame.currentPrjViewing.busModCompManaging.ResetAll();
		pFrame.currentPrjViewing.busModCompManaging = null;
		pFrame.currentPrjViewing.repaint();
		this.dispose();
	}

	/**
	 * Shows a file chooser that starts at the given path, or at the working directory when it is
	 * null. It returns the absolute path of an existing file, or null when the user cancels or
	 * picks exactly the path passed in.
	 */
	private String chooseFile(String selectFileYet) {
		String selectPath = null;
		if (selectFileYet == null) {
			selectPath = System.getProperty("user.dir");
		} else {
			selectPath = selectFileYet;
		}
		JFileChooser chooser = new JFileChooser(selectPath);
		if (selectFileYet != null) {
			chooser.setSelectedFile(new File(selectFileYet));
		}
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle("Select File");
		int retValue;
		// Ask again until an existing file is chosen or the dialog is cancelled
		while (true) {
			retValue = chooser.showDialog(this, "Add");
			if (retValue == JFileChooser.APPROVE_OPTION) {
				if (chooser.getSelectedFile().exists()) {
					break;
				}
			} else {
				return null;
			}
		}
		String fileForComparing;
		if (selectFileYet == null) {
			fileForComparing = "";
		} else {
			fileForComparing = selectFileYet;
		}
		// Choosing the same file that was already selected returns null, so addLocationItem adds
		// nothing.
		if (chooser.getSelectedFile().getAbsolutePath().compareTo(fileForComparing) == 0) {
			return null;
		}

		return chooser.getSelectedFile().getAbsolutePath();
	}

	/**
	 * The add, remove and item-change handlers below each pass their own combo box or remove
	 * button to one shared helper.
	 */
	void buttonAddDocLocation_actionPerformed(ActionEvent e) {
		addLocationItem(this.comboBoxDocLocation);
	}

	void buttonAddBinaryLocation_actionPerformed(ActionEvent e) {
		addLocationItem(this.comboBoxBinaryLocation);
	}

	void buttonAddSourceLocation_actionPerformed(ActionEvent e) {
		addLocationItem(this.comboBoxSourceLocation);
	}

	void comboBoxBinaryLocation_itemStateChanged(ItemEvent e) {
		updateRemoveButton(e, this.buttonRemoveBinaryLocation);
	}

	void comboBoxDocLocation_itemStateChanged(ItemEvent e) {
		updateRemoveButton(e, this.buttonRemoveDocLocation);
	}

	void buttonRemoveBinaryLocation_actionPerformed(ActionEvent e) {
		removeLocationItem(this.comboBoxBinaryLocation);
	}

	void buttonRemoveDocLocation_actionPerformed(ActionEvent e) {
		removeLocationItem(this.comboBoxDocLocation);
	}

	void buttonRemoveSourceLocation_actionPerformed(ActionEvent e) {
		removeLocationItem(this.comboBoxSourceLocation);
	}

	void comboBoxSourceLocation_itemStateChanged(ItemEvent e) {
		updateRemoveButton(e, this.buttonRemoveSourceLocation);
	}

	/**
	 * Copies the combo box items into a new array in display order, and returns null for an empty
	 * combo box. This matches the constructor, which treats a null array as no locations.
	 */
	private String[] getComboItems(JComboBox combo) {
		String[] items = null;
		int numItems = combo.getItemCount();
		if (numItems != 0) {
			items = new String[numItems];
			for (int i = 0; i < numItems; i++) {
				items[i] = (String)combo.getItemAt(i);
			}
		}
		return items;
	}

	/**
	 * The combo's selected path seeds the chooser. A new path is appended only if no item is equal
	 * to it as a string, so picking a file already in the list leaves the list unchanged.
	 */
	private void addLocationItem(JComboBox combo) {
		String newItem = null;
		newItem = chooseFile((String)combo.getSelectedItem());
		if (newItem != null) {
			// The combo is enabled before the duplicate check, so it becomes usable even when the
			// chosen path is already listed.
			combo.setEnabled(true);

			int i = 0;
			while (i < combo.getItemCount() && newItem.compareTo((String)combo.getItemAt(i)) != 0) {
				i++;
			}
			if (i == combo.getItemCount()) {
				combo.addItem(newItem);
			}
		}
	}

	/**
	 * Assumes an item is selected, which holds because the remove buttons are enabled only after a
	 * SELECTED event. Clearing the selection afterwards fires a DESELECTED event, and
	 * updateRemoveButton uses it to disable the button again.
	 */
	private void removeLocationItem(JComboBox combo) {
		combo.removeItemAt(combo.getSelectedIndex());
		combo.setSelectedIndex(-1);
		// When the last path is removed, the combo box is disabled again, matching its initial
		// state.
		if (combo.getItemCount() == 0) {
			combo.setEnabled(false);
		}
	}

	/**
	 * Ties a remove button to its combo box's selection: SELECTED enables it and DESELECTED
	 * disables it, and any other state change is ignored.
	 */
	private void updateRemoveButton(ItemEvent e, JButton button) {
		switch (e.getStateChange()) {
			case ItemEvent.SELECTED:
				button.setEnabled(true);
				break;
			case ItemEvent.DESELECTED:
				button.setEnabled(false);
				break;
		}
	}

	/**
	 * Renders each path as plain text and sets the popup list's tooltip to the selected path, so a
	 * long path can be read in full.
	 */
	class MyCellRenderer extends JLabel implements ListCellRenderer {
		public MyCellRenderer() {
			// Opacity is required for the selection and background colours set below to be
			// painted.
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// An empty combo box renders its current value as null
			setText(value == null ? "" : value.toString());
			// The tooltip follows the list's selection rather than the cell being painted, and it
			// is cleared when nothing is selected.
			if (list.getSelectedIndex() != -1) {
				list.setToolTipText(list.getSelectedValue().toString());
			} else {
				list.setToolTipText(null);
			}
			return this;
		}
	}
}
