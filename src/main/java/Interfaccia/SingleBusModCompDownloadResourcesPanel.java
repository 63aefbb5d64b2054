/*
 * Lists the source, binary and documentation locations of one business model component, plus one
 * tab per linked component, and turns the user's selections into download requests. The
 * constructor fills the three lists from the component. For each linked ID it adds a
 * ChoiceBusModCompResourcesToDownloadPanel built from that link's three location sets, titled from
 * the ProjectType description table. StartDownloads, called by the dialog on OK, sends one request
 * per selected entry containing '@' through the frame's userInterface, tagged SOURCE, BINARY or
 * DOCUMENTATION. It then delegates to each tab's own StartDownloads.
 */
package Interfaccia;

import Utility.BusinessModelComponent;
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
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/** 
 * Panel used to choice resources of a single business model component to download
 */
public class SingleBusModCompDownloadResourcesPanel extends JPanel {
  BorderLayout layoutRoot = new BorderLayout();
  JPanel panelSingleBusCompAllResourcesContainer = new JPanel();
  JTabbedPane tabbedPaneSingleBusCompResources = new JTabbedPane();
  BorderLayout layoutSingleBusCompAllResourcesContainer = new BorderLayout();
  JLabel empty1 = new JLabel();
  JLabel empty2 = new JLabel();
  JLabel empty3 = new JLabel();
  JLabel empty4 = new JLabel();
  JPanel panelSingleBusCompDocSourceBinContainer = new JPanel();
  GridLayout layoutSingleBusCompDocSourceBinContainer = new GridLayout();
  JScrollPane scrollPaneSourceResources = new JScrollPane();
  JScrollPane scrollPaneDocResources = new JScrollPane();
  JScrollPane scrollPaneBinaryResources = new JScrollPane();
  JList listSourceResources = new JList();
  JList listBinaryResources = new JList();
  JList listDocResources = new JList();
  /**
   * The component whose ID is sent with every request from the three lists and passed to each tab
   * panel.
   */
  private BusinessModelComponent busModComp=null; 
 

