/*
 * Modal dialog that shows a read-only, two-column table of peer-resource rows taken from a Vector,
 * with an OK button that closes it. The constructor picks the column headings from the title and
 * fills the table model. It then lays out the components in jbInit, sizes and centers the window
 * on screen, and shows it. Because the dialog is modal, the constructor returns only after OK
 * closes it.
 */
package Interfaccia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Mostra un elenco in una tabella di un insieme di coppie peer-risorsa.
 *
 */
class ActiveConnectionUploadDownloadInfoDialog extends JDialog {

	/* Componenti principali */
	BorderLayout layoutActiveConUpDownInfo = new BorderLayout();
	TitledBorder titledBorderInfo;
	JPanel panelInfo = new JPanel();
	BorderLayout layoutPanelInfo = new BorderLayout();
	JScrollPane scrollPaneInfo = new JScrollPane();
	InfoTableModel tableModelInfo = null;
	JTable tableInfo = null;

	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();

	/* Componenti della barra dei pulsanti */
	JPanel panelButtonBar = new JPanel();
	JLabel empty2 = new JLabel();
	JLabel empty1 = new JLabel();
	GridLayout layoutButtonBarContainer = new GridLayout();
	JButton buttonOK = new JButton();
	JPanel panelButtonBarContainer = new JPanel();
	BorderLayout layoutButtonBar = new BorderLayout();
	JLabel empty3 = new JLabel();

    /**
     * Crea una nuova finestra che mostra l'elenco dichiarato in <code>info</code>
     *
     * @param parentFrame Riferimento al frame padre
     * @param title       Titolo della finestra di dialogo
     * @param info        Vettore dei dati da mostrare nella tabella
     */
	public ActiveConnectionUploadDownloadInfoDialog(PolitellaFrame parentFrame, String title, Vector info) {
		super(parentFrame, title);

		// Only the exact title "Active Connections" selects the Shared Projects heading; any other
		// title gives Peer and Resource. A null title throws inside this try, so the catch prints
		// the trace and the dialog is never shown.
		try{

            /* Componenti della tabella */
            if(title.compareTo("Active Connections")==0){
                String[] columnNames = {"Peer","Shared Projects"};
                tableModelInfo = new InfoTableModel(columnNames);
            }else{
                String[] columnNames = {"Peer","Resource"};
                tableModelInfo = new InfoTableModel(columnNames);
            }

            // The model and table must exist before jbInit, which configures tableInfo and adds it
            // to the scroll pane; running jbInit first would throw a NullPointerException.
            tableInfo = new JTable(tableModelInfo);
            tableModelInfo.setRowsValue(info);

            jbInit();
			// pack computes the preferred size first, so getSize below returns the real dialog
			// size used for centering.
			pack();
    		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    		Dimension frameSize = this.getSize();
    		// Clamping keeps the offsets below from going negative, so the top-left corner stays
    		// on screen.
    		if (frameSize.height > screenSize.height) {
    			frameSize.height = screenSize.height;
    		}
    		if (frameSize.width > screenSize.width) {
    			frameSize.width = screenSize.width;
    		}
    		// For example, a 1280x800 screen and a 500x300 dialog give the location (390, 250).
    		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			// Since setModal(true) ran in jbInit, this call blocks until the OK button hides the
			// dialog.
			setVisible(true);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Inizializza i componenti dell'interfaccia utente
     */
    void jbInit() throws Exception {

        /* Barra dei pulsanti */
		panelButtonBarContainer.setLayout(layoutButtonBarContainer);
		buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonOK_actionPerformed(e);
				}
			});buttonOK.setText("OK");
		// The grid has three cells, with empty1 and empty2 on either side, which keeps the OK
		// button in the middle third of the bar.
		layoutButtonBarContainer.setColumns(3);

