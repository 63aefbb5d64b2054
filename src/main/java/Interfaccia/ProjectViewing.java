/*
 * Holds the state of the project shown in a PolitellaFrame and keeps two views of it in step: a
 * BusinessModelImage in the frame's scroll pane, which draws the business model components, and a
 * JTree of project and component details, installed as treeViewProjectInfos. SetProjectViewingObj
 * loads a project and attaches mouse listeners that forward events to the image, and
 * ResetProjectViewingObj detaches them and clears the state. repaint rebuilds the tree through
 * ReLoadInfoTree, then redraws the image. One selected component and a vector of multi-selected
 * ones are tracked here, and the matching selection flags are set on the components themselves.
 */
package Interfaccia;

import Utility.BusinessModelComponent;
import Utility.PolitellaException;
import Utility.ProjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

class ProjectViewing{
	private Long prjID                                       = null;
	/**
	 * buildInfoTree shows index 0 as the commercial model and index 1 as the architectural model;
	 * a null entry is shown as "Not Available".
	 */
	private String[] prjType                                 = new String[2];
	private String prjDescription                            = null;
	private File prjFile                                     = null;
	private DefaultMutableTreeNode rootNode                  = null;
	private DefaultTreeModel treeModel                       = null;
	/**
	 * The single selected component; ReLoadInfoTree keeps its selected flag in step with this
	 * field.
	 */
	private BusinessModelComponent busModCompSelected        = null;
	BusinessModelComponent busModCompManaging                = null;
	/**
	 * Components currently multi-selected; CancelMultiSelection clears each one's flag and empties
	 * the vector.
	 */
	Vector busModCompMultiSelection                          = null;

	private boolean isEditing                                = false;

	//La seguente variabile indica se la viewProject ospita (true) o no (false)
	//un progetto.
	private boolean isViewed                                 = false;

	//La seguente variabile indica se la viewProject ospita (true)
	//o no (false) un progetto editabile.
	private boolean isEditable                               = false;

	//Riferimento all'oggetto che "ospita" le viste del progetto
    PolitellaFrame politellaFrame                            = null;

