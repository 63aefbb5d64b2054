/*
 * Shows the source, binary and documentation file names of one component in three side-by-side
 * scrollable lists, and turns the user's picks into download requests. The constructor fills each
 * list from the resources vector and builds the layout through jbInit. StartDownloads later reads
 * the current selections. For each picked name containing '@', it hands one request vector to
 * pFrame.userInterface.NewDownloadComponentElement under the project being viewed. busModCompID
 * and busModCompIDLink are used only to decide which ID is sent as the owner and which as the link
 * in every request.
 */
package Interfaccia;

import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

class ChoiceBusModCompResourcesToDownloadPanel extends JPanel {

  BorderLayout layoutRoot = new BorderLayout();
  JLabel empty1 = new JLabel();
  JLabel empty2 = new JLabel();
  JLabel empty3 = new JLabel();
  JLabel empty4 = new JLabel();
  JPanel panelAllResources = new JPanel();
  GridLayout layoutAllResources = new GridLayout();
  JScrollPane scrollPaneSourceResources = new JScrollPane();
  JScrollPane scrollPaneDocResources = new JScrollPane();
  JScrollPane scrollPaneBinaryResources = new JScrollPane();
  /**
   * Both IDs start at -1 and are overwritten by the constructor; StartDownloads only reads them to
   * order the owner and link fields of each request.
   */
  private short busModCompID = -1;
  private short busModCompIDLink = -1;
	JList listSourceResources = new JList();
  JList listBinaryResources = new JList();
	JList listDocResources = new JList();
  
  
  /**
   * resources must hold at least three entries, each a String[] or null; fewer entries make get
   * throw, while a null entry just leaves that list empty. An exception from jbInit is printed and
   * the panel stays as far as it was built.
   */
  public ChoiceBusModCompResourcesToDownloadPanel(short busModCompID, short busModCompIDLink, Vector resources) {
    this.busModCompID = busModCompID;
    this.busModCompIDLink = busModCompIDLink;
    // resources holds the source, binary and documentation file names at indices 0, 1 and 2
    String[] data = (String[])resources.get(0);
    if(data != null)
      listSourceResources.setListData(data);
    data = (String[])resources.get(1);
    if(data != null)
      listBinaryResources.setListData(data);
    data = (String[])resources.get(2);
    if(data != null)
      listDocResources.setListData(data);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * The empty labels on the four border sides only act as spacers that, together with the 10 pixel
   * gaps, pad the grid away from the panel edge.
   */
  void jbInit() throws Exception {
    layoutRoot.setHgap(10);
    layoutRoot.setVgap(10);
    this.setLayout(layoutRoot);
    panelAllResources.setLayout(layoutAllResources);
    // The grid keeps its default single row, so the three panes sit in one row left to right as
    // source, binary, documentation, and the column count has no effect while rows is non-zero.
    layoutAllResources.setColumns(3);
    layoutAllResources.setHgap(10);
    layoutAllResources.setVgap(10);
    scrollPaneSourceResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Source Files"));
    scrollPaneSourceResources.setPreferredSize(new Dimension(100, 140));
    scrollPaneDocResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Doc. Files"));
    scrollPaneDocResources.setPreferredSize(new Dimension(100, 140));
    scrollPaneBinaryResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Binary Files"));
    scrollPaneBinaryResources.setPreferredSize(new Dimension(100, 140));
    listSourceResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listSourceResources.setVisibleRowCount(5);
    listBinaryResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listBinaryResources.setVisibleRowCount(5);
    listDocResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listDocResources.setVisibleRowCount(5);
    this.add(empty1, BorderLayout.NORTH);
    this.add(empty2, BorderLayout.SOUTH);
    this.add(empty3, BorderLayout.WEST);
    this.add(empty4, BorderLayout.EAST);
    this.add(panelAllResources, BorderLayout.CENTER);
    panelAllResources.add(scrollPaneSourceResources, null);
    scrollPaneSourceResources.getViewport().add(listSourceResources, null);
    panelAllResources.add(scrollPaneBinaryResources, null);
    scrollPaneBinaryResources.getViewport().add(listBinaryResources, null);
    panelAllResources.add(scrollPaneDocResources, null);
    scrollPaneDocResources.getViewport().add(listDocResources, null);
  }
  
  /**
   * Sends one request per selected name that contains '@', taking the lists in the order source,
   * binary, documentation; names without '@' are skipped and a list with no selection sends
   * nothing. Each request vector holds, in order, the owner ID, a positional vector, the tag
   * RESOURCES, the link ID and the kind SOURCE, BINARY or DOCUMENTATION.
   */
  void StartDownloads(PolitellaFrame pFrame) {
    Vector busModCompInfos = new Vector();
    int[] arrayOfSelectIndex = null;
    Object[] arrayOfSelectRes = null;
    String[] list = null;
    Vector vectorOfInfos = null;
    short busModCompIDResOwner;
    short busModCompIDLinkResOwner;
    
    // IDs below 4 keep their own ID as owner, otherwise the two are swapped: busModCompID 5 with
    // busModCompIDLink 2 sends owner 2 and link 5, while 1 with 6 sends owner 1 and link 6.
    if(busModCompID < ProjectType.numBusinessRole) {
      busModCompIDResOwner = busModCompID;
      busModCompIDLinkResOwner = busModCompIDLink;
    } else {
      busModCompIDResOwner = busModCompIDLink;
      busModCompIDLinkResOwner = busModCompID;
    }
    if(listSourceResources.getSelectedIndex() != -1) {
      arrayOfSelectIndex = listSourceResources.getSelectedIndices();
      arrayOfSelectRes = listSourceResources.getSelectedValues();
      list = new String[arrayOfSelectRes.length];
      for(int i = 0; i < arrayOfSelectRes.length; i++)
        list[i] = (String)arrayOfSelectRes[i];
      for(int i = 0; i < list.length; i++) {
        if ( list[i].lastIndexOf('@') != -1) {
          busModCompInfos.add(new Short(busModCompIDResOwner));
          // Builds a vector as long as the whole list, all null except the chosen name at its own
          // list index, so the receiver gets the file's position. For a list of 4 names with index
          // 2 selected, 4 nulls are added, slot 2 is removed and the name is inserted there,
          // giving [null, null, name, null]. A fresh vector is made per name, so each request
          // carries exactly one name.
          vectorOfInfos = new Vector(listSourceResources.getModel().getSize());
          for(int y = 0; y<vectorOfInfos.capacity(); y++)
            vectorOfInfos.add(null);
          vectorOfInfos.remove(arrayOfSelectIndex[i]);
          vectorOfInfos.add(arrayOfSelectIndex[i], arrayOfSelectRes[i]);
          busModCompInfos.add(vectorOfInfos);
          busModCompInfos.add("RESOURCES");
          busModCompInfos.add(new Short(busModCompIDLinkResOwner));
          busModCompInfos.add(new String("SOURCE"));
          pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(), busModCompInfos);
          // The shared busModCompInfos vector is emptied after each call so the next request again
          // starts at index 0 with the owner ID.
          busModCompInfos.clear();
        }
      }
    }
    // Same steps as for the source list, sized by the binary list and tagged BINARY.
    if(listBinaryResources.getSelectedIndex() != -1) {
      arrayOfSelectIndex = listBinaryResources.getSelectedIndices();
      arrayOfSelectRes = listBinaryResources.getSelectedValues();
      list = new String[arrayOfSelectRes.length];
      for(int i = 0; i < arrayOfSelectRes.length; i++)
        list[i] = (String)arrayOfSelectRes[i];
      for(int i = 0; i < list.length; i++) {
        if ( list[i].lastIndexOf('@') != -1) {
          busModCompInfos.add(new Short(busModCompIDResOwner));
          vectorOfInfos = new Vector(listBinaryResources.getModel().getSize());
          for(int y = 0; y < vectorOfInfos.capacity(); y++)
            vectorOfInfos.add(null);
          vectorOfInfos.remove(arrayOfSelectIndex[i]);
          vectorOfInfos.add(arrayOfSelectIndex[i], arrayOfSelectRes[i]);
          busModCompInfos.add(vectorOfInfos);
          busModCompInfos.add("RESOURCES");
          busModCompInfos.add(new Short(busModCompIDLinkResOwner));
          busModCompInfos.add(new String("BINARY"));
          pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(), busModCompInfos);
          busModCompInfos.clear();
        }
      }
    }
    // Same steps again for the documentation list, tagged DOCUMENTATION.
    if(listDocResources.getSelectedIndex() != -1) {
      arrayOfSelectIndex = listDocResources.getSelectedIndices();
      arrayOfSelectRes = listDocResources.getSelectedValues();
      list = new String[arrayOfSelectRes.length];
      for(int i = 0; i < arrayOfSelectRes.length; i++)
        list[i] = (String)arrayOfSelectRes[i];
      for(int i = 0; i < list.length; i++) {
        if ( list[i].lastIndexOf('@') != -1) {
          busModCompInfos.add(new Short(busModCompIDResOwner));
          vectorOfInfos = new Vector(listDocResources.getModel().getSize());
          for(int y = 0; y < vectorOfInfos.capacity(); y++)
            vectorOfInfos.add(null);
          vectorOfInfos.remove(arrayOfSelectIndex[i]);
          vectorOfInfos.add(arrayOfSelectIndex[i], arrayOfSelectRes[i]);
          busModCompInfos.add(vectorOfInfos);
          busModCompInfos.add("RESOURCES");
          busModCompInfos.add(new Short(busModCompIDLinkResOwner));
          busModCompInfos.add(new String("DOCUMENTATION"));
          pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(), busModCompInfos);
          busModCompInfos.clear();
        }
      }
    }
  }
}
