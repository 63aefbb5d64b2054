/*
 * Shows a modal Setup dialog that edits the network and project settings held in the parent
 * PolitellaFrame's userInterface, along with the frame's look and feel. The constructor builds the
 * widgets in jbInit, copies the current settings into them, centres the dialog and shows it;
 * because the dialog is modal, that call blocks until the dialog is disposed. Each numeric setting
 * is edited with a vertical JScrollBar whose range is negated, and a read-only text field beside
 * it shows the positive number. OK writes the values back to userInterface and applies the chosen
 * look and feel. OK and Cancel both refuse to close until a project saving path is settled.
 */
package Interfaccia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Classe che crea il Dialog Setup
 * 
 */

class SetupDialog extends JDialog 
{
	/**
	 * Holds the three look-and-feel radio buttons so that selecting one deselects the others; the
	 * constructor selects exactly one of them to start.
	 */
	ButtonGroup buttonGroupLook_Feel = new ButtonGroup();
	
	BorderLayout mainSetupDialogLayout = new BorderLayout();
	/**
	 * The emptyN labels hold no text and only fill BorderLayout regions, so the layout gaps leave
	 * a margin around the real content.
	 */
	JLabel empty1 = new JLabel();
	JLabel empty2 = new JLabel();
	JPanel panelButtonsBarContainer = new JPanel();
	JButton buttonCancel = new JButton();
	JPanel panelButtonsBar = new JPanel();
	GridLayout layoutButtonsBar = new GridLayout();
    JButton buttonOK = new JButton();
	BorderLayout layoutpanelButtonsBarContainer = new BorderLayout();
	JLabel empty3 = new JLabel();
	JLabel empty4 = new JLabel();
	JLabel empty5 = new JLabel();
	JPanel panelMiscellaneusSetupContainer = new JPanel();
	JPanel panelMiscellaneusSetup = new JPanel();
	BorderLayout layoutMiscellaneusSetupContainer = new BorderLayout();
	
	JLabel empty7 = new JLabel();
	JLabel empty8 = new JLabel();
	JLabel empty9 = new JLabel();
	GridLayout layoutMiscellaneusSetup = new GridLayout();
	
	JPanel panelAccessPeerContainer = new JPanel();
	BorderLayout layoutAccessPeerContainer = new BorderLayout();
	JLabel labelAccessPeer = new JLabel();
	JTextField textFieldAccessPeer = new JTextField();
	
	JPanel panelMaxConnectionContainer = new JPanel();
	BorderLayout layoutMaxConnectionContainer = new BorderLayout();
	JLabel labelMaxConnection = new JLabel();
	
	JPanel panelDefaultTTLContainer = new JPanel();
	BorderLayout layoutDefaultTTLContainer = new BorderLayout();
	JLabel labelDefaultTTL = new JLabel();
	
	JPanel panelFrequencyPINGContainer = new JPanel();
	BorderLayout layoutFrequencyPINGContainer = new BorderLayout();
	JLabel labelFrequencyPING = new JLabel();
	
	JPanel panelPrjSavingPathContainer = new JPanel();
	BorderLayout layoutPrjSavingPathContainer = new BorderLayout();
	JLabel labelPrjSavingPath = new JLabel();
	JTextField textFieldPrjSavingPath = new JTextField();
	
	JPanel panelLook_FeelContainer = new JPanel();
	BorderLayout layoutLook_FeelContainer = new BorderLayout();
	JRadioButton choiceMetalLook_Feel = new JRadioButton();
	JRadioButton choiceMotifLook_Feel = new JRadioButton();
	JRadioButton choiceWindowsLook_Feel = new JRadioButton();
	JPanel panelLook_Feel = new JPanel();
	
	JLabel empty6 = new JLabel();
	GridLayout layoutLook_Feel = new GridLayout();
	JPanel panelDefaultTTLContainerInternal = new JPanel();
	
	/**
	 * The scrollbars use negative ranges and the code negates every read and write. A default
	 * JScrollBar is vertical with its minimum at the top, so a stored value of -128 sits at the
	 * top and shows as 128; pressing the up arrow then raises the displayed number.
	 */
	JScrollBar scrollBarDefaultTTL = new JScrollBar();
	JTextField textFieldDefaultTTL = new JTextField();
	
	JPanel panelDefaultTTL = new JPanel();
	BorderLayout layoutDefaultTTLContainerInternal = new BorderLayout();
	BorderLayout layoutDefaultTTL = new BorderLayout();
	JPanel panelFrequencyPINGContainerInternal = new JPanel();
	
	JScrollBar scrollBarFrequencyPING = new JScrollBar();
	BorderLayout layoutFrequencyPING = new BorderLayout();
	JPanel panelFrequencyPING = new JPanel();
	