    //Oggetto che "contiene" e visualizza le componenti del B.Model
    private BusinessModelImage businessModelImage            = null;


//_______________BEGIN_____'METODO_PUBBLICO'___________________________________
public ProjectViewing(PolitellaFrame politellaFrame) {
	//Crea l'oggetto usato per lavorare con le viste (di progetti) caricate
  this.politellaFrame=politellaFrame;
  busModCompMultiSelection=new Vector();

  // The frame creates a 655x375 image that serves as the drawing surface for the business model.
  businessModelImage = new BusinessModelImage(this.politellaFrame.createImage(BusinessModelImage.width,BusinessModelImage.height),this);
  this.politellaFrame.scrollPaneViewPrjBusinessModelComponents.getViewport().add(businessModelImage);


  // buildInfoTree must run before the model is built, because on first use it is what creates
  // rootNode. Later rebuilds reuse that same root, so this model stays attached to it.
  buildInfoTree();
  treeModel=new DefaultTreeModel(rootNode);
  this.politellaFrame.treeViewProjectInfos=new JTree(treeModel);
  this.politellaFrame.treeViewProjectInfos.setCellRenderer(new treeViewProjectInfosRender());
}
//_____________END_______'METODO_PUBBLICO'___________________________________


//_______________BEGIN_____'METODO_PROTETTO'___________________________________
protected void SetVisibleBusinessModelImg(boolean state) {
	//Mostra/nasconde l'oggetto che contiene il disegno del B.Model
	//della viewProject. Prende in ingresso la nuova modalita' di visibilita'.
	businessModelImage.setVisible(state);
}
//_____________END_______'METODO_PROTETTO'___________________________________


public Long GetPrjID() {
  return prjID;
}

public boolean IsViewed(){
	return isViewed;
}

public boolean IsEditing(){
	return isEditing;
}

public boolean IsEditable(){
	return isEditable;
}

protected void ReLoadInfoTree(BusinessModelComponent busModCompSelectedNew) {
	//Aggiorna la componente selezionata e ricarica l'albero delle infos
	//del progetto in modo che si riferisca ai dati correnti del B.Model
	if(busModCompSelected!=null)busModCompSelected.SetIsSelected(false);
	busModCompSelected=busModCompSelectedNew;
	if(busModCompSelected!=null)busModCompSelected.SetIsSelected(true);
	buildInfoTree();
	// buildInfoTree edits the nodes in place, so reload is needed for the JTree to show the new
	// children.
	treeModel.reload();
}

protected void ResetProjectViewingObj(){
	//"Cancella" il contenuto della ProjectViewing e di tutti i resources collegati.
	//E' necessario disinserire dal businessModelImage i listeners ai quali era
	//stato collegato quando un progetto era stato aperto.
	businessModelImage.removeMouseListener(businessModelImage.mouseListener);
	businessModelImage.removeMouseMotionListener(businessModelImage.mouseMotionListener);
	busModCompManaging=busModCompSelected=null;
	CancelMultiSelection();
	businessModelImage.ResetAll();
	prjDescription=null;
	prjID=null;
	// A fresh two-element array rather than null, because buildInfoTree reads both indexes and
	// shows "Not Available" for null entries.
	prjType=new String[2];
	isEditing=isViewed=isEditable=false;
	// Runs after every field is cleared, so the rebuilt tree shows "Not Available" throughout.
	repaint();
}

void CancelMultiSelection(){
	// With an empty vector nothing happens, and the two menu items keep their current state.
	if(!busModCompMultiSelection.isEmpty()){
			BusinessModelComponent curr=null;
			for(Enumeration list=busModCompMultiSelection.elements();list.hasMoreElements();){
				curr=(BusinessModelComponent)list.nextElement();
				curr.SetIsMultiSelected(false);
			}
		//Ora si puo' pulire il vettore
		politellaFrame.menuProjectItemDownSelectedComp.setEnabled(false);
		politellaFrame.menuPopUpManageItemDownSelectedComp.setEnabled(false);
		busModCompMultiSelection.clear();
	}
}

/**
 * prjType needs at least two entries, since buildInfoTree reads indexes 0 and 1. Each call adds a
 * new pair of listeners and stores only that pair for removal, so ResetProjectViewingObj has to
 * run before another project is loaded.
 */
protected void SetProjectViewingObj(Long prjID,String[] prjType,String prjDescr,File prjFile,Vector prjBusModelComponents,boolean isEditable) throws PolitellaException{
  //Aggiorna il contenuto della viewProject
  this.prjID=prjID;
  this.prjFile=prjFile;
  this.prjType=prjType;
  prjDescription=prjDescr;
  this.isEditable=isEditable;

  businessModelImage.SetBusinessModelComponents(prjBusModelComponents);


  //Insert listeners for taking input mouse infos from bus.Model representation:
  businessModelImage.addMouseListener(businessModelImage.mouseListener=new java.awt.event.MouseAdapter(){
  public void mousePressed(MouseEvent e){onMousePressed(e);}});
  businessModelImage.addMouseMotionListener(businessModelImage.mouseMotionListener=new MouseMotionAdapter(){
  public void mouseMoved(MouseEvent e){onMouseMoved(e);}});

  isViewed=true; //Ora la viewProject ospita un progetto

  repaint();
}

void repaint(){
  ReLoadInfoTree(busModCompSelected);
  businessModelImage.repaint();
}

protected void SetIsEditing(boolean newState){
		isEditing=newState;
}

private void onMousePressed(MouseEvent e) {
	businessModelImage.this_mousePressed(e);
}

private void onMouseMoved(MouseEvent e) {
	businessModelImage.this_mouseMoved(e);
}

private void buildInfoTree(){
	//Ricostruisce l'albero delle infos del progetto e della
	//componente del B.Model selezionata.

	String defaultMsg="Not Available";
	String currMsg=null;
	String[] arrayOfMsg=null;
	// Reusing the root keeps it attached to treeModel. Four branches are then added: Description,
	// Commercial Model, Architectural Model and Business Component Selected.
	if(rootNode!=null)
		rootNode.removeAllChildren();
	else
		rootNode=new DefaultMutableTreeNode("Project");

	DefaultMutableTreeNode child=new DefaultMutableTreeNode("Description");

	//Prj
	if(prjDescription==null) currMsg=defaultMsg;
	else currMsg=prjDescription;
	DefaultMutableTreeNode leaf=new DefaultMutableTreeNode(currMsg);
	child.add(leaf);
	rootNode.add(child);//end Prj

	//Prj Business Model Type
	child=new DefaultMutableTreeNode("Commercial Model");
	if(prjType[0]==null) currMsg=defaultMsg;
	else currMsg=prjType[0];
	leaf=new DefaultMutableTreeNode(currMsg);
	child.add(leaf);
	rootNode.add(child);

	child=new DefaultMutableTreeNode("Architectural Model");
	if(prjType[1]==null) currMsg=defaultMsg;
	else currMsg=prjType[1];
	leaf=new DefaultMutableTreeNode(currMsg);
	child.add(leaf);
	rootNode.add(child);//end Prj Business Model Type

	//Selected Business Component
	child=new DefaultMutableTreeNode("Business Component Selected");
	DefaultMutableTreeNode nipote=null;
	// With no selection, the last branch gets a single "Not Available" node in place of the detail
	// subtree.
	if(busModCompSelected==null){
		nipote=new DefaultMutableTreeNode(defaultMsg);
	}else{
	  nipote=new DefaultMutableTreeNode("Type");
	  if(busModCompSelected!=null){
		if(busModCompSelected.IsBusinessRole()) leaf=new DefaultMutableTreeNode("Business Role");
		else leaf=new DefaultMutableTreeNode("Business Relationship");
	  }
	  else leaf=new DefaultMutableTreeNode(defaultMsg);
	  nipote.add(leaf); child.add(nipote);

	  nipote=new DefaultMutableTreeNode("Description");
	  if(busModCompSelected!=null){
		if((currMsg=busModCompSelected.GetBusModCompDescription())==null) currMsg=defaultMsg;
		leaf=new DefaultMutableTreeNode(currMsg);
	  }
	  else leaf=new DefaultMutableTreeNode(defaultMsg);
	  nipote.add(leaf);
	  child.add(nipote);

	  // Source and Binary Location are listed only for business roles. A relationship shows Type,
	  // Description, Documentation Location and Resources.
	  boolean addSource_Binary_Infos=false;
	  if(busModCompSelected==null) addSource_Binary_Infos=true;
	  else{   if(busModCompSelected.IsBusinessRole()) addSource_Binary_Infos=true; }
	  if(addSource_Binary_Infos){
		  nipote=new DefaultMutableTreeNode("Source Location");
		  if(busModCompSelected!=null){
			if((arrayOfMsg=busModCompSelected.GetBusModCompSourceLoc())==null){
				leaf=new DefaultMutableTreeNode(defaultMsg);
				nipote.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipote.add(leaf);
				  }
				 }
		  }
		  else {leaf=new DefaultMutableTreeNode(defaultMsg); nipote.add(leaf);}
		  child.add(nipote);

		  nipote=new DefaultMutableTreeNode("Binary Location");
		  if(busModCompSelected!=null){
			if((arrayOfMsg=busModCompSelected.GetBusModCompBinaryLoc())==null){
				leaf=new DefaultMutableTreeNode(defaultMsg);
				nipote.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipote.add(leaf);
				  }
				 }
		  }
		  else {leaf=new DefaultMutableTreeNode(defaultMsg); nipote.add(leaf);}
		  child.add(nipote);
	  }

