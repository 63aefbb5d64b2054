/*
 * Edits one resource entry of a BusinessModelComponent: a free-text description and three lists of
 * file paths for source, binary and documentation files. The constructor stores the component and
 * link id, builds the layout through jbInit, then loads the stored description and paths for that
 * link into the text pane and the three combo boxes. Each list has an add button, which opens a
 * file chooser and appends a new path that isn't already listed, and a remove button, which is
 * enabled only while an item is selected. AddUpdateThisResources writes the edited text and lists
 * back through the component's setters for the same link id; no other method here writes to the
 * component.
 */
package Interfaccia;

import Utility.BusinessModelComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * The layout fields are wired only in jbInit; the three combo boxes hold String paths, which
 * getComboItems and addLocation cast back to String.
 */
public class AddEditBusinessModelComponentResourcesPanel extends JPanel
{
	BorderLayout layoutRoot = new BorderLayout();
	JButton buttonAddSourceLocation = new JButton();
	JPanel panelDocLocation = new JPanel();
	JButton buttonAddBinaryLocation = new JButton();
	BorderLayout layoutSourceLocation = new BorderLayout();
	JLabel labelDocLocation = new JLabel();
	BorderLayout layoutBinaryLocation = new BorderLayout();
	JPanel panelAddEditBusModCompLocations = new JPanel();
	JLabel labelSourceLocation = new JLabel();
	JPanel panelSourceLocation = new JPanel();
	JLabel labelBinaryLocation = new JLabel();
	GridLayout layoutAddEditBusModCompLocation = new GridLayout();
	BorderLayout layoutDocLocation = new BorderLayout();
	JButton buttonAddDocLocation = new JButton();
	JPanel panelBinaryLocation = new JPanel();
	JLabel empty1 = new JLabel();
	JLabel empty2 = new JLabel();
	JLabel empty3 = new JLabel();
	JLabel empty7 = new JLabel();
	BorderLayout layoutEditBusModCompDescriptionContainer = new BorderLayout();
	JTextPane textPaneDescription = new JTextPane ();
	JPanel panelAddEditBusModCompDescriptionContainer = new JPanel();
	JLabel empty4 = new JLabel();
	JLabel labelDescription = new JLabel();
	JLabel empty5 = new JLabel();
	JScrollPane scrollPaneDescription = new JScrollPane();
	JPanel panelAddEditBusModCompDescription = new JPanel();
	BorderLayout layoutAddEditBusModCompDescription = new BorderLayout();
	/**
	 * Each location combo starts disabled (set in jbInit), becomes enabled once a path is loaded
	 * or added, and is disabled again by removeSelectedItem when it empties.
	 */
	JComboBox comboBoxSourceLocation = new JComboBox();
	JButton buttonRemoveSourceLocation = new JButton();
	JComboBox comboBoxBinaryLocation = new JComboBox();
	JComboBox comboBoxDocLocation = new JComboBox();
	JButton buttonRemoveBinaryLocation = new JButton();
	JButton buttonRemoveDocLocation = new JButton();

	/**
	 * The component and link id kept from the constructor are used by AddUpdateThisResources,
	 * which passes the link id to every setter; the -1 default is overwritten in the constructor
	 * before any use.
	 */
	private BusinessModelComponent busModComp = null;
	private short busModCompLink = -1;
	