	JTextField textFieldFrequencyPING = new JTextField();
	BorderLayout layoutFrequencyPINGContainerInternal = new BorderLayout();
	JPanel panelMaxConnectionContainerInternal = new JPanel();
	
	JScrollBar scrollBarMaxConnection = new JScrollBar();
	JPanel panelMaxConnection = new JPanel();
	JTextField textFieldMaxConnection = new JTextField();
	BorderLayout layoutMaxConnection = new BorderLayout();
	BorderLayout layoutMaxConnectionContainerInternal = new BorderLayout();
	JButton buttonSourceLocation = new JButton();
	
	JPanel panelMaxDownloadsContainer = new JPanel();
	BorderLayout layoutMaxDownloadsContainer = new BorderLayout();
	JLabel labelMaxDownloads = new JLabel();
	BorderLayout layoutMaxDownloadsContainerInternal = new BorderLayout();
	JScrollBar scrollBarMaxDownloads = new JScrollBar();
	JPanel panelMaxDownloads = new JPanel();
	JTextField textFieldMaxDownloads = new JTextField();
	BorderLayout layoutMaxDownloads = new BorderLayout();
	JPanel panelMaxDownloadsContainerInternal = new JPanel();
	
	/**
     * Costruttore
     */
	public SetupDialog(PolitellaFrame pFrame) 
	{
		// Passing the frame as owner makes getParent() return it, and the handlers below rely on
		// that when they cast it back to PolitellaFrame.
		super(pFrame);
		
		try 
		{
			// The widgets must exist and be laid out before the current settings are loaded into
			// them, and pack() must run before getSize() is used for centring.
			jbInit();
			pack();
			
			textFieldAccessPeer.setText(pFrame.userInterface.accessPeer);
			textFieldDefaultTTL.setText(""+pFrame.userInterface.GetDefaultMsgTTL()+"");
			// The stored value is the negated TTL, so a TTL of 7 becomes scrollbar value -7, shown
			// as "7".
			scrollBarDefaultTTL.setValue(-(pFrame.userInterface.GetDefaultMsgTTL()));
			// With 5 active connections the maximum becomes -5, so the smallest count the user can
			// reach is 5. With none active, the maximum of -1 set in jbInit is kept.
			if (pFrame.userInterface.GetActiveConnectionsNum() != 0)
				scrollBarMaxConnection.setMaximum(-(pFrame.userInterface.GetActiveConnectionsNum()));
			scrollBarMaxConnection.setValue(-(pFrame.userInterface.GetNumMaxActiveConnections()));
			textFieldMaxConnection.setText(""+(scrollBarMaxConnection.getValue()*-1)+"");
			scrollBarMaxDownloads.setValue(-(pFrame.userInterface.GetNumMaxDownloadInCorso()));
			textFieldMaxDownloads.setText(""+(scrollBarMaxDownloads.getValue()*-1)+"");
			// The timer delay is in milliseconds and the dialog works in whole seconds. Integer
			// division drops the remainder, so 45500 ms shows as 45, and OK would write back
			// 45000.
			textFieldFrequencyPING.setText(""+(pFrame.userInterface.annuncioTimer.getDelay()/1000)+"");
			scrollBarFrequencyPING.setValue(-(pFrame.userInterface.annuncioTimer.getDelay()/1000));
			
			// Once a saving path is known, the chooser button is disabled, so the path cannot be
			// changed here. The disabled button is also the flag OK and Cancel test to see whether
			// a path is set. Caret 0 shows the start of a long path.
			if (pFrame.userInterface.prjSavingPath != null)
			{
				textFieldPrjSavingPath.setText(pFrame.userInterface.prjSavingPath);
				buttonSourceLocation.setEnabled(false);
				textFieldPrjSavingPath.setCaretPosition(0);
			}
			
			// Any look-and-feel name other than "Windows" or "Motif" falls through to Metal.
			if ((pFrame.actualLookAndFeel.compareTo("Windows")) == 0)
				choiceWindowsLook_Feel.setSelected(true);
			else
			if ((pFrame.actualLookAndFeel.compareTo("Motif")) == 0)
				choiceMotifLook_Feel.setSelected(true);
			else
				choiceMetalLook_Feel.setSelected(true);
				
				
			//center the dialog in the screen
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Clamping the size to the screen keeps the computed location from going negative when
			// the dialog is larger than the display.
			Dimension n = getSize();
			
			if (n.height > d.height)
				n.height = d.height;
			
			if(n.width > d.width)
				n.width = d.width;
			
			// Example: a 1024x768 screen and a 400x500 dialog put the top-left corner at (312,
			// 134).
			setLocation((d.width - n.width)/2,(d.height - n.height)/2);
			
			// The dialog is modal, so this call returns only after OK or Cancel disposes it.
			setVisible(true);
			
		} 
		catch (Exception ex) 
		{
			// Any failure while building or filling the dialog is only printed. If it happens
			// before setVisible, the dialog never appears and the constructor returns normally.
			ex.printStackTrace();
		}
	}
	