		/* Layout principale */
		titledBorderInfo = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),"Info");
		this.setResizable(false); /* Finestra non ridimensionabile */
		this.setModal(true); /* Modale rispetto a finestra principale */
		layoutActiveConUpDownInfo.setHgap(10);
		layoutActiveConUpDownInfo.setVgap(10);
		this.getContentPane().setLayout(layoutActiveConUpDownInfo);

		/* Pannello generale */
		panelInfo.setBorder(titledBorderInfo);
		panelInfo.setPreferredSize(new Dimension(466, 200));
		panelInfo.setLayout(layoutPanelInfo);
		layoutPanelInfo.setHgap(10);
		layoutPanelInfo.setVgap(10);

        /* Tabella delle informazioni */
		scrollPaneInfo.setAutoscrolls(true);
		scrollPaneInfo.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollPaneInfo.setDoubleBuffered(true);
		scrollPaneInfo.setPreferredSize(new Dimension(454, 200));
        // Resizing a column takes width only from the next column; row selection is disabled, so
        // the table only displays data.
        tableInfo.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tableInfo.setRowSelectionAllowed(false);

		panelButtonBar.setLayout(layoutButtonBar);
		layoutButtonBar.setHgap(10);
		layoutButtonBar.setVgap(10);

        /* Componenti */
		this.getContentPane().add(panelInfo, BorderLayout.CENTER);
		panelInfo.add(scrollPaneInfo, BorderLayout.CENTER);
		// The empty labels to the west, to the east and below the buttons only add spacing around
		// the panel, together with the 10-pixel gaps.
		this.getContentPane().add(jLabel1, BorderLayout.WEST);
		this.getContentPane().add(jLabel2, BorderLayout.EAST);

		this.getContentPane().add(panelButtonBar, BorderLayout.SOUTH);
		panelButtonBar.add(panelButtonBarContainer, BorderLayout.CENTER);
		panelButtonBarContainer.add(empty1, null);
	    panelButtonBarContainer.add(buttonOK, null);
		panelButtonBarContainer.add(empty2, null);
		panelButtonBar.add(empty3, BorderLayout.SOUTH);

        // Placing the table in the viewport makes it scroll and lets its column headers appear
        // above it.
        scrollPaneInfo.getViewport().add(tableInfo, null);
	}

    /**
     * Modello della tabella che mostra le coppie peer-risorsa
     *
     */
    private class InfoTableModel extends AbstractTableModel {
		/**
		 * Each element must be a Vector holding one value per column, since getValueAt casts it
		 * and indexes it by column.
		 */
		private Vector rows = new Vector();
		private String[] columnNames;

    	/**
    	 * Costruttore
    	 *
    	 * @param columnNames nomi delle colonne della tabella
    	 */
    	public InfoTableModel(String[] columnNames){
    		this.columnNames = columnNames;
   		}

        public int getRowCount() { return rows.size(); }
		public int getColumnCount() { return columnNames.length; }

        public String getColumnName(int col) { return columnNames[col]; }

		public Object getValueAt(int row, int column) {return ((Vector)rows.elementAt(row)).elementAt(column);}

        /**
         * Aggiorna le informazioni mostrate nella tabella
         *
         * @param rowsData lista di coppie peer-risorsa da mostrare
         */
		protected void setRowsValue(Vector rowsData){
            // Empties the Vector held so far, which after an earlier call is the caller's earlier
            // Vector. It then keeps a reference to rowsData itself rather than a copy, so later
            // changes to it reach the table without any change event.
            rows.removeAllElements();
            rows = rowsData;
            // Tells the JTable to reread every row, including the new row count.
            fireTableDataChanged();
        }
    }

    /**
     * Alla pressione del pulsante OK chiude la finestra
     *
     * @param e parametro relativo all'evento da gestire
     */
	void buttonOK_actionPerformed(ActionEvent e) {
		// Hiding ends the modal wait in the constructor; dispose then releases the window's native
		// resources.
		this.setVisible(false);
		this.dispose();
	}

}