  //Contructor
  public SingleBusModCompDownloadResourcesPanel(BusinessModelComponent curr) {
  	busModComp=curr;
    
    try {
      //Create the grafical components
      jbInit();
    }
    catch (Exception ex) {
      // A failure in jbInit is only printed; the lists and tabs are still filled.
      ex.printStackTrace();
    }
    // A null array from any getter leaves that list empty, with nothing to select.
    String[] data=curr.GetBusModCompSourceLoc();
    if(data!=null)
    	listSourceResources.setListData(data);
	data=curr.GetBusModCompBinaryLoc();
	if(data!=null)
    	listBinaryResources.setListData(data);
    	data=curr.GetBusModCompDocLoc();
	if(data!=null)
    	listDocResources.setListData(data);
	// An empty links array adds no tabs, and StartDownloads then handles only the three lists.
	short[] busModComIDLinks=curr.GetBusModCompIDLinks();
	Vector res=new Vector();
	for(int i=0;i<busModComIDLinks.length;i++)
	{
		// Each pass fills res with three entries for one linked ID, in the order source, binary,
		// documentation, and empties it at the end of the pass.
		res.add(curr.GetBusModComp_1_ResSourceLoc(busModComIDLinks[i]));
		res.add(curr.GetBusModComp_1_ResBinaryLoc(busModComIDLinks[i]));
		res.add(curr.GetBusModComp_1_ResDocLoc(busModComIDLinks[i]));
		tabbedPaneSingleBusCompResources.add(new ChoiceBusModCompResourcesToDownloadPanel(busModComp.GetBusModCompID(),busModComIDLinks[i],res));
		// Title and tooltip columns differ by role: a business role reads column link+2 with a
		// Business Relationship tooltip, and any other component reads link+1 with a Business Role
		// tooltip; for link 3 that is column 5 or column 4.
		if(curr.IsBusinessRole())
			{
				// The tab added just above is the last one, hence index getTabCount()-1.
				tabbedPaneSingleBusCompResources.setTitleAt(tabbedPaneSingleBusCompResources.getTabCount()-1,ProjectType.prjTypeDescription[2][busModComIDLinks[i]+2]);
			tabbedPaneSingleBusCompResources.setToolTipTextAt(tabbedPaneSingleBusCompResources.getTabCount()-1,"Business Relationship "+ProjectType.prjTypeDescription[2][busModComIDLinks[i]+2]);
			
		}
			else
			{
				tabbedPaneSingleBusCompResources.setTitleAt(tabbedPaneSingleBusCompResources.getTabCount()-1,ProjectType.prjTypeDescription[2][busModComIDLinks[i]+1]);
			tabbedPaneSingleBusCompResources.setToolTipTextAt(tabbedPaneSingleBusCompResources.getTabCount()-1,"Business Role "+ProjectType.prjTypeDescription[2][busModComIDLinks[i]+1]);
			}
		res.clear();
	}
    
  }
  /** 
   * Component initialization
   */
  //Component initialization
  void jbInit() throws Exception {
    this.setLayout(layoutRoot);
    panelSingleBusCompAllResourcesContainer.setLayout(layoutSingleBusCompAllResourcesContainer);
    layoutRoot.setHgap(10);
    layoutRoot.setVgap(10);
    layoutSingleBusCompAllResourcesContainer.setHgap(10);
    layoutSingleBusCompAllResourcesContainer.setVgap(10);
    panelSingleBusCompDocSourceBinContainer.setLayout(layoutSingleBusCompDocSourceBinContainer);
	// Three scroll panes go into this grid, one per resource kind, above the tabbed pane.
	layoutSingleBusCompDocSourceBinContainer.setColumns(4);
    layoutSingleBusCompDocSourceBinContainer.setHgap(10);
    layoutSingleBusCompDocSourceBinContainer.setVgap(10);
    scrollPaneSourceResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Source Files"));
    scrollPaneSourceResources.setPreferredSize(new Dimension(100, 100));
	scrollPaneDocResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Doc. Files"));
    scrollPaneDocResources.setPreferredSize(new Dimension(100, 100));
	scrollPaneBinaryResources.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Binary Files"));
    scrollPaneBinaryResources.setPreferredSize(new Dimension(100, 100));
	listSourceResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listSourceResources.setVisibleRowCount(3);
	listBinaryResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listBinaryResources.setVisibleRowCount(3);
	listDocResources.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124)));
    listDocResources.setVisibleRowCount(3);
    this.add(panelSingleBusCompAllResourcesContainer, BorderLayout.CENTER);
    panelSingleBusCompAllResourcesContainer.add(tabbedPaneSingleBusCompResources, BorderLayout.CENTER);
    panelSingleBusCompAllResourcesContainer.add(panelSingleBusCompDocSourceBinContainer, BorderLayout.NORTH);
	panelSingleBusCompDocSourceBinContainer.add(scrollPaneSourceResources, null);
    scrollPaneSourceResources.getViewport().add(listSourceResources, null);
	panelSingleBusCompDocSourceBinContainer.add(scrollPaneBinaryResources, null);
    scrollPaneBinaryResources.getViewport().add(listBinaryResources, null);
    panelSingleBusCompDocSourceBinContainer.add(scrollPaneDocResources, null);
    scrollPaneDocResources.getViewport().add(listDocResources, null);
    // The empty labels only pad the panel's four edges.
    this.add(empty1, BorderLayout.SOUTH);
    this.add(empty2, BorderLayout.WEST);
    this.add(empty3, BorderLayout.EAST);
    this.add(empty4, BorderLayout.NORTH);
        
  }
  /** 
   * Start the download of the selected resources
   */
   void StartDownloads(PolitellaFrame pFrame)
   {
   	// One request vector is reused for every entry of all three lists.
   	Vector busModCompInfos=new Vector();
	int[] arrayOfSelectIndex=null;
	Object[] arrayOfSelectRes=null;
	String[] list=null;
	Vector vectorOfInfos=null;
   	// A list is handled only when at least one row is selected; getSelectedIndex returns -1
   	// otherwise.
   	if(listSourceResources.getSelectedIndex()!=-1)
	{
		arrayOfSelectIndex=listSourceResources.getSelectedIndices();
		// getSelectedIndices and getSelectedValues both follow ascending row order, so entry i of
		// each refers to the same row.
		arrayOfSelectRes=listSourceResources.getSelectedValues();
		list=new String[arrayOfSelectRes.length];
		for(int i=0;i<arrayOfSelectRes.length;i++)
			list[i]=(String)arrayOfSelectRes[i];
		for(int i=0;i<list.length;i++)
		{
			// Only entries containing '@' produce a request; other selected entries are skipped
			// without notice.
			if(list[i].lastIndexOf('@')!=-1)
			{
				busModCompInfos.add(new Short(busModComp.GetBusModCompID()));
				// vectorOfInfos mirrors the whole list with nulls except at the selected row: for
				// a list of 4 rows with row 2 selected it ends as [null, null, entry, null].
				// Removing and then inserting at that index keeps its size equal to the list size.
				vectorOfInfos=new Vector(listSourceResources.getModel().getSize());
				for(int y=0;y<vectorOfInfos.capacity();y++)//initialize the vector
					vectorOfInfos.add(null);
				vectorOfInfos.remove(arrayOfSelectIndex[i]);//remove the unselected resource 
				vectorOfInfos.add(arrayOfSelectIndex[i],arrayOfSelectRes[i]);//insert the i-th selected resource in the correct and original position
				// The request is [component ID as Short, vectorOfInfos, kind tag]; busModCompInfos
				// is emptied after each call and refilled for the next entry.
				busModCompInfos.add(vectorOfInfos);
				busModCompInfos.add(new String("SOURCE"));
				pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(),busModCompInfos);			
				busModCompInfos.clear();
			}
		}
	}		
	// Same steps as the source list, tagged BINARY.
	if(listBinaryResources.getSelectedIndex()!=-1)
	{
		arrayOfSelectIndex=listBinaryResources.getSelectedIndices();
		arrayOfSelectRes=listBinaryResources.getSelectedValues();
		list=new String[arrayOfSelectRes.length];
		for(int i=0;i<arrayOfSelectRes.length;i++)
			list[i]=(String)arrayOfSelectRes[i];
		for(int i=0;i<list.length;i++)
		{
			if(list[i].lastIndexOf('@')!=-1)
			{
				busModCompInfos.add(new Short(busModComp.GetBusModCompID()));
				vectorOfInfos=new Vector(listBinaryResources.getModel().getSize());
				for(int y=0;y<vectorOfInfos.capacity();y++)//initialize the vector
					vectorOfInfos.add(null);
				vectorOfInfos.remove(arrayOfSelectIndex[i]);//remove the unselected resource 
				vectorOfInfos.add(arrayOfSelectIndex[i],arrayOfSelectRes[i]);//insert the i-th selected resource in the correct and original position
				busModCompInfos.add(vectorOfInfos);
				busModCompInfos.add(new String("BINARY"));
				pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(),busModCompInfos);			
				busModCompInfos.clear();
			}
		}
	}
	// Same steps again, tagged DOCUMENTATION.
	if(listDocResources.getSelectedIndex()!=-1)
	{
		
		arrayOfSelectIndex=listDocResources.getSelectedIndices();
		arrayOfSelectRes=listDocResources.getSelectedValues();
		list=new String[arrayOfSelectRes.length];
		for(int i=0;i<arrayOfSelectRes.length;i++)
			list[i]=(String)arrayOfSelectRes[i];
		for(int i=0;i<list.length;i++)
		{
			if(list[i].lastIndexOf('@')!=-1)
			{
				busModCompInfos.add(new Short(busModComp.GetBusModCompID()));
				vectorOfInfos=new Vector(listDocResources.getModel().getSize());
				for(int y=0;y<vectorOfInfos.capacity();y++)//initialize the vector
					vectorOfInfos.add(null);
				vectorOfInfos.remove(arrayOfSelectIndex[i]);//remove the unselected resource 
				vectorOfInfos.add(arrayOfSelectIndex[i],arrayOfSelectRes[i]);//insert the i-th selected resource in the correct and original position
				busModCompInfos.add(vectorOfInfos);
				busModCompInfos.add(new String("DOCUMENTATION"));
				pFrame.userInterface.NewDownloadComponentElement(pFrame.currentPrjViewing.GetPrjID(),busModCompInfos);			
				busModCompInfos.clear();
			}
		}
	}
	// Each tab is a ChoiceBusModCompResourcesToDownloadPanel, since the constructor adds nothing
	// else, and this is what makes the cast hold. Tabs are visited from last to first, so their
	// requests go out after those of the three lists, in reverse tab order.
	for(int i=tabbedPaneSingleBusCompResources.getTabCount();i>0;i--)
	{
		((ChoiceBusModCompResourcesToDownloadPanel)tabbedPaneSingleBusCompResources.getComponentAt(i-1)).StartDownloads(pFrame);
	}
	
}
  

}