	  nipote=new DefaultMutableTreeNode("Documentation Location");
	  if(busModCompSelected!=null){
		if((arrayOfMsg=busModCompSelected.GetBusModCompDocLoc())==null){
				leaf=new DefaultMutableTreeNode(defaultMsg);
				nipote.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipote.add(leaf);
				  }
				 }
	  }
	  else {leaf=new DefaultMutableTreeNode(defaultMsg); nipote.add(leaf);}
	  child.add(nipote);

	  //Resources
	  nipote=new DefaultMutableTreeNode("Resources");
	  if(busModCompSelected==null){
		leaf=new DefaultMutableTreeNode(defaultMsg);
		nipote.add(leaf);
	  }else{
		// Resources gets one child per linked ID, labelled from row 2 of
		// ProjectType.prjTypeDescription.
		short[] busModCompIDLinks=busModCompSelected.GetBusModCompIDLinks();
		DefaultMutableTreeNode nipoteII=null;
		DefaultMutableTreeNode nipoteIII=null;
		for(int i=0;i<busModCompIDLinks.length;i++){
		   //Per gli ID da 4 in su la descrizione e' spostata di una posizione in piu'
		   if(busModCompIDLinks[i]>=ProjectType.numBusinessRole)
			nipoteII=new DefaultMutableTreeNode(ProjectType.prjTypeDescription[2][busModCompIDLinks[i]+2]);
		   else nipoteII=new DefaultMutableTreeNode(ProjectType.prjTypeDescription[2][busModCompIDLinks[i]+1]);
		   // A linked resource gets a subtree only if at least one of its four details is
		   // non-null; otherwise that ID is skipped.
		   if(busModCompSelected.GetBusModComp_1_ResSourceLoc(busModCompIDLinks[i])!=null || 
			  busModCompSelected.GetBusModComp_1_ResBinaryLoc(busModCompIDLinks[i])!=null ||
			  busModCompSelected.GetBusModComp_1_ResDocLoc(busModCompIDLinks[i])!=null ||
			  busModCompSelected.GetBusModComp_1_ResDescription(busModCompIDLinks[i])!=null){

			nipoteIII=new DefaultMutableTreeNode("Description");
			if((currMsg=busModCompSelected.GetBusModComp_1_ResDescription(busModCompIDLinks[i]))==null)
			    currMsg=defaultMsg;
		    leaf=new DefaultMutableTreeNode(currMsg);	 
		    nipoteIII.add(leaf); nipoteII.add(nipoteIII);       
			nipoteIII=new DefaultMutableTreeNode("Source Location");

			if((arrayOfMsg=busModCompSelected.GetBusModComp_1_ResSourceLoc(busModCompIDLinks[i]))==null){
					leaf=new DefaultMutableTreeNode(defaultMsg);
					nipoteIII.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipoteIII.add(leaf);
				  }}
		    nipoteII.add(nipoteIII);
            
		    nipoteIII=new DefaultMutableTreeNode("Binary Location");
          
		    if((arrayOfMsg=busModCompSelected.GetBusModComp_1_ResBinaryLoc(busModCompIDLinks[i]))==null){
					leaf=new DefaultMutableTreeNode(defaultMsg);
					nipoteIII.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipoteIII.add(leaf);
				  }}
		    nipoteII.add(nipoteIII);

		    nipoteIII=new DefaultMutableTreeNode("Documentation Location");
		    if((arrayOfMsg=busModCompSelected.GetBusModComp_1_ResDocLoc(busModCompIDLinks[i]))==null){
					leaf=new DefaultMutableTreeNode(defaultMsg);
					nipoteIII.add(leaf);
			}
			else {for(int y=0;y<arrayOfMsg.length;y++){
					leaf=new DefaultMutableTreeNode(arrayOfMsg[y]);
					nipoteIII.add(leaf);
				  }}
		    nipoteII.add(nipoteIII);

		    nipote.add(nipoteII);
      	    }  
		 }//fine for
	   }//else fine
       // If there were no links, or no link produced a subtree, Resources gets one "Not Available"
       // leaf instead of appearing as an empty folder.
       if(nipote.isLeaf()){
         leaf=new DefaultMutableTreeNode(defaultMsg);
         nipote.add(leaf);
       }
	 }//else fine

  // In the no-selection case, nipote is the "Not Available" node itself.
  child.add(nipote);
  rootNode.add(child);
}

