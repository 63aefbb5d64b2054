/*
 * Gathers search criteria for projects, namely a commercial type, an architectural type, one
 * business component and an optional description, in a modal dialog and passes them to the user
 * interface of the owning frame. The constructor splits the third ProjectType list between a
 * business-role combo and a business-relationship combo, builds the layout through jbInit, centres
 * the dialog and shows it. Two grouped radio buttons decide which of those two combos is enabled,
 * and the OK handler reads the business component only from the enabled one. Each combo index is
 * turned into a search code by shifting it so that the first entry of each list yields -1.
 */
package Interfaccia;

import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/***************************************************************************************
 * Questa classe costruisce la finestra di dialogo che permette all'utenza di cercare progetti secondo un certo metadato
 *
 ***************************************************************************************/
class NewSearchDialog extends JDialog
{
	/**
	 * Root layout of the content pane: button bar south, option panels in the centre, empty labels
	 * west, east and north as margins.
	 */
	BorderLayout layoutNewSearch = new BorderLayout();
	JPanel panelButtonBar = new JPanel();
	JPanel panelProjectOption = new JPanel();
	/***************************************************************************************
	 * Questi Label vuoti sono utilizzati per dare lo spazio in piu', in quanto i componenti dove sono inseriti non possono essere ridimensionati
	 ***************************************************************************************/
	JLabel empty1 = new JLabel();
	JLabel empty2 = new JLabel();
	BorderLayout layoutButtonBar = new BorderLayout();
	JPanel panelButtonBarContainer = new JPanel();
	JButton buttonOK = new JButton();
	JButton buttonCancel = new JButton();
	GridLayout layoutButtonBarContainer = new GridLayout();
	/***************************************************************************************
	 * Questi Label vuoti sono utilizzati per dare lo spazio in piu', in quanto i componenti dove sono inseriti non possono essere ridimensionati
	 ***************************************************************************************/
	JLabel empty4 = new JLabel();
	JLabel empty5 = new JLabel();
	JLabel empty6 = new JLabel();
	JPanel panelProjectModel = new JPanel();
	JPanel panelProjectDescr = new JPanel();
	JScrollPane projectDescrScrollPane = new JScrollPane();
	JTextPane projectDescriptionTextPane = new JTextPane();
	JLabel labelProjectDescription = new JLabel();
	BorderLayout layoutProjectOption = new BorderLayout();
	JPanel panelProjectArchitecturalModel = new JPanel();
	JPanel panelProjectCommercialModel = new JPanel();
	JLabel labelProjectCommercialModel = new JLabel();
	/***************************************************************************************
	 * Combo-box per l'inserimento dell' Architectural Model del progetto
	 ***************************************************************************************/
	JComboBox comboBoxProjectArchitecturalModel = null;
	/***************************************************************************************
	 * Combo-box per l'inserimento del Commercial Model del progetto
	 ***************************************************************************************/
	JComboBox comboBoxProjectCommercialModel = null;
	BorderLayout layoutProjectModel = new BorderLayout();
	BorderLayout layoutProjectDescr = new BorderLayout();
	JPanel panelProjectBusMod = new JPanel();
	BorderLayout layoutProjectBusMod = new BorderLayout();
	/**
	 * Holds the two radio buttons so that selecting one clears the other.
	 */
	ButtonGroup buttonGroupBusComponentType = new ButtonGroup();
	/***************************************************************************************
	 * Questi Label vuoti sono utilizzati per dare lo spazio in piu', in quanto i componenti dove sono inseriti non possono essere ridimensionati
	 ***************************************************************************************/
	JLabel empty3 = new JLabel();
	JPanel panelProjectBusModelCompSelec = new JPanel();
	JPanel panelProjectBusModCompType = new JPanel();
	BorderLayout layoutProjectBusModelCompSelec = new BorderLayout();
	BorderLayout layoutProjectBusModCompType = new BorderLayout();
	JRadioButton radioButtonBusRelationship = new JRadioButton();
	/***************************************************************************************
	 * Combo-box per l'inserimento del tipo di elemento di business nel caso sia scelta una relazione di business nel progetto
	 ***************************************************************************************/
	JComboBox comboBoxBusRelationship = null;
	JLabel labelProjectArchitecturalModel = new JLabel();
	BorderLayout layoutProjectCommercialModel = new BorderLayout();
	BorderLayout layoutProjectArchitecturalModel = new BorderLayout();
	JRadioButton radioButtonBusRole = new JRadioButton();
	/***************************************************************************************
	 * Combo-box per l'inserimento del tipo di ruolo di business nel progetto
	 ***************************************************************************************/
	JComboBox comboBoxBusRole = null;
	/***************************************************************************************
	 * Il costruttore comprende l'inizializzazzione delle variabili della classe e la costruzione dei componenti
	 ***************************************************************************************/
	public NewSearchDialog(PolitellaFrame pFrame)
	{
		// The frame passed here becomes the owner that the OK handler reads back through
		// getParent.
		super(pFrame);
		try
		{
			/***************************************************************************************
			 * Si inserisce l'elenco dei commercial model nella combo del tipo del progetto
			 ***************************************************************************************/
			comboBoxProjectCommercialModel = new JComboBox(ProjectType.prjTypeDescription[0]);
			/***************************************************************************************
			 * Si inserisce l'elenco degli architectural model nella combo dell' architectural model del progetto
			 ***************************************************************************************/
			comboBoxProjectArchitecturalModel = new JComboBox(ProjectType.prjTypeDescription[1]);
			// Unlike the new-project dialog, the first entry of each ProjectType list is kept
			// here; the OK handler subtracts one from every index instead.
			Vector busComp=new Vector();
			// Entries 0 to 4 of this array feed the role combo, entries 5 up to length-3 the
			// relationship combo, and the last two entries appear in neither; with 20 entries, for
			// example, the relationship combo gets indices 5 to 17, 13 items.
			String[] busCompDescr=ProjectType.prjTypeDescription[2];
			// Needs at least five entries in the array; a shorter one throws inside the try, and
			// the dialog is then never shown.
			for(int i=0;i<5;i++)busComp.add(busCompDescr[i]);
			/***************************************************************************************
			 * Si inserisce l'elenco degli elementi business role nella combo del tipo dei componenti di business
			 ***************************************************************************************/
			comboBoxBusRole = new JComboBox((Vector)(busComp.clone()));
			// The role combo was built from a clone because JComboBox(Vector) uses the given
			// vector as its list; without the clone, this clear and the refill below would empty
			// the role combo and then fill it with relationship entries.
			busComp.clear();
			// The emptied vector is reused, and the relationship combo keeps this very vector as
			// its data.
			for(int i=5;i<busCompDescr.length-2;i++)busComp.add(busCompDescr[i]);
			/***************************************************************************************
			 * Si inserisce l'elenco degli elementi business relationship nella combo del tipo dei componenti di business
			 ***************************************************************************************/            
			comboBoxBusRelationship = new JComboBox(busComp);
			// jbInit configures all four combo boxes, so they must be built before it runs.
			jbInit();
			pack();
			/***************************************************************************************
			 * Si centra la finestra nello schermo
			 ***************************************************************************************/
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			if (frameSize.height > screenSize.height)
			{
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width)
			{
				frameSize.width = screenSize.width;
			}
			this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			// Blocks here until Cancel or OK disposes the dialog, because jbInit made it modal.
			this.setVisible(true);
		}
		catch (Exception ex)
		{
			// A failure while building the dialog is only printed and the dialog is then not
			// shown.
			ex.printStackTrace();
		}
	}
	/***************************************************************************************
	 * La jbInit(), contenente tutta un serie di setting dei componenti, permette la costruzione fisica dell'interfaccia grafica
	 ***************************************************************************************/
	void jbInit() throws Exception
	{
		this.getContentPane().setLayout(layoutNewSearch);
		// With the close box doing nothing, only Cancel and OK close the dialog, both through
		// dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(true);
		setTitle("Search a Project");
		panelButtonBar.setLayout(layoutButtonBar);
		panelProjectOption.setLayout(layoutProjectOption);
		layoutNewSearch.setHgap(10);
		layoutNewSearch.setVgap(10);
		buttonOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						buttonOK_actionPerformed(e);
					}
				});
		buttonOK.setText("OK");
		buttonCancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						buttonCancel_actionPerformed(e);
					}
				});
		buttonCancel.setText("Cancel");
		panelButtonBarContainer.setLayout(layoutButtonBarContainer);
		layoutButtonBarContainer.setColumns(2);
		layoutButtonBarContainer.setHgap(100);
		layoutButtonBarContainer.setVgap(10);
		layoutButtonBar.setHgap(10);
		layoutButtonBar.setVgap(10);
		// No horizontal scroll bar, so long descriptions wrap and scroll vertically only.
		projectDescrScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		projectDescrScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		projectDescriptionTextPane.setSelectionColor(new Color(100, 36, 106));
		labelProjectDescription.setToolTipText("Give a short description of the project to search");
		labelProjectDescription.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectDescription.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectDescription.setText("Description           ");
		layoutProjectOption.setHgap(5);
		layoutProjectOption.setVgap(5);
		labelProjectCommercialModel.setToolTipText("Choice the type of the project to search");
		labelProjectCommercialModel.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectCommercialModel.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectCommercialModel.setText("Commercial Type");
		comboBoxProjectArchitecturalModel.setDoubleBuffered(true);
		panelProjectModel.setLayout(layoutProjectModel);
		layoutProjectModel.setHgap(5);
		layoutProjectModel.setVgap(5);
		panelProjectCommercialModel.setLayout(layoutProjectCommercialModel);
		panelProjectArchitecturalModel.setLayout(layoutProjectArchitecturalModel);
		panelProjectDescr.setLayout(layoutProjectDescr);
		layoutProjectDescr.setHgap(10);
		layoutProjectDescr.setVgap(10);
		panelProjectDescr.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		panelProjectDescr.setPreferredSize(new Dimension(118, 100));
		// The business panel puts the radio buttons in a column on the west and the two combos in
		// the centre, role above relationship.
		panelProjectBusMod.setLayout(layoutProjectBusMod);
		empty3.setToolTipText("");
		panelProjectBusModelCompSelec.setLayout(layoutProjectBusModelCompSelec);
		panelProjectBusModCompType.setLayout(layoutProjectBusModCompType);
		radioButtonBusRelationship.setText("Bus. Relationship");
		radioButtonBusRelationship.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						radioButtonBusRelationship_actionPerformed(e);
					}
				});
		panelProjectBusMod.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		comboBoxProjectCommercialModel.setDoubleBuffered(true);
		// The popup shows up to 9 entries before a scroll bar appears.
		comboBoxProjectCommercialModel.setMaximumRowCount(9);
		labelProjectArchitecturalModel.setText("Architectural Type");
		labelProjectArchitecturalModel.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectArchitecturalModel.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectArchitecturalModel.setToolTipText("Choice the type of the project to search");
		layoutProjectCommercialModel.setHgap(10);
		layoutProjectCommercialModel.setVgap(10);
		panelProjectCommercialModel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		layoutProjectArchitecturalModel.setHgap(10);
		layoutProjectArchitecturalModel.setVgap(10);
		// Role is the starting choice and the relationship combo is disabled below, so from the
		// start exactly one of the two business combos is enabled.
		radioButtonBusRole.setSelected(true);
		radioButtonBusRole.setText("Business Role");
		radioButtonBusRole.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						radioButtonBusRole_actionPerformed(e);
					}
				});
		panelProjectArchitecturalModel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		comboBoxBusRelationship.setEnabled(false);
		// Popup heights: up to 5 rows for roles, up to 14 for relationships.
		comboBoxBusRole.setMaximumRowCount(5);
		comboBoxBusRelationship.setMaximumRowCount(14);
		// From here on components are attached to their containers, after every layout manager was
		// assigned above.
		this.getContentPane().add(panelButtonBar, BorderLayout.SOUTH);
		panelButtonBar.add(panelButtonBarContainer, BorderLayout.CENTER);
		panelButtonBarContainer.add(buttonOK, null);
		panelButtonBarContainer.add(buttonCancel, null);
		panelButtonBar.add(empty4, BorderLayout.EAST);
		panelButtonBar.add(empty5, BorderLayout.WEST);
		panelButtonBar.add(empty6, BorderLayout.SOUTH);
		// The option panel holds the model panel on top, the description in the middle and the
		// business panel at the bottom.
		this.getContentPane().add(panelProjectOption, BorderLayout.CENTER);
		panelProjectOption.add(panelProjectModel, BorderLayout.NORTH);
		panelProjectModel.add(panelProjectCommercialModel, BorderLayout.NORTH);
		panelProjectCommercialModel.add(labelProjectCommercialModel, BorderLayout.WEST);
		panelProjectCommercialModel.add(comboBoxProjectCommercialModel, BorderLayout.CENTER);
		panelProjectModel.add(panelProjectArchitecturalModel, BorderLayout.CENTER);
		panelProjectArchitecturalModel.add(comboBoxProjectArchitecturalModel, BorderLayout.CENTER);
		panelProjectArchitecturalModel.add(labelProjectArchitecturalModel, BorderLayout.WEST);
		panelProjectOption.add(panelProjectDescr, BorderLayout.CENTER);
		panelProjectDescr.add(labelProjectDescription, BorderLayout.WEST);
		panelProjectDescr.add(projectDescrScrollPane, BorderLayout.CENTER);
		panelProjectOption.add(panelProjectBusMod, BorderLayout.SOUTH);
		panelProjectBusMod.add(panelProjectBusModelCompSelec, BorderLayout.CENTER);
		// Relationship combo in the lower slot and role combo in the upper one, lined up with
		// their radio buttons on the west.
		panelProjectBusModelCompSelec.add(comboBoxBusRelationship, BorderLayout.SOUTH);
		panelProjectBusModelCompSelec.add(comboBoxBusRole, BorderLayout.NORTH);
		panelProjectBusMod.add(panelProjectBusModCompType, BorderLayout.WEST);
		panelProjectBusModCompType.add(radioButtonBusRelationship, BorderLayout.CENTER);
		panelProjectBusModCompType.add(radioButtonBusRole, BorderLayout.NORTH);
		projectDescrScrollPane.getViewport().add(projectDescriptionTextPane, null);
		this.getContentPane().add(empty1, BorderLayout.WEST);
		this.getContentPane().add(empty2, BorderLayout.EAST);
		this.getContentPane().add(empty3, BorderLayout.NORTH);
		// The group only makes the radio buttons exclusive; enabling and disabling the combos is
		// done by their own action listeners.
		buttonGroupBusComponentType.add(radioButtonBusRelationship);
		buttonGroupBusComponentType.add(radioButtonBusRole);
	}
	/***************************************************************************************
	 * Il buttonCancel_actionPerformed(), chiude la finestra di dialogo
	 ***************************************************************************************/
	void buttonCancel_actionPerformed(ActionEvent e)
	{
		// Closes without starting any search and without passing anything to the user interface.
		this.dispose();
	}
	/***************************************************************************************
	 * Il buttonOK_actionPerformed(), lancia la ricerca secondo i metadati presenti
	 ***************************************************************************************/
	void buttonOK_actionPerformed(ActionEvent e)
	{
		// The owner given in the constructor, used to reach the user interface.
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		// Three codes: commercial type, architectural type and business component. Each combo
		// starts with its first entry selected, so an untouched combo yields -1.
		short[] prjIndexTypes = new short[3];
		// Index minus one: first entry gives -1, second gives 0, and so on. This matches the value
		// the new-project dialog produces for the same ProjectType entry, since that dialog drops
		// the first entry instead.
		prjIndexTypes[0] = (short)((comboBoxProjectCommercialModel.getSelectedIndex()-1));
		prjIndexTypes[1] = (short)((comboBoxProjectArchitecturalModel.getSelectedIndex()-1));
		// The radio listeners keep exactly one of the two business combos enabled, so only one of
		// these two branches writes prjIndexTypes[2].
		if (comboBoxBusRole.isEnabled())
		{
			/***************************************************************************************
			 * Se è abilitata la combo-box del business role allora il tipo di componente scelto è business role
			 ***************************************************************************************/
			prjIndexTypes[2] = (short)((comboBoxBusRole.getSelectedIndex()-1));
		}
		if (comboBoxBusRelationship.isEnabled())
		{
			// The first relationship entry maps to -1, like the first entry of every other list.
			if (comboBoxBusRelationship.getSelectedIndex() == 0)
			{
				prjIndexTypes[2] = (short)((comboBoxBusRelationship.getSelectedIndex()-1));
			}
			else
			{
				// The other relationship entries are numbered after the role codes: role entries 1
				// to 4 give 0 to 3, relationship entry 1 gives 1-1+4 = 4, entry 2 gives 5.
				prjIndexTypes[2] = (short)((comboBoxBusRelationship.getSelectedIndex() - 1 + ProjectType.numBusinessRole));
			}
		}
		// Line breaks become spaces and outer blanks are trimmed, the same cleaning as in the
		// new-project dialog.
		String prjDescr = projectDescriptionTextPane.getText().replace('\n', ' ').replace('\r', ' ').trim();
		// The description is optional: a blank one is sent as null rather than as an empty string,
		// with no warning shown.
		if(prjDescr.compareTo("")==0) {
			prjDescr=null;
		}
		// NewSearch runs while the dialog is still showing; it is disposed only after that call
		// returns.
		pFrame.userInterface.NewSearch(prjIndexTypes, prjDescr);
		this.dispose();
	}
	/**
	 * Switches the business component to roles: the role combo is enabled and the relationship
	 * combo disabled, which decides the branch the OK handler takes.
	 */
	void radioButtonBusRole_actionPerformed(ActionEvent e)
	{
		comboBoxBusRole.setEnabled(true);
		comboBoxBusRelationship.setEnabled(false);
	}
	/**
	 * Switches the business component to relationships, the reverse of the role handler, so the OK
	 * handler reads the relationship combo.
	 */
	void radioButtonBusRelationship_actionPerformed(ActionEvent e)
	{
		comboBoxBusRelationship.setEnabled(true);
		comboBoxBusRole.setEnabled(false);
	}
}