	public AddEditBusinessModelComponentResourcesPanel(BusinessModelComponent curr,short busModCompIDLink)
	{
		busModComp = curr;
		busModCompLink = busModCompIDLink;
		
		try
		{
			jbInit();
			// The renderers are installed after jbInit so each combo's popup shows the selected
			// path as a tooltip. If jbInit throws, these lines are skipped and the exception is
			// only printed, so the constructor still goes on to load the data.
			comboBoxSourceLocation.setRenderer(new MyCellRenderer());
			comboBoxBinaryLocation.setRenderer(new MyCellRenderer());
			comboBoxDocLocation.setRenderer(new MyCellRenderer());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// curr is dereferenced here outside the try with no null check, so the component must not
		// be null. A null description leaves the text pane empty.
		String textInfo = curr.GetBusModComp_1_ResDescription(busModCompIDLink);
		if(textInfo!=null)
			textPaneDescription.setText(textInfo);
		
		String [] arrayOfTextInfo = null;
		// A null array means no stored paths, so the combo stays disabled as jbInit left it; a
		// non-null but empty array still enables it with no items.
		if((arrayOfTextInfo = curr.GetBusModComp_1_ResSourceLoc(busModCompIDLink))!=null)
		{
			for(int i=0; i<arrayOfTextInfo.length; i++)
				comboBoxSourceLocation.addItem(arrayOfTextInfo[i]);
			
			// Adding the first item makes it the selection, which fires the item listener
			// registered in jbInit and so enables the matching remove button.
			comboBoxSourceLocation.setEnabled(true);
		}

		if((arrayOfTextInfo = curr.GetBusModComp_1_ResBinaryLoc(busModCompIDLink))!=null)
		{
			for(int i=0; i<arrayOfTextInfo.length; i++)
				comboBoxBinaryLocation.addItem(arrayOfTextInfo[i]);
			
			comboBoxBinaryLocation.setEnabled(true);
		}

		if((arrayOfTextInfo = curr.GetBusModComp_1_ResDocLoc(busModCompIDLink))!=null)
		{
			for(int i=0; i<arrayOfTextInfo.length; i++)
				comboBoxDocLocation.addItem(arrayOfTextInfo[i]);
			
			comboBoxDocLocation.setEnabled(true);
		}
	}

	void jbInit() throws Exception
	{
		panelDocLocation.setLayout(layoutDocLocation);
		// ImageIcon loads from a file path relative to the working directory; a missing file gives
		// an icon with no image rather than an exception.
		buttonAddSourceLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		buttonAddSourceLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAddSourceLocation_actionPerformed(e);
			}
		});
		buttonAddSourceLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddSourceLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonAddSourceLocation.setNextFocusableComponent(buttonRemoveBinaryLocation);
		buttonAddSourceLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddSourceLocation.setToolTipText("Click it to add a file");
		layoutRoot.setHgap(10);
		layoutRoot.setVgap(10);
		setLayout(layoutRoot);
		buttonAddBinaryLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		buttonAddBinaryLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddBinaryLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAddBinaryLocation_actionPerformed(e);
			}
		});
		buttonAddBinaryLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonAddBinaryLocation.setNextFocusableComponent(buttonRemoveDocLocation);
		buttonAddBinaryLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddBinaryLocation.setToolTipText("Click it to add a file");
		labelDocLocation.setText("Doc. Files Location");
		panelAddEditBusModCompLocations.setLayout(layoutAddEditBusModCompLocation);
		panelAddEditBusModCompLocations.setPreferredSize(new Dimension(450, 90));
		labelSourceLocation.setAlignmentX((float) 0.5);
		labelSourceLocation.setText("Source Files Location");
		panelSourceLocation.setLayout(layoutSourceLocation);
		labelBinaryLocation.setText("Binary Files Location");
		// Three rows of two cells: each row holds a label on the left and its location panel on
		// the right.
		layoutAddEditBusModCompLocation.setRows(3);
		layoutAddEditBusModCompLocation.setColumns(2);
		layoutAddEditBusModCompLocation.setVgap(10);
		buttonAddDocLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
		buttonAddDocLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonAddDocLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAddDocLocation_actionPerformed(e);
			}
		});
		buttonAddDocLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonAddDocLocation.setNextFocusableComponent(this);
		buttonAddDocLocation.setPreferredSize(new Dimension(22, 20));
		buttonAddDocLocation.setToolTipText("Click it to add a file");
		buttonAddDocLocation.setFocusPainted(false);
		panelBinaryLocation.setLayout(layoutBinaryLocation);
		layoutEditBusModCompDescriptionContainer.setHgap(20);
		textPaneDescription.setSelectionColor(new Color((short) 10, (short) 36, (short) 106));
	    
		panelAddEditBusModCompDescriptionContainer.setLayout(layoutEditBusModCompDescriptionContainer);
		labelDescription.setAlignmentX((float) 0.5);
		labelDescription.setText("Description");
		scrollPaneDescription.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneDescription.setBorder(BorderFactory.createLoweredBevelBorder());
		panelAddEditBusModCompDescription.setLayout(layoutAddEditBusModCompDescription);
		panelAddEditBusModCompDescription.setPreferredSize(new Dimension(450, 60));
		layoutAddEditBusModCompDescription.setHgap(10);
		layoutAddEditBusModCompDescription.setVgap(10);
		// Equal maximum and minimum sizes of 470 by 170 keep the panel at that size in layouts
		// that honour them.
		setMaximumSize(new Dimension(470, 170));
		setMinimumSize(new Dimension(470, 170));
		comboBoxSourceLocation.setEnabled(false);
		comboBoxSourceLocation.setNextFocusableComponent(buttonAddSourceLocation);
		comboBoxSourceLocation.setMaximumRowCount(5);
		comboBoxSourceLocation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				comboBoxSourceLocation_itemStateChanged(e);
			}
		});
		buttonRemoveSourceLocation.setEnabled(false);
		buttonRemoveSourceLocation.setNextFocusableComponent(comboBoxSourceLocation);
		buttonRemoveSourceLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveSourceLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveSourceLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveSourceLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveSourceLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemoveSourceLocation_actionPerformed(e);
			}
		});
		buttonRemoveSourceLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		comboBoxBinaryLocation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				comboBoxBinaryLocation_itemStateChanged(e);
			}
		});
		comboBoxBinaryLocation.setMaximumRowCount(5);
		comboBoxBinaryLocation.setNextFocusableComponent(buttonAddBinaryLocation);
		comboBoxBinaryLocation.setEnabled(false);
		comboBoxDocLocation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				comboBoxDocLocation_itemStateChanged(e);
			}
		});
		comboBoxDocLocation.setMaximumRowCount(5);
		comboBoxDocLocation.setNextFocusableComponent(buttonAddDocLocation);
		comboBoxDocLocation.setEnabled(false);
		buttonRemoveBinaryLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		buttonRemoveBinaryLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemoveBinaryLocation_actionPerformed(e);
			}
		});
		buttonRemoveBinaryLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveBinaryLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveBinaryLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveBinaryLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveBinaryLocation.setNextFocusableComponent(comboBoxBinaryLocation);
		buttonRemoveBinaryLocation.setEnabled(false);
		buttonRemoveDocLocation.setIcon(new ImageIcon("Interfaccia/Icons/DeleteSmall.gif"));
		buttonRemoveDocLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemoveDocLocation_actionPerformed(e);
			}
		});
		buttonRemoveDocLocation.setMargin(new Insets(2, 2, 2, 2));
		buttonRemoveDocLocation.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonRemoveDocLocation.setPreferredSize(new Dimension(22, 20));
		buttonRemoveDocLocation.setToolTipText("Click it to remove selected file");
		buttonRemoveDocLocation.setNextFocusableComponent(comboBoxDocLocation);
		buttonRemoveDocLocation.setEnabled(false);
		// GridLayout fills cells row by row in add order, so each label must be added just before
		// its location panel or the rows would mismatch.
		add(panelAddEditBusModCompLocations, BorderLayout.CENTER);
		panelAddEditBusModCompLocations.add(labelSourceLocation, null);
		panelAddEditBusModCompLocations.add(panelSourceLocation, null);
		// In each row the add button sits east, the combo in the centre and the remove button
		// west.
		panelSourceLocation.add(buttonAddSourceLocation, BorderLayout.EAST);
		panelSourceLocation.add(comboBoxSourceLocation, BorderLayout.CENTER);
		panelSourceLocation.add(buttonRemoveSourceLocation, BorderLayout.WEST);
		panelAddEditBusModCompLocations.add(labelBinaryLocation, null);
		panelAddEditBusModCompLocations.add(panelBinaryLocation, null);
		panelBinaryLocation.add(buttonAddBinaryLocation, BorderLayout.EAST);
		panelBinaryLocation.add(comboBoxBinaryLocation, BorderLayout.CENTER);
		panelBinaryLocation.add(buttonRemoveBinaryLocation, BorderLayout.WEST);
		panelAddEditBusModCompLocations.add(labelDocLocation, null);
		panelAddEditBusModCompLocations.add(panelDocLocation, null);
		panelDocLocation.add(buttonAddDocLocation, BorderLayout.EAST);
		panelDocLocation.add(comboBoxDocLocation, BorderLayout.CENTER);
		panelDocLocation.add(buttonRemoveDocLocation, BorderLayout.WEST);
		// The empty labels only fill BorderLayout slots; with the 10-pixel gaps set above they pad
		// the panel's edges.
		add(empty1, BorderLayout.SOUTH);
		add(empty2, BorderLayout.WEST);
		add(empty3, BorderLayout.EAST);
		add(panelAddEditBusModCompDescription, BorderLayout.NORTH);
		panelAddEditBusModCompDescription.add(empty5, BorderLayout.WEST);
		panelAddEditBusModCompDescription.add(empty4, BorderLayout.EAST);
		panelAddEditBusModCompDescription.add(panelAddEditBusModCompDescriptionContainer, BorderLayout.CENTER);
		panelAddEditBusModCompDescriptionContainer.add(labelDescription, BorderLayout.WEST);
		panelAddEditBusModCompDescriptionContainer.add(scrollPaneDescription, BorderLayout.CENTER);
		panelAddEditBusModCompDescription.add(empty7, BorderLayout.NORTH);
		// The text pane goes in the viewport so a long description scrolls vertically; the
		// horizontal scroll bar was turned off above.
		scrollPaneDescription.getViewport().add(textPaneDescription, null);
	}

	/**
	 * The three add handlers differ only in which combo they pass to addLocation.
	 */
	void buttonAddSourceLocation_actionPerformed(ActionEvent e) {
		addLocation(comboBoxSourceLocation);
	}

	void buttonAddBinaryLocation_actionPerformed(ActionEvent e) {
		addLocation(comboBoxBinaryLocation);
	}

	void buttonAddDocLocation_actionPerformed(ActionEvent e) {
		addLocation(comboBoxDocLocation);
	}

	// Returns the chosen file's absolute path, or null if cancelled or unchanged
	private String chooseFile(String selectFileYet)
	{
		String selectPath = null,fileForComparing;
		int retValue;
		
		// A selected path seeds the dialog; JFileChooser uses the parent folder when given a file,
		// and setSelectedFile then preselects that file.
		if(selectFileYet == null)
			selectPath = System.getProperty("user.dir");
		else
			selectPath = selectFileYet;
		
		JFileChooser chooser = new JFileChooser(selectPath);

		if(selectFileYet!=null)
			chooser.setSelectedFile(new File(selectFileYet));

		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle("Select File");

		// The dialog reopens while the chosen file doesn't exist, for example a typed name that
		// matches no file; cancelling or closing returns null at once.
		do
		{
			retValue = chooser.showDialog(this,"Add");
			if(retValue!=JFileChooser.APPROVE_OPTION)
				return null;
			
		}while(!(chooser.getSelectedFile().exists()));

		// Picking the file that was already selected counts as no change: with "/a/b.txt" selected
		// and chosen again, the paths compare equal and null is returned, so nothing is added.
		// With no prior selection the path is compared with "", which an absolute path never
		// equals.
		if(selectFileYet == null)
			fileForComparing = "";
		else
			fileForComparing = selectFileYet;
		
		if(chooser.getSelectedFile().getAbsolutePath().compareTo(fileForComparing)==0)
			return null;
		else
			return chooser.getSelectedFile().getAbsolutePath();
	}
	
	/**
	 * Copies the panel's current text and lists into the component for the stored link id,
	 * replacing what was there; it always returns true.
	 */
	boolean AddUpdateThisResources()
	{
		String textInfo = null;

		// Each line-break character becomes one space before trimming, so "a\r\nb\n" is stored as
		// "a  b"; text that is blank after trimming is stored as null.
		textInfo = textPaneDescription.getText().replace('\n',' ').replace('\r',' ').trim();
		if(textInfo.compareTo("")==0)
			textInfo = null;
		busModComp.SetBusModComp_1_ResDescription(textInfo,busModCompLink);
		
		// An empty combo is passed as null, the same value the constructor treats as having no
		// stored paths.
		busModComp.SetBusModComp_1_ResSourceLoc(getComboItems(comboBoxSourceLocation),busModCompLink);
		busModComp.SetBusModComp_1_ResBinaryLoc(getComboItems(comboBoxBinaryLocation),busModCompLink);
		busModComp.SetBusModComp_1_ResDocLoc(getComboItems(comboBoxDocLocation),busModCompLink);
		
		return true;
	}
	
	/**
	 * The three item handlers share setButtonEnabledByState, each tying one combo to its own
	 * remove button.
	 */
	void comboBoxBinaryLocation_itemStateChanged(ItemEvent e) {
		setButtonEnabledByState(e,buttonRemoveBinaryLocation);
	}

	void comboBoxDocLocation_itemStateChanged(ItemEvent e) {
		setButtonEnabledByState(e,buttonRemoveDocLocation);
	}

	void buttonRemoveBinaryLocation_actionPerformed(ActionEvent e) {
		removeSelectedItem(comboBoxBinaryLocation);
	}

	void buttonRemoveDocLocation_actionPerformed(ActionEvent e) {
		removeSelectedItem(comboBoxDocLocation);
	}

	void buttonRemoveSourceLocation_actionPerformed(ActionEvent e) {
		removeSelectedItem(comboBoxSourceLocation);
	}

	void comboBoxSourceLocation_itemStateChanged(ItemEvent e) {
		setButtonEnabledByState(e,buttonRemoveSourceLocation);
	}
	
	// Returns null when the combo is empty
	private String [] getComboItems(JComboBox combo)
	{
		String [] items = null;
		int numItems = combo.getItemCount();
		
		if(numItems!=0)
		{
			items = new String[numItems];
			
			// The cast needs every item to be a String; this class adds only String paths.
			for(int i=0; i<numItems; i++)
				items[i] = (String) combo.getItemAt(i);
		}
		
		return items;
	}

	private void addLocation(JComboBox combo)
	{
		// The current selection seeds the chooser, so the dialog opens at that path's folder; an
		// empty combo gives null and the dialog opens at the working directory.
		String newItem = chooseFile((String) combo.getSelectedItem());
		
		if(newItem!=null)
		{
			// Enabling here makes a previously empty, disabled combo usable once it gains its
			// first path.
			combo.setEnabled(true);
			
			int i = 0;

			// Add the path only if it is not already listed
			for(i=0; i<combo.getItemCount(); i++)
				if(newItem.compareTo((String)combo.getItemAt(i))==0)
					break;

			// i reaches the item count only when no item matched: with two items and a new path, i
			// ends at 2 and the path is appended. A duplicate leaves the list unchanged, and
			// appending to a non-empty combo keeps the current selection.
			if(i==combo.getItemCount())
				combo.addItem(newItem);
		}
	}
	
	private void removeSelectedItem(JComboBox combo)
	{
		// Expects a selected item, since the remove buttons that call this are enabled only after
		// a SELECTED event.
		combo.removeItemAt(combo.getSelectedIndex());
		// Removing the selected item makes the model select a neighbouring one; setting -1 clears
		// that selection, firing DESELECTED so the remove button is disabled until the user picks
		// again.
		combo.setSelectedIndex(-1);
		if(combo.getItemCount()==0)
			combo.setEnabled(false);
	}
	
	/**
	 * A selection change fires DESELECTED for the old item and then SELECTED for the new one, so
	 * the button ends enabled whenever some item is still selected and disabled when none is.
	 */
	private void setButtonEnabledByState(ItemEvent e, JButton button)
	{
		switch(e.getStateChange())
		{
			case ItemEvent.SELECTED:
			{
				button.setEnabled(true);
				break;
			}
				
			case ItemEvent.DESELECTED:
			{
				button.setEnabled(false);
			}
		}
	}
	
	/**
	 * One renderer is made per combo, and the same label is reused for every cell it paints, so
	 * its colours and text are reset on each call.
	 */
	class MyCellRenderer extends JLabel implements ListCellRenderer
	{
		public MyCellRenderer ()
		{
			// A JLabel is transparent by default; it must be opaque for the selection background
			// to be painted.
			setOpaque(true);
		}
		
	    /*
	     * Renders the value as text and shows the selected
	     * entry's full text as the list's tooltip.
	     */
	    public Component getListCellRendererComponent(
	                                       JList list,
	                                       Object value,
	                                       int index,
	                                       boolean isSelected,
	                                       boolean cellHasFocus) {
	        if (isSelected)
	        {
	            setBackground(list.getSelectionBackground());
	            setForeground(list.getSelectionForeground());
	        }
	        else
	        {
	            setBackground(list.getBackground());
	            setForeground(list.getForeground());
	        }

	        // The combo also renders its displayed value with a null value when nothing is
	        // selected, which shows as empty text.
	        setText(value == null ? "" : value.toString());
	       
	        // The tooltip follows the list's selected entry, not the cell being painted, so every
	        // cell shows the same tooltip: the full path of the selected item, even when the combo
	        // cuts the text short.
	        if(list.getSelectedIndex()!=-1)
	        	list.setToolTipText(list.getSelectedValue().toString());
	        else
	        	list.setToolTipText(null);
	        
	        return this;
	    }
	    
	}
}