public boolean CheckAllBusModCompResourcesLocal(){
	//Delega il controllo al businessModelImage
	return businessModelImage.CheckAllBusModCompResourcesLocal();
}


public void SelectAllBusModComp(){
	// Vector.clone is shallow, so the new vector is separate but holds the same component objects.
	// Only the vector is replaced: no multi-selected flag is set and no menu item is enabled.
	busModCompMultiSelection=(Vector)businessModelImage.GetBusinessModelComponents().clone();
}


//Renderer che rappresenta ogni nodo con un'icona e un campo di testo
private class treeViewProjectInfosRender extends JPanel implements TreeCellRenderer {
  protected JTextArea text = null;
  protected JLabel label = null;

  public treeViewProjectInfosRender() {
    setLayout(new BorderLayout(5, 0));
    add(label = new JLabel(), BorderLayout.WEST);
    add(text = new JTextArea(), BorderLayout.CENTER);
    setBackground(Color.white);
  }

  /**
   * The same panel is reconfigured and returned for every cell, and the row height is forced to 20
   * on each call.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    tree.setRowHeight(20);
    if(leaf){
      label.setIcon(UIManager.getIcon("Tree.leafIcon"));
      // Leaves get a lowered bevel; inner nodes get a one-pixel border in the tree background
      // colour, or the selection border colour when selected.
      text.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.white,new Color(148,145,140),new Color(103,101,98)));
    }
    else {
      text.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Tree.background"), 1));
      if(expanded)
          label.setIcon(UIManager.getIcon("Tree.openIcon"));
      else
          label.setIcon(UIManager.getIcon("Tree.closedIcon"));
    }
    if(isSelected) {
      text.setBackground(UIManager.getColor("Tree.selectionBackground"));
      text.setForeground(UIManager.getColor("Tree.selectionForeground"));
      if(!leaf)text.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Tree.selectionBorderColor"), 1));
    }
    else {
      text.setBackground(UIManager.getColor("Tree.textBackground"));
      if(tree.isEnabled())
        text.setForeground(UIManager.getColor("Tree.textForeground"));
       else
        text.setForeground(Color.lightGray);
    }
    // convertValueToText yields the node's user object as text, which is the label string set in
    // buildInfoTree.
    text.setText(tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus));
    return this;
  }
}
}
