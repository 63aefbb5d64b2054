/*
 * Collects a commercial model, an architectural model and a free-text description for a new
 * project in a modal dialog, then creates a uniquely named folder for it and hands the choices to
 * the user interface of the owning frame. The constructor fills both combo boxes from ProjectType,
 * builds the layout through jbInit, centres the dialog and shows it. Because jbInit makes the
 * dialog modal, the setVisible call in the constructor blocks until one of the two buttons
 * disposes it. The OK handler checks the selections and the text, and only when both pass does it
 * touch the file system and call NewProjectShare.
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
import java.io.File;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/***************************************************************************************
 * Questa classe costruisce la finestra di dialogo che permette all'utenza di scegliere il tipo di nuovo progetto e di tesserli una breve descrizione
 *
 ***************************************************************************************/
class NewProjectDialog extends JDialog
{
	/**
	 * Root layout of the content pane: the button bar goes south, the option panels in the centre,
	 * and empty labels fill west, north and east as margins, with the 10-pixel gaps set in jbInit.
	 */
	BorderLayout layoutNewProject = new BorderLayout();
	JPanel panelButtonBar = new JPanel();
	JPanel panelProjectOption = new JPanel();
	/***************************************************************************************
	 * Questi Label vuoti sono utilizzati per dare lo spazio in piu', in quanto i componenti dove sono inseriti non possono essere ridimensionati
	 ***************************************************************************************/
	JLabel empty1 = new JLabel()
	;
	JLabel empty2 = new JLabel();
	JLabel empty3 = new JLabel();
	JPanel panelButtonBarContainer = new JPanel();
	JButton buttonCancel = new JButton();
	BorderLayout layoutButtonBar = new BorderLayout();
	GridLayout layoutButtonBarContainer = new GridLayout();
	JButton buttonOK = new JButton();
	/***************************************************************************************
	 * Questi Label vuoti sono utilizzati per dare lo spazio in piu', in quanto i componenti dove sono inseriti non possono essere ridimensionati
	 ***************************************************************************************/
	JLabel empty4 = new JLabel();
	JLabel empty5 = new JLabel();
	JLabel empty6 = new JLabel();
	BorderLayout layoutProjectOption = new BorderLayout();
	JPanel panelProjectDescr = new JPanel();
	JScrollPane projectDescrScrollPane = new JScrollPane();
	JTextPane projectDescriptionTextPane = new JTextPane();
	BorderLayout layoutProjectDescr = new BorderLayout();
	JLabel labelProjectDescription = new JLabel();
	JLabel labelProjectCommercialModel  = new JLabel();
		JPanel panelProjectCommercialModel = new JPanel();
	BorderLayout layoutProjectCommercialModel = new BorderLayout();
	/***************************************************************************************
	 * Combo-box per l'inserimento del Commercial Model del progetto
	 ***************************************************************************************/
	JComboBox comboBoxProjectCommercialModel  = null;
	/***************************************************************************************
	 * Combo-box per l'inserimento dell' Architectural Model del progetto
	 ***************************************************************************************/
	JComboBox comboBoxProjectArchitecturalModel  = null;
	JLabel labelProjectArchitecturalModel = new JLabel();
	JPanel panelProjectArchitecturalModel = new JPanel();
	BorderLayout layoutProjectArchitecturalModel = new BorderLayout();
	/***************************************************************************************
	 * Il costruttore comprende l'inizializzazzione delle variabili della classe e la costruzione dei componenti
	 ***************************************************************************************/
	public NewProjectDialog(PolitellaFrame pFrame)
	{
		// The frame passed here becomes the dialog's owner, which buttonOK_actionPerformed later
		// reads back through getParent and casts to PolitellaFrame.
		super(pFrame);
		try
		{
			/***************************************************************************************
			 * Si inserisce l'elenco dei commercial model nella combo del tipo del progetto
			 ***************************************************************************************/
			comboBoxProjectCommercialModel = new JComboBox(ProjectType.prjTypeDescription[0]);
			// The first entry of the commercial list is dropped, so the indices the OK handler
			// reads are shifted by one against the ProjectType array: picking the third visible
			// entry gives index 2, which is entry 3 of prjTypeDescription[0].
			comboBoxProjectCommercialModel.removeItemAt(0);
			/***************************************************************************************
			 * Si inserisce l'elenco degli architectural model nella combo dell' architectural model del progetto
			 ***************************************************************************************/
			comboBoxProjectArchitecturalModel = new JComboBox(ProjectType.prjTypeDescription[1]);
			// Same one-place shift for the architectural list, taken from prjTypeDescription[1].
			comboBoxProjectArchitecturalModel.removeItemAt(0);
			// jbInit calls setSelectedIndex on both combo boxes and adds them to panels, so they
			// must already exist here or it would fail on null.
			jbInit();
			// pack must run after jbInit so that the size it computes, and the centring below,
			// include all the added components.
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
			// Centres using the packed size clamped to the screen; for example a 400x300 dialog on
			// a 1280x1024 screen is placed at (440, 362).
			this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			// Blocks here until the dialog is disposed, because jbInit made it modal.
			this.setVisible(true);
		}
		catch (Exception ex)
		{
			// A failure while building the dialog is only printed; the dialog is then not shown
			// and the caller gets no signal of it.
			ex.printStackTrace();
		}
	}
	/***************************************************************************************
	 * La jbInit(), contenente tutta un serie di setting dei componenti, permette la costruzione fisica dell'interfaccia grafica
	 ***************************************************************************************/
	void jbInit() throws Exception
	{
		this.getContentPane().setLayout(layoutNewProject);
		// With the close box doing nothing, the dialog can only be closed through Cancel or a
		// successful OK, both of which call dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(true);
		setTitle("Create a New Project");
		panelButtonBar.setLayout(layoutButtonBar);
		panelProjectOption.setLayout(layoutProjectOption);
		layoutNewProject.setHgap(10);
		layoutNewProject.setVgap(10);
		buttonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonCancel_actionPerformed(e);
			}
		});
		buttonCancel.setText("Cancel");
		layoutButtonBar.setHgap(10);
		layoutButtonBar.setVgap(5);
		panelButtonBarContainer.setLayout(layoutButtonBarContainer);
		layoutButtonBarContainer.setColumns(2);
		layoutButtonBarContainer.setHgap(100);
		buttonOK.setText("OK");
		buttonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonOK_actionPerformed(e);
			}
		});
		// No horizontal scroll bar, so long descriptions wrap and scroll vertically only.
		projectDescrScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		projectDescrScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		projectDescriptionTextPane.setSelectionColor(new Color(100, 36, 106));
		panelProjectDescr.setLayout(layoutProjectDescr);
		layoutProjectDescr.setHgap(10);
		layoutProjectDescr.setVgap(10);
		layoutProjectOption.setHgap(5);
		layoutProjectOption.setVgap(5);
		panelProjectDescr.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		// Fixed preferred height of 100 pixels for the description area; its width is stretched by
		// the south slot of the parent BorderLayout.
		panelProjectDescr.setPreferredSize(new Dimension(118, 100));
		labelProjectDescription.setToolTipText("Give a short description of the new project");
		labelProjectDescription.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectDescription.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectDescription.setText("Description             ");
		labelProjectCommercialModel.setText("Commercial Model");
		labelProjectCommercialModel.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectCommercialModel.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectCommercialModel.setToolTipText("Choice the type of the new project");
		panelProjectCommercialModel.setLayout(layoutProjectCommercialModel);
		panelProjectCommercialModel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		layoutProjectCommercialModel.setHgap(10);
		layoutProjectCommercialModel.setVgap(10);
		// Starting with no selection forces the user to choose; an untouched combo keeps index -1,
		// which the OK handler rejects.
		comboBoxProjectCommercialModel.setSelectedIndex(-1);
		comboBoxProjectCommercialModel.setDoubleBuffered(true);
		comboBoxProjectArchitecturalModel.setDoubleBuffered(true);
		comboBoxProjectArchitecturalModel.setSelectedIndex(-1);
		labelProjectArchitecturalModel.setToolTipText("Choice the type of the new project");
		labelProjectArchitecturalModel.setHorizontalAlignment(SwingConstants.LEFT);
		labelProjectArchitecturalModel.setHorizontalTextPosition(SwingConstants.LEFT);
		labelProjectArchitecturalModel.setText("Architectural Model");
		panelProjectArchitecturalModel.setLayout(layoutProjectArchitecturalModel);
		panelProjectArchitecturalModel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		layoutProjectArchitecturalModel.setHgap(10);
		layoutProjectArchitecturalModel.setVgap(10);
		// From here on the components are attached to their containers; every layout manager was
		// assigned above, so the BorderLayout constraints used below take effect.
		this.getContentPane().add(panelButtonBar, BorderLayout.SOUTH);
		panelButtonBar.add(panelButtonBarContainer, BorderLayout.CENTER);
		panelButtonBarContainer.add(buttonOK, null);
		panelButtonBarContainer.add(buttonCancel, null);
		panelButtonBar.add(empty4, BorderLayout.SOUTH);
		panelButtonBar.add(empty5, BorderLayout.WEST);
		panelButtonBar.add(empty6, BorderLayout.EAST);
		// The option panel stacks the commercial model on top, the architectural model in the
		// middle and the description at the bottom.
		this.getContentPane().add(panelProjectOption, BorderLayout.CENTER);
		panelProjectOption.add(panelProjectDescr, BorderLayout.SOUTH);
		panelProjectDescr.add(projectDescrScrollPane, BorderLayout.CENTER);
		panelProjectDescr.add(labelProjectDescription, BorderLayout.WEST);
		panelProjectOption.add(panelProjectCommercialModel, BorderLayout.NORTH);
		panelProjectCommercialModel.add(labelProjectCommercialModel, BorderLayout.WEST);
		panelProjectCommercialModel.add(comboBoxProjectCommercialModel, BorderLayout.CENTER);
		panelProjectOption.add(panelProjectArchitecturalModel, BorderLayout.CENTER);
		panelProjectArchitecturalModel.add(comboBoxProjectArchitecturalModel, BorderLayout.CENTER);
		panelProjectArchitecturalModel.add(labelProjectArchitecturalModel, BorderLayout.WEST);
		projectDescrScrollPane.getViewport().add(projectDescriptionTextPane, null);
		// Empty labels act as spacers; together with the gaps of 10 they leave a margin on the
		// left, top and right.
		this.getContentPane().add(empty1, BorderLayout.WEST);
		this.getContentPane().add(empty2, BorderLayout.NORTH);
		this.getContentPane().add(empty3, BorderLayout.EAST);
	}
	/***************************************************************************************
	 * Il buttonCancel_actionPerformed(), chiude la finestra di dialogo
	 ***************************************************************************************/
	void buttonCancel_actionPerformed(ActionEvent e)
	{
		// Nothing is kept or returned; disposing ends the modal setVisible call in the
		// constructor.
		this.dispose();
	}
	/***************************************************************************************
	 * Il buttonOK_actionPerformed(), effettua un controllo sulla tipologia inserita (controllo casella di selezione del tipo) e sullla presensa della descrizione
	 * successivamente crea la cartella del nuovo progetto e lo passa all'interfaccia utente
	 ***************************************************************************************/
	void buttonOK_actionPerformed(ActionEvent e)
	{
		// The short-circuit test further down stores each combo index in prjIndexTypes and stops
		// at the first -1, so a missing commercial model leaves the architectural slot unread at
		// 0, but the warning branch runs in that case anyway. The description has line breaks
		// turned into spaces and outer blanks trimmed, so text made only of spaces or newlines
		// counts as missing.
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		/***************************************************************************************
		 * Inizializzazzione vettore Tipo di progetto
		 ***************************************************************************************/
		short[] prjIndexTypes=new short[2];
		/***************************************************************************************
		 * Controllo se presente un tipo di progetto altrimenti si notifica il tipo mancate e non viene effettuato il salvataggio
		 ***************************************************************************************/  
		if (((prjIndexTypes[0]=(short)comboBoxProjectCommercialModel.getSelectedIndex())!=-1)&&((prjIndexTypes[1]=(short)comboBoxProjectArchitecturalModel.getSelectedIndex())!=-1)){
		/***************************************************************************************
		 * Inizializzazzione stringa con descrizione del progetto
		 ***************************************************************************************/
		String prjDescr = projectDescriptionTextPane.getText().replace('\n', ' ').replace('\r', ' ').trim();
		/***************************************************************************************
		 * Controllo se presente una descrizione altrimenti si notifica la descrizione mancate e non viene effettuato il salvataggio
		 ***************************************************************************************/  
		if (prjDescr.compareTo("") != 0)
		{
			/***************************************************************************************
			 * Crea un nuovo file per accogliere il progetto
			 ***************************************************************************************/
			String fileName = new Long(new Random().nextLong()).toString();
			// Base folder for projects as returned by the project manager; each new project gets
			// its own subfolder under it.
			File pathBase = pFrame.userInterface.projectManager.GetProjectFile(0L, true, false);
			// The folder name is the decimal text of a random long, which may carry a leading
			// minus sign, for example "-4213".
			File prjFilePath = new File(pathBase, fileName);
			// Draws new random names until one is free under the base folder, so an existing
			// project folder is never reused.
			while (prjFilePath.exists())
			{
				prjFilePath = null;
				fileName = null;
				fileName = new Long(new Random().nextLong()).toString();
				prjFilePath = new File(pathBase, fileName);
			}
			// Only the folder is created here; the XML file inside it is just a path handed to the
			// user interface.
			prjFilePath.mkdir();
			// The project file shares its folder's name, so folder 123 holds 123.xml.
			File prjFile = new File(prjFilePath, fileName + ".xml");
			// Disposed first, so the dialog is already closed when NewProjectShare runs.
			this.dispose();
			// Passes the two zero-based type indices, the cleaned description and the XML path
			// inside the new folder.
			pFrame.userInterface.NewProjectShare(prjIndexTypes, prjDescr, prjFile);
		}
		else
		{
			// Empty description: the dialog stays open with the user's selections intact and
			// nothing is created on disk.
			JOptionPane.showMessageDialog(this,
				"You must give a short description of the new project", "Warning",
				JOptionPane.WARNING_MESSAGE, new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
		}
		}else{
			// No commercial or architectural model chosen: the dialog stays open and no folder is
			// created.
			JOptionPane.showMessageDialog(this,
					"You must choice a category of project", "Warning",
					JOptionPane.WARNING_MESSAGE, new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
		}
	}
}