	/**
     * Inizializza e dispone i componenti grafici del Dialog
     */
	void jbInit() throws Exception 
	{
		// The window's close box does nothing, so the only ways out are the OK and Cancel buttons
		// and their path checks.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		// Modality is set here, before setVisible runs in the constructor, which is what makes
		// that call block.
		this.setModal(true);
		this.setTitle("Setup");
		this.getContentPane().setLayout(mainSetupDialogLayout);
		mainSetupDialogLayout.setHgap(10);
		mainSetupDialogLayout.setVgap(10);
		buttonCancel.setAlignmentX(0.5F);
		buttonCancel.setDoubleBuffered(true);
		buttonCancel.setMaximumSize(new Dimension(51, 27));
		buttonCancel.setMinimumSize(new Dimension(51, 27));
		buttonCancel.setPreferredSize(new Dimension(51, 27));
		buttonCancel.setText("Cancel");
		// The anonymous listeners only forward each event to the named handler methods further
		// down.
		buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCancel_actionPerformed(e);
            }
        });
        panelButtonsBar.setLayout(layoutButtonsBar);
        layoutButtonsBar.setColumns(4);
        layoutButtonsBar.setHgap(100);
        buttonOK.setAlignmentX(1.0F);
        buttonOK.setAlignmentY(1.0F);
        buttonOK.setDoubleBuffered(true);
        buttonOK.setNextFocusableComponent(buttonCancel);
        buttonOK.setText("OK");
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonOK_actionPerformed(e);
            }
        });
        panelButtonsBarContainer.setLayout(layoutpanelButtonsBarContainer);
        layoutpanelButtonsBarContainer.setHgap(10);
        layoutpanelButtonsBarContainer.setVgap(10);
        panelMiscellaneusSetup.setLayout(layoutMiscellaneusSetup);
        panelMiscellaneusSetupContainer.setLayout(layoutMiscellaneusSetupContainer);
        layoutMiscellaneusSetupContainer.setHgap(10);
        layoutMiscellaneusSetupContainer.setVgap(10);
        // Six rows, one for each setting panel added to panelMiscellaneusSetup later in this
        // method.
        layoutMiscellaneusSetup.setRows(6);
        layoutMiscellaneusSetup.setColumns(1);
        layoutMiscellaneusSetup.setHgap(10);
        layoutMiscellaneusSetup.setVgap(10);
        // An etched, titled frame wraps a 10-pixel empty inner border, which pads the rows away
        // from the title line.
        panelMiscellaneusSetup.setBorder(
		    BorderFactory.createCompoundBorder(
				new TitledBorder(
	        	    new EtchedBorder(EtchedBorder.RAISED, new Color(255, 255, 255), new Color(148, 145, 140)), 
	        		"Miscellaneus"), 
	        			BorderFactory.createEmptyBorder(
	        			    10,
	        			    10,
	        			    10,
	        			    10)));
        panelMiscellaneusSetup.setMaximumSize(new Dimension(313, 328));
        panelAccessPeerContainer.setLayout(layoutAccessPeerContainer);
        labelAccessPeer.setDoubleBuffered(true);
        labelAccessPeer.setToolTipText("Insert the address of the access peer");
        labelAccessPeer.setText("Access Peer");
        textFieldAccessPeer.setDoubleBuffered(true);
        textFieldAccessPeer.setMaximumSize(new Dimension(165, 21));
        textFieldAccessPeer.setMinimumSize(new Dimension(41, 21));
        textFieldAccessPeer.setPreferredSize(new Dimension(165, 21));
        textFieldAccessPeer.setToolTipText("");
        textFieldAccessPeer.setSelectionEnd(20);
        textFieldAccessPeer.setColumns(15);
        textFieldAccessPeer.setHorizontalAlignment(SwingConstants.LEFT);
        // The listener fires on keyTyped even though the handler is named keyReleased; the handler
        // caps the access peer text length.
        textFieldAccessPeer.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                textFieldAccessPeer_keyReleased(e);
            }
        });
        panelMaxConnectionContainer.setLayout(layoutMaxConnectionContainer);
        labelMaxConnection.setDoubleBuffered(true);
        labelMaxConnection.setToolTipText("Insert the max number of possible active connection");
        labelMaxConnection.setText("Max. Connections");
        panelDefaultTTLContainer.setLayout(layoutDefaultTTLContainer);
        labelDefaultTTL.setDoubleBuffered(true);
        labelDefaultTTL.setToolTipText("Insert the default TTL (min 1, max. 128)");
        labelDefaultTTL.setText("Default TTL");
        panelFrequencyPINGContainer.setLayout(layoutFrequencyPINGContainer);
        labelFrequencyPING.setToolTipText("Insert the frequency, in seconds, to send the PING");
        labelFrequencyPING.setText("Freq. sending PING");
        panelPrjSavingPathContainer.setLayout(layoutPrjSavingPathContainer);
        labelPrjSavingPath.setToolTipText("Insert where you want to save your project");
        labelPrjSavingPath.setText("Project Saving Path   ");
        textFieldPrjSavingPath.setMaximumSize(new Dimension(200, 21));
        textFieldPrjSavingPath.setPreferredSize(new Dimension(180, 21));
        textFieldPrjSavingPath.setCaretPosition(0);
        // The path field cannot be typed into; its text is filled only through the chooser opened
        // by buttonSourceLocation.
        textFieldPrjSavingPath.setEditable(false);
        textFieldPrjSavingPath.setColumns(15);
        layoutPrjSavingPathContainer.setVgap(10);
        layoutFrequencyPINGContainer.setHgap(10);
        layoutFrequencyPINGContainer.setVgap(10);
        layoutDefaultTTLContainer.setHgap(10);
        layoutDefaultTTLContainer.setVgap(10);
        layoutMaxConnectionContainer.setHgap(10);
        layoutMaxConnectionContainer.setVgap(10);
        layoutAccessPeerContainer.setHgap(10);
        layoutAccessPeerContainer.setVgap(10);
        panelPrjSavingPathContainer.setMaximumSize(new Dimension(281, 21));
        panelAccessPeerContainer.setMaximumSize(new Dimension(244, 21));
        panelMaxConnectionContainer.setMaximumSize(new Dimension(156, 21));
        panelDefaultTTLContainer.setMaximumSize(new Dimension(122, 21));
        panelFrequencyPINGContainer.setMaximumSize(new Dimension(167, 21));
        panelMiscellaneusSetupContainer.setMaximumSize(new Dimension(333, 338));
        panelButtonsBarContainer.setMaximumSize(new Dimension(222, 37));
        panelButtonsBar.setMaximumSize(new Dimension(202, 27));
        panelLook_FeelContainer.setBorder(
		    new TitledBorder(
		    	new EtchedBorder(EtchedBorder.RAISED, new Color(255, 255, 255), new Color(148, 145, 140)), 
		    		"Look&Feel"));
        panelLook_FeelContainer.setMaximumSize(new Dimension(217, 123));
        panelLook_FeelContainer.setLayout(layoutLook_FeelContainer);
        choiceMetalLook_Feel.setRequestFocusEnabled(false);
        choiceMetalLook_Feel.setPreferredSize(new Dimension(55, 25));
        choiceMetalLook_Feel.setMinimumSize(new Dimension(55, 25));
        choiceMetalLook_Feel.setDoubleBuffered(true);
        choiceMetalLook_Feel.setText("Metal");
        choiceMetalLook_Feel.setToolTipText("Metal loop and feel");
        choiceMetalLook_Feel.setMaximumSize(new Dimension(55, 25));
        choiceMotifLook_Feel.setRequestFocusEnabled(false);
        choiceMotifLook_Feel.setPreferredSize(new Dimension(55, 25));
        choiceMotifLook_Feel.setMinimumSize(new Dimension(55, 25));
        choiceMotifLook_Feel.setDoubleBuffered(true);
        choiceMotifLook_Feel.setText("Motif");
        choiceMotifLook_Feel.setToolTipText("Motif look and feel");
        choiceMotifLook_Feel.setMaximumSize(new Dimension(55, 25));
        choiceWindowsLook_Feel.setRequestFocusEnabled(false);
        choiceWindowsLook_Feel.setPreferredSize(new Dimension(55, 25));
        choiceWindowsLook_Feel.setMinimumSize(new Dimension(55, 25));
        choiceWindowsLook_Feel.setDoubleBuffered(true);
        choiceWindowsLook_Feel.setText("Windows");
        choiceWindowsLook_Feel.setToolTipText("Windows look and feel");
        choiceWindowsLook_Feel.setMaximumSize(new Dimension(55, 25));
        panelLook_Feel.setMaximumSize(new Dimension(55, 95));
        panelLook_Feel.setLayout(layoutLook_Feel);
        layoutLook_Feel.setRows(3);
        layoutLook_Feel.setColumns(1);
        layoutLook_Feel.setHgap(10);
        layoutLook_Feel.setVgap(10);
        layoutLook_FeelContainer.setHgap(10);
        layoutLook_FeelContainer.setVgap(10);
        layoutLook_Feel.setRows(3);
        layoutLook_Feel.setColumns(1);
        layoutLook_Feel.setHgap(10);
        layoutLook_Feel.setVgap(10);
        // The maximum is set before the minimum, which leaves a scroll range of -128..-1, that is
        // a TTL of 1 to 128.
        scrollBarDefaultTTL.setMaximum(-1);
        scrollBarDefaultTTL.setMinimum(-128);
        scrollBarDefaultTTL.setPreferredSize(new Dimension(16, 21));
        scrollBarDefaultTTL.setDoubleBuffered(true);
        scrollBarDefaultTTL.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollBarDefaultTTL_adjustmentValueChanged(e);
            }
        });
        textFieldDefaultTTL.setDoubleBuffered(true);
        textFieldDefaultTTL.setMaximumSize(new Dimension(33, 21));
        textFieldDefaultTTL.setPreferredSize(new Dimension(10, 21));
        textFieldDefaultTTL.setEditable(false);
        textFieldDefaultTTL.setColumns(3);
        textFieldDefaultTTL.setHorizontalAlignment(SwingConstants.RIGHT);
        panelDefaultTTL.setLayout(layoutDefaultTTL);
        panelDefaultTTL.setMaximumSize(new Dimension(50, 21));
        panelDefaultTTL.setPreferredSize(new Dimension(50, 21));
        panelDefaultTTLContainerInternal.setLayout(layoutDefaultTTLContainerInternal);
        // The ping interval runs from 10 to 300 seconds, and one arrow click moves it by 10
        // seconds.
        scrollBarFrequencyPING.setUnitIncrement(10);
        scrollBarFrequencyPING.setMaximum(-10);
        scrollBarFrequencyPING.setMinimum(-300);
        // This starting value of 30 seconds is replaced in the constructor by the timer's actual
        // delay.
        scrollBarFrequencyPING.setValue(-30);
        scrollBarFrequencyPING.setPreferredSize(new Dimension(16, 21));
        scrollBarFrequencyPING.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollBarFrequencyPING_adjustmentValueChanged(e);
            }
        });
        panelFrequencyPING.setLayout(layoutFrequencyPING);
        panelFrequencyPING.setMaximumSize(new Dimension(49, 21));
        textFieldFrequencyPING.setDoubleBuffered(true);
        textFieldFrequencyPING.setMaximumSize(new Dimension(33, 21));
        textFieldFrequencyPING.setEditable(false);
        textFieldFrequencyPING.setColumns(3);
        textFieldFrequencyPING.setHorizontalAlignment(SwingConstants.RIGHT);
        panelFrequencyPINGContainerInternal.setLayout(layoutFrequencyPINGContainerInternal);
        // The range is -32..-1, so 1 to 32 connections; the constructor may lower the maximum to
        // match the active connection count.
        scrollBarMaxConnection.setMaximum(-1);
        scrollBarMaxConnection.setMinimum(-32);
        scrollBarMaxConnection.setPreferredSize(new Dimension(16, 21));
        scrollBarMaxConnection.setDoubleBuffered(true);
        scrollBarMaxConnection.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollBarMaxConnection_adjustmentValueChanged(e);
            }
        });
        panelMaxConnection.setLayout(layoutMaxConnection);
        panelMaxConnection.setMaximumSize(new Dimension(49, 21));
        textFieldMaxConnection.setDoubleBuffered(true);
        textFieldMaxConnection.setMaximumSize(new Dimension(33, 21));
        textFieldMaxConnection.setEditable(false);
        textFieldMaxConnection.setColumns(3);
        textFieldMaxConnection.setHorizontalAlignment(SwingConstants.RIGHT);
        panelMaxConnectionContainerInternal.setLayout(layoutMaxConnectionContainerInternal);
        // ImageIcon(String) treats this as a file path resolved against the working directory, not
        // as a classpath resource.
        buttonSourceLocation.setIcon(new ImageIcon("Interfaccia/Icons/OpenSmall.gif"));
        buttonSourceLocation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonSourceLocation_actionPerformed(e);
            }
        });
        buttonSourceLocation.setMargin(new Insets(2, 2, 2, 2));
        buttonSourceLocation.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSourceLocation.setPreferredSize(new Dimension(22, 20));
        panelMaxDownloadsContainer.setLayout(layoutMaxDownloadsContainer);
        labelMaxDownloads.setText("Max. Downloads");
        labelMaxDownloads.setToolTipText("Insert the max number of contemporary downloads");
        labelMaxDownloads.setDoubleBuffered(true);
        scrollBarMaxDownloads.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollBarMaxDownloads_adjustmentValueChanged(e);
            }
        });
        scrollBarMaxDownloads.setDoubleBuffered(true);
        scrollBarMaxDownloads.setPreferredSize(new Dimension(16, 21));
        // Like the other numeric settings, this scrollbar stores the download limit negated; its
        // handler shows the negated value. The minimum comes first here, so the default visible
        // amount of 10 is cleared by hand, or the range would end at 11.
        scrollBarMaxDownloads.setMinimum(-32);
        scrollBarMaxDownloads.setVisibleAmount(0);
        scrollBarMaxDownloads.setMaximum(-1);
        panelMaxDownloads.setMaximumSize(new Dimension(49, 21));
        panelMaxDownloads.setLayout(layoutMaxDownloads);
        textFieldMaxDownloads.setDoubleBuffered(true);
        textFieldMaxDownloads.setMaximumSize(new Dimension(33, 21));
        textFieldMaxDownloads.setEditable(false);
        textFieldMaxDownloads.setColumns(3);
        textFieldMaxDownloads.setHorizontalAlignment(SwingConstants.RIGHT);
        panelMaxDownloadsContainerInternal.setLayout(layoutMaxDownloadsContainerInternal);
       
        // Layout of the content pane: the settings panel goes in NORTH, the look-and-feel panel in
        // CENTER, the OK/Cancel bar in SOUTH, and spacers in EAST and WEST.
        this.getContentPane().add(empty1, BorderLayout.EAST);
        this.getContentPane().add(empty2, BorderLayout.WEST);
        
        this.getContentPane().add(panelButtonsBarContainer, BorderLayout.SOUTH);
        panelButtonsBarContainer.add(panelButtonsBar, BorderLayout.CENTER);
        panelButtonsBar.add(buttonOK, null);
        panelButtonsBar.add(buttonCancel, null);	
        panelButtonsBarContainer.add(empty3, BorderLayout.WEST);
        panelButtonsBarContainer.add(empty4, BorderLayout.EAST);
        panelButtonsBarContainer.add(empty5, BorderLayout.SOUTH);
        
        this.getContentPane().add(panelMiscellaneusSetupContainer, BorderLayout.NORTH);
        panelMiscellaneusSetupContainer.add(panelMiscellaneusSetup, BorderLayout.CENTER);
        panelMaxDownloadsContainer.add(labelMaxDownloads, BorderLayout.CENTER);
        panelMaxDownloadsContainer.add(panelMaxDownloadsContainerInternal, BorderLayout.EAST);
        panelMaxDownloadsContainerInternal.add(panelMaxDownloads, BorderLayout.EAST);
        panelMaxDownloads.add(scrollBarMaxDownloads, BorderLayout.EAST);
        panelMaxDownloads.add(textFieldMaxDownloads, BorderLayout.CENTER);
        // The add order sets the visual row order inside the six-row grid: access peer,
        // connections, downloads, TTL, ping frequency, saving path.
        panelMiscellaneusSetup.add(panelAccessPeerContainer, null);
        panelAccessPeerContainer.add(labelAccessPeer, BorderLayout.WEST);
        panelAccessPeerContainer.add(textFieldAccessPeer, BorderLayout.CENTER);
        panelMiscellaneusSetup.add(panelMaxConnectionContainer, null);
        panelMiscellaneusSetup.add(panelMaxDownloadsContainer, null);
        panelMaxConnectionContainer.add(labelMaxConnection, BorderLayout.WEST);
        panelMaxConnectionContainer.add(panelMaxConnectionContainerInternal, BorderLayout.CENTER);
        panelMaxConnectionContainerInternal.add(panelMaxConnection, BorderLayout.EAST);
        panelMaxConnection.add(scrollBarMaxConnection, BorderLayout.EAST);
        panelMaxConnection.add(textFieldMaxConnection, BorderLayout.CENTER);
        panelMiscellaneusSetup.add(panelDefaultTTLContainer, null);
        panelDefaultTTLContainer.add(labelDefaultTTL, BorderLayout.WEST);
        panelDefaultTTLContainer.add(panelDefaultTTLContainerInternal, BorderLayout.CENTER);
        panelDefaultTTLContainerInternal.add(panelDefaultTTL, BorderLayout.EAST);
        panelDefaultTTL.add(textFieldDefaultTTL, BorderLayout.CENTER);
        panelDefaultTTL.add(scrollBarDefaultTTL, BorderLayout.EAST);
        panelMiscellaneusSetup.add(panelFrequencyPINGContainer, null);
        panelFrequencyPINGContainer.add(labelFrequencyPING, BorderLayout.WEST);
        panelFrequencyPINGContainer.add(panelFrequencyPINGContainerInternal, BorderLayout.CENTER);
        panelFrequencyPINGContainerInternal.add(panelFrequencyPING, BorderLayout.EAST);
        panelFrequencyPING.add(textFieldFrequencyPING, BorderLayout.CENTER);
        panelFrequencyPING.add(scrollBarFrequencyPING, BorderLayout.EAST);
        panelMiscellaneusSetup.add(panelPrjSavingPathContainer, null);
        panelPrjSavingPathContainer.add(labelPrjSavingPath, BorderLayout.WEST);
        panelPrjSavingPathContainer.add(textFieldPrjSavingPath, BorderLayout.CENTER);
        panelPrjSavingPathContainer.add(buttonSourceLocation, BorderLayout.EAST);
        panelMiscellaneusSetupContainer.add(empty7, BorderLayout.EAST);
        panelMiscellaneusSetupContainer.add(empty8, BorderLayout.WEST);
        panelMiscellaneusSetupContainer.add(empty9, BorderLayout.NORTH);
        this.getContentPane().add(panelLook_FeelContainer, BorderLayout.CENTER);
        panelLook_FeelContainer.add(panelLook_Feel, BorderLayout.CENTER);
        panelLook_Feel.add(choiceWindowsLook_Feel, null);
        panelLook_Feel.add(choiceMotifLook_Feel, null);
        panelLook_Feel.add(choiceMetalLook_Feel, null);
        panelLook_FeelContainer.add(empty6, BorderLayout.WEST);
        
        // Grouping must happen after construction and before the constructor calls setSelected, so
        // that exactly one choice ends up selected.
        buttonGroupLook_Feel.add(choiceWindowsLook_Feel);
        buttonGroupLook_Feel.add(choiceMotifLook_Feel);
        buttonGroupLook_Feel.add(choiceMetalLook_Feel);
        
	}
	
	/**
     * Metodo che permette di chiudere il Dialog Setup e ritornare al Frame Politella senza applicare i settaggi precedentemente inseriti
     */
	 
	void buttonCancel_actionPerformed(ActionEvent e) 
	{
		// An enabled chooser button means no saving path has been set yet. Cancel then shows a
		// warning and keeps the dialog open, so the user must pick a path or press OK.
		if (buttonSourceLocation.isEnabled() == true)
		{
			JOptionPane.showMessageDialog(this.getParent(), "You must specify the project saving path.\nPlease do it.", "Warning", JOptionPane.WARNING_MESSAGE, new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
			return;
		}
		else
			this.dispose();
	}
	
	/**
     * Metodo che permette di chiudere il Dialog Setup e ritornare al Frame Politella applicando i settaggi precedentemente inseriti
     */
	void buttonOK_actionPerformed(ActionEvent e) 
	{
		// This works only because the constructor passed a PolitellaFrame as owner.
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		
		// Scroll values are negated back to positive and narrowed to short, for example -7 becomes
		// TTL 7.
		pFrame.userInterface.SetDefaultMsgTTL((short)-scrollBarDefaultTTL.getValue());
		pFrame.userInterface.accessPeer = null;
		pFrame.userInterface.accessPeer = textFieldAccessPeer.getText();
		
		pFrame.userInterface.SetNumMaxActiveConnections((short)-scrollBarMaxConnection.getValue());  
		pFrame.userInterface.SetNumMaxDownloadInCorso((short)-scrollBarMaxDownloads.getValue());
		
		// Seconds are converted back to milliseconds, so a displayed 30 sets a delay of 30000.
		pFrame.userInterface.annuncioTimer.setDelay(-scrollBarFrequencyPING.getValue()*1000);
		
		// The settings above are already written before this check, so pressing Cancel in the
		// prompt keeps them applied and only leaves the dialog open for choosing a path.
		if (buttonSourceLocation.isEnabled() == true && textFieldPrjSavingPath.getText().compareTo("") == 0)
		{
			int res = JOptionPane.showConfirmDialog(pFrame, "You haven't specified the project saving path.\n" + 
				"If you insert nothing, Politella will use the default path.\nPress OK to use the default saving path.\nPress Cancel to specify one.", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, 
					new ImageIcon("Interfaccia/Icons/QuestionDialog.gif"));
			// Only an explicit Cancel returns. OK, or closing the prompt, goes on and closes the
			// dialog without a path.
			if (res == JOptionPane.CANCEL_OPTION)
				return;
		}
		
		// The dialog is disposed before the look and feel changes, so the frame's update runs
		// after this window is gone.
		this.dispose();
		
		// Windows and Metal are tested first, so Motif is the fallback when neither is selected.
		if (choiceWindowsLook_Feel.isSelected())
			pFrame.UpdateLookAndFeel("Windows");
		else
			if (choiceMetalLook_Feel.isSelected())
				pFrame.UpdateLookAndFeel("Metal");
			else
				pFrame.UpdateLookAndFeel("Motif");
	}
	
	/**
     * Metodo che permette la comunicazione tra la ScrollBar di default TTL e il campo di testo adiacente
     */
	void scrollBarDefaultTTL_adjustmentValueChanged(AdjustmentEvent e) 
	{
		// Mirrors the negated scroll value into the read-only field, so -64 shows "64".
		textFieldDefaultTTL.setText(""+(scrollBarDefaultTTL.getValue()*-1)+"");
	}
	
	/**
     * Metodo che permette la comunicazione tra la ScrollBar del massimo numero di connessioni attive e il campo di testo adiacente
     */
	void scrollBarMaxConnection_adjustmentValueChanged(AdjustmentEvent e) 
	{
		 // The raw scroll value is negative and is compared against the active connection count.
		 // When the test holds, a warning is shown and the text field keeps its previous number;
		 // otherwise the field shows the negated value.
		 PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		 int newValue = scrollBarMaxConnection.getValue();
		 
		 if (newValue > (pFrame.userInterface.GetActiveConnectionsNum()))
		 {
		 	JOptionPane.showMessageDialog(this, "You have already "+(-newValue+1)+" active connection", "Warning", JOptionPane.WARNING_MESSAGE, new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
		 	return;
		 }
		 else
		 		textFieldMaxConnection.setText(""+(scrollBarMaxConnection.getValue()*-1)+"");
	}
	
	/**
     * Metodo che permette la comunicazione tra la ScrollBar della frequenza del PING e il campo di testo adiacente
     */
	void scrollBarFrequencyPING_adjustmentValueChanged(AdjustmentEvent e) 
	{
		// Shows the interval in seconds; the value is converted to milliseconds only when OK is
		// pressed.
		textFieldFrequencyPING.setText(""+(-scrollBarFrequencyPING.getValue())+"");
	}
	
	
	/**
     * Metodo che limita a 29 caratteri il testo inserito nella casella dell'access peer
     */
	void textFieldAccessPeer_keyReleased(KeyEvent e) 
	{
		// While the text is 30 or more characters long, any key except backspace cuts it back to
		// its first 29 characters.
		String tmp = textFieldAccessPeer.getText();
		
		if (tmp.length() >= 30 && e.getKeyChar() != KeyEvent.VK_BACK_SPACE)
		{
			int i = textFieldAccessPeer.getCaretPosition();
			 
			textFieldAccessPeer.setText(tmp.substring(0, 29));
			
			// After the cut the text has only 29 positions, so a caret past them, as after a
			// paste, is moved to 29 to stay at the end.
			if (i > 29)
				i = 29;
				
			textFieldAccessPeer.setCaretPosition(i);
		}
	}
	
	/**
     * Metodo che permette la settatura del path di salvataggio del progetto attraverso il Dialog di scelta del percorso
     */
	void buttonSourceLocation_actionPerformed(ActionEvent e) 
	{
		PolitellaFrame pFrame = (PolitellaFrame)this.getParent();
		
		// The chooser gets this dialog as its argument and can put its result into
		// textFieldPrjSavingPath. Afterwards the button is disabled, so a path can be chosen only
		// once per dialog, and OK and Cancel then treat the path as settled.
		if (buttonSourceLocation.isEnabled() == true)
		{
			new PrjSavingPathChooseDialog(this);
			buttonSourceLocation.setEnabled(false);
			textFieldPrjSavingPath.setCaretPosition(0);
			// Text beginning with "[" is not copied into userInterface.prjSavingPath; any other
			// text becomes the new saving path right away, before OK is pressed.
			if (textFieldPrjSavingPath.getText().startsWith("[") == false)
				pFrame.userInterface.prjSavingPath = textFieldPrjSavingPath.getText();
		}	
	}	
	
	/**
     * Metodo che permette la comunicazione tra la barra e il campo di testo per il setting del numero massimo di download.
     */
	void scrollBarMaxDownloads_adjustmentValueChanged(AdjustmentEvent e) 
	{
		// Like the other handlers, shows the negated scroll value as the download limit; the limit
		// itself is stored only when OK is pressed.
		textFieldMaxDownloads.setText(""+(scrollBarMaxDownloads.getValue()*-1)+"");
	}
}
