/*
 * Models one node of a business model diagram: either a role drawn as an oval or a relationship
 * drawn as a path with a title box. Each node keeps its own source, binary and documentation
 * locations, a description, and one resource entry per linked component. Location setters
 * recompute whether every location is local (contains no '@'), and that result, together with the
 * active, selected and multi-selected flags, picks the color that paint uses. A relationship
 * borrows its resource entries from the linked roles, so both sides edit one shared object and
 * show one shared dot. Color, selection and graphics are transient, so a deserialized instance has
 * no graphical elements until SetReplaceBusModCompInfos copies them from a default instance.
 */
package Utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

// Describe a business model component managing its associations of business roles, business relationships and resources,
// and painting itself on a given graphics 2D context
public class BusinessModelComponent implements Serializable {

  //BUSINESS ROLE PROPERTIES

  // Short identifying the component
  private short busModCompID = -1;

  // Flag indicating whether the component is a business role
  // (otherwise it is a business relationship)
  private boolean isBusinessRole = false;

  // Flag indicating the business model component is active
  private boolean isActive = false;

  // Flag indicating if the component is selected
  private transient boolean isSelected = false;

  // Flag indicating if all business resources are in local peer
  private transient boolean allResourcesLocal = true;

  // Flag indicating if the component is multi-selected
  private transient boolean isMultiSelected = false;

  // Constant for the multi-selected item
  private static final Color ORANGE = Color.orange;

  // Constant for the multi-selected and selected item
  private static final Color MAGENTA = Color.magenta;

  // Constant for the selected item
  private static final Color BLUE = Color.blue;

  // Constant for the fully local item
  private static final Color BLACK = Color.black;

  // Constant the non-fully local item
  private static final Color RED = Color.red;

  // Constant for the non-active item
  private static final Color LIGHT_GRAY = Color.lightGray;

  // Color of the component on the screen
  private transient Color color = LIGHT_GRAY;

  // Vector of graphical elements that compose it
  // (the first element is the oval of a role or the path of a relationship)
  private transient Vector graphicalElements = null;

  // Array with documentation paths of the component
  private String[] docLocations = null;

  // Array with source paths of the component
  private String[] sourceLocations = null;

  // Array with binary paths of the component
  private String[] binaryLocations = null;

  // Component description
  private String description = null;

  // List whose elements each describe the business resource shared with one linked business model component
  private Vector resources = null;

  // Array of short representing the business model component IDs with which it is linked
  private short[] busModCompIDLinks = null;

  // Array of reference points of the business resources of the component
  private ReferencePoint[] referencePoints = null;

  // Constructor setting only the component ID
  public BusinessModelComponent(short busModCompID) {

    // Builds a bare component with no graphics and no links; it gets its drawing data later
    // through SetReplaceBusModCompInfos.
    this.busModCompID = busModCompID;

    // IDs below 4 become roles and all others relationships; for example, ID 3 is a role and ID 4
    // is a relationship.
    if (this.busModCompID < ProjectType.numBusinessRole)
      isBusinessRole = true;
    else
      isBusinessRole = false;

    resources = new Vector();

    // IDs 14, 7, 16 and 15 get one reference point and every other ID gets two; the points have no
    // ellipse yet, so there is nothing to draw until real points are copied in.
    if (this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER
        || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER
        || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER_BIS
        || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER_BIS) {
      referencePoints = new ReferencePoint[1];
    } else {
      referencePoints = new ReferencePoint[2];
      referencePoints[1] = new ReferencePoint(null);
    }
    referencePoints[0] = new ReferencePoint(null);

  }


  /**
   * Constructor
   *
   * @param busModCompID               component id
   * @param isActive                   flag saying if this BusinessModelComponent has to be considered as active
   * @param isBusinessRole             flag saying if this BusinessModelComponent is a business role
   * @param busModCompIDLinks          IDs of the business model components this component is linked to
   * @param busModCompGraphicalElements graphical elements to draw the component
   * @param businessModelComponents    list of all business model components, used to link the resources of a business relationship
   */
  public BusinessModelComponent(
      short busModCompID,
      boolean isActive,
      boolean isBusinessRole,
      short[] busModCompIDLinks,
      Vector busModCompGraphicalElements,
      Vector businessModelComponents) {

    this.busModCompID = busModCompID;

    this.isActive = isActive;

    this.isBusinessRole = isBusinessRole;

    // With the flags just set and the other state at its defaults, the color is black if active
    // and light gray if not.
    updateColor();

    // The vector is cloned so that removing the trailing ellipses below leaves the caller's vector
    // unchanged; the elements themselves are still shared.
    graphicalElements = (Vector) busModCompGraphicalElements.clone();
    // A relationship's element list ends with one or two ellipses for its reference points; they
    // are removed from the end so the rest matches the layout paint expects: path, title
    // rectangle, then label/point pairs.
    if (!this.isBusinessRole) {
      if (this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER
          || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER
          || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER_BIS
          || this.busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER_BIS) {
        referencePoints = new ReferencePoint[1];
      } else {
        referencePoints = new ReferencePoint[2];
        // The last ellipse becomes point 1 and the one before it becomes point 0, so from [path,
        // rect, ..., e0, e1], e1 goes to index 1 and e0 to index 0.
        referencePoints[1] = new ReferencePoint((Ellipse2D.Float) graphicalElements.lastElement());
        graphicalElements.remove(graphicalElements.lastElement());
      }
      referencePoints[0] = new ReferencePoint((Ellipse2D.Float) graphicalElements.lastElement());
      graphicalElements.remove(graphicalElements.lastElement());
    }

    resources = new Vector();

    this.busModCompIDLinks = busModCompIDLinks;

    // A role gets one empty resource per linked ID, in link order, and findResource later finds
    // each one by that ID.
    if (this.isBusinessRole) {
      for (int i = 0; i < this.busModCompIDLinks.length; i++)
        SetBusModComp_1_Resource(busModCompIDLinks[i]);
    } else {
      // A relationship first gets four placeholder entries with link -1 at indices 0 to 3, so each
      // linked ID in that range has a slot for the next step to replace.
      for (int i = 0; i < ProjectType.numBusinessRole; i++) {
        SetBusModComp_1_Resource((short) -1);
      }
      // The linked roles must already be in businessModelComponents at the positions equal to
      // their IDs, because get uses each ID as an index.
      SetBusModComp_All_ResourcesForBusRelationship(businessModelComponents);
    }

  }


  /**
   * Replaces each placeholder slot with the linked role's own entry for this relationship, so an
   * edit from either side changes one object. The i-th link is given reference point i. For
   * example, links {0, 2} put role 0's entry in slot 0 with referencePoints[0] and role 2's entry
   * in slot 2 with referencePoints[1].
   */
  public void SetBusModComp_All_ResourcesForBusRelationship(Vector businessModelComponents) {
    for (int i = 0; i < busModCompIDLinks.length; i++) {
      // Removing and then adding at the same index keeps every other slot at its index.
      resources.removeElementAt(busModCompIDLinks[i]);
      BusinessModelComponentResources tmp = ((BusinessModelComponent) businessModelComponents.get(busModCompIDLinks[i])).findResource(busModCompID);
      // The role's added state is copied to the relationship's point before the role's entry is
      // switched to it, so the dot still shows whether data was already entered.
      referencePoints[i].SetIsAdded(tmp.referencePoint.IsAdded());
      tmp.referencePoint = referencePoints[i];
      resources.add(busModCompIDLinks[i], ((BusinessModelComponent) businessModelComponents.get(busModCompIDLinks[i])).findResource(busModCompID));
    }
    // Placeholder entries have no locations and count as local, so only the shared entries can
    // make the relationship non-local.
    updateAllResourcesLocal();
  }

  // Rebuilds the linked component IDs from the resources list
  void SetBusModCompIDLinks() {
    // An empty resource list leaves the previous link array unchanged; for a relationship, the
    // rebuilt array also holds the -1 links of placeholder slots.
    if (!resources.isEmpty()) {
      busModCompIDLinks = new short[resources.size()];
      for (int i = 0; i < busModCompIDLinks.length; i++) {
        busModCompIDLinks[i] = ((BusinessModelComponentResources) resources.get(i)).GetBusModCompIDLink();
      }
    }
  }

  public short[] GetBusModCompIDLinks() {
    return busModCompIDLinks;
  }

  // Returns if the component is a business role
  public boolean IsBusinessRole() {
    return isBusinessRole;
  }

  // Returns if the component is selected or not
  public boolean IsSelected() {
    return isSelected;
  }

  // Selects/Deselects the component
  public void SetIsSelected(boolean newState) {
    isSelected = newState;
    updateColor();

  }

  // Returns if the component is active or not
  public boolean IsActive() {
    return isActive;
  }


  // Returns if the component is multi-selected or not
  public boolean IsMultiSelected() {
    return isMultiSelected;
  }

  // Selects/Deselects the component as multi-selected
  public void SetIsMultiSelected(boolean newState) {
    isMultiSelected = newState;
    updateColor();

  }

  // Activates/Deactivates the component
  public void SetIsActive(boolean newState) {
    isActive = newState;
    updateColor();

  }

  // Paints the component on the given graphics context
  public void paint(Graphics2D g) {
    // Components with ID 15 or 16 are never painted.
    if (busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER_BIS
        || busModCompID == ProjectType.BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER_BIS) return;

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    Enumeration componentList = graphicalElements.elements();

    if (isBusinessRole) {
      // Painting the oval
      Ellipse2D.Float businessRoleOval = (Ellipse2D.Float) componentList.nextElement();
      // Each outline is drawn in white and then in the state color; the second oval is inset one
      // pixel on each side (x+1, y+1, width-2, height-2), which gives a two-pixel ring.
      g.setColor(Color.white);
      g.draw(businessRoleOval);
      g.drawOval((int) businessRoleOval.getX() + 1, (int) businessRoleOval.getY() + 1, (int) businessRoleOval.getWidth() - 2, (int) businessRoleOval.getHeight() - 2);
      g.setColor(color);
      g.draw(businessRoleOval);
      g.drawOval((int) businessRoleOval.getX() + 1, (int) businessRoleOval.getY() + 1, (int) businessRoleOval.getWidth() - 2, (int) businessRoleOval.getHeight() - 2);
      g.setFont(new Font("Helvetica", Font.BOLD, 18));
      // Painting the resources associated reference points
      Enumeration list = resources.elements();
      while (list.hasMoreElements()) {
        BusinessModelComponentResources curr = (BusinessModelComponentResources) list.nextElement();
        if (!curr.referencePoint.IsAdded())
          g.setColor(LIGHT_GRAY);
        else
          g.setColor(color);
        g.fillOval((int) curr.referencePoint.ellipse.getX(), (int) curr.referencePoint.ellipse.getY(), (int) curr.referencePoint.ellipse.getWidth(), (int) curr.referencePoint.ellipse.getHeight());
      }
      g.setColor(color);
    } else {
      // Painting the path
      GeneralPath businessRelationship = (GeneralPath) componentList.nextElement();
      g.setColor(Color.white);
      g.draw(businessRelationship);
      g.setColor(color);
      g.draw(businessRelationship);
      g.setFont(new Font("Helvetica", Font.ITALIC, 18));
      // Element 1 of a relationship is the title rectangle, which is used only by CheckClickMouse.
      componentList.nextElement(); // skip the title rectangle
    }

    // The remaining elements must come in String, Point pairs; each label is drawn at its point in
    // white and then in the state color.
    while (componentList.hasMoreElements()) {
      String tmp = (String) componentList.nextElement();
      Point tmp2 = (Point) componentList.nextElement();
      g.setColor(Color.white);
      g.drawString(tmp, (int) tmp2.getX(), (int) tmp2.getY());
      g.setColor(color);
      g.drawString(tmp, (int) tmp2.getX(), (int) tmp2.getY());
    }

  }

  // Checks if a click was on it, given the passed coordinate
  public boolean CheckClickMouse(Point p) {
    // A role is hit when the point is inside its oval; a relationship is hit when the point is
    // inside its path or its title rectangle.
    if (isBusinessRole) {
      Ellipse2D.Float businessRoleOval = (Ellipse2D.Float) graphicalElements.firstElement();
      return (businessRoleOval.contains(p));
    } else {
      GeneralPath businessRelationship = (GeneralPath) graphicalElements.firstElement();
      Rectangle2D.Float businessRelationshipTitle = (Rectangle2D.Float) graphicalElements.elementAt(1);
      if (businessRelationship.contains(p) || businessRelationshipTitle.contains(p))
        return true;
      else
        return false;
    }
  }


  // Adds a business resource linked to the given business model component ID
  void SetBusModComp_1_Resource(short busModCompIDLink) {
    // New entries are appended, so index order follows the order of the calls.
    resources.add(new BusinessModelComponentResources(busModCompIDLink));
  }

  // Finds a business resource given the business model component id which it is linked to
  // (for a business relationship the id is the index in the resources list)
  private BusinessModelComponentResources findResource(short busModCompIDLink) {
    // A role searches its entries by the stored link ID and returns null when none matches. A
    // relationship uses the ID as a list index, so findResource(2) returns slot 2, which holds
    // role 2's shared entry.
    if (isBusinessRole) {
      Enumeration list = resources.elements();
      while (list.hasMoreElements()) {
        BusinessModelComponentResources curr = (BusinessModelComponentResources) list.nextElement();
        if (curr.GetBusModCompIDLink() == busModCompIDLink) {
          return curr;
        }
      }
      return null;
    } else {
      return ((BusinessModelComponentResources) resources.get(busModCompIDLink));
    }
  }

  /**
   * Each per-link setter updates the entry and then recomputes this component's locality and
   * color.
   */
  public void SetBusModComp_1_ResSourceLoc(String[] location, short busModCompIDLink) {
    findResource(busModCompIDLink).SetBusModCompResSourceLoc(location);
    updateAllResourcesLocal();

  }

  public String[] GetBusModComp_1_ResSourceLoc(short busModCompIDLink) {
    // Returns the entry's own array rather than a copy.
    return findResource(busModCompIDLink).GetBusModCompResSourceLoc();
  }

  public void SetBusModComp_1_ResBinaryLoc(String[] location, short busModCompIDLink) {
    findResource(busModCompIDLink).SetBusModCompResBinaryLoc(location);
    updateAllResourcesLocal();
  }

  public String[] GetBusModComp_1_ResBinaryLoc(short busModCompIDLink) {
    return findResource(busModCompIDLink).GetBusModCompResBinaryLoc();
  }

  public void SetBusModComp_1_ResDocLoc(String[] location, short busModCompIDLink) {
    findResource(busModCompIDLink).SetBusModCompResDocLoc(location);
    updateAllResourcesLocal();
  }

  public String[] GetBusModComp_1_ResDocLoc(short busModCompIDLink) {
    return findResource(busModCompIDLink).GetBusModCompResDocLoc();
  }

  public void SetBusModComp_1_ResDescription(String description, short busModCompIDLink) {
    findResource(busModCompIDLink).SetBusModCompResDescription(description);
    updateAllResourcesLocal();
  }

  public String GetBusModComp_1_ResDescription(short busModCompIDLink) {
    return findResource(busModCompIDLink).GetBusModCompResDescription();
  }

  /**
   * With the same length, the stored array object is kept and only non-null entries overwrite it:
   * stored {"a","b"} with {null,"c"} becomes {"a","c"}. Otherwise the passed array itself is
   * stored.
   */
  public void SetBusModCompBinaryLoc(String[] location) {
    // if array set to null simply assign null
    if (location == null)
      binaryLocations = location;
    else
      // if currently assigned to null or of another size simply assign new array
      if (binaryLocations == null || binaryLocations.length != location.length)
        binaryLocations = location;
      else
        // currently an array of the same size is assigned
        for (int i = 0; i < location.length; i++)
          if (location[i] != null)
            binaryLocations[i] = location[i];
    // A changed location can switch the color between black and red.
    updateAllResourcesLocal();
  }

  public void SetBusModCompSourceLoc(String[] location) {
    // if array set to null simply assign null
    if (location == null)
      sourceLocations = location;
    else
      // if currently assigned to null or of another size simply assign new array
      if (sourceLocations == null || sourceLocations.length != location.length)
        sourceLocations = location;
      else
        // currently an array of the same size is assigned
        for (int i = 0; i < location.length; i++)
          if (location[i] != null)
            sourceLocations[i] = location[i];
    updateAllResourcesLocal();


  }

  public void SetBusModCompDocLoc(String[] location) {
    // if array set to null simply assign null
    if (location == null)
      docLocations = location;
    else
      // if currently assigned to null or of another size simply assign new array
      if (docLocations == null || docLocations.length != location.length)
        docLocations = location;
      else
        // currently an array of the same size is assigned
        for (int i = 0; i < location.length; i++)
          if (location[i] != null)
            docLocations[i] = location[i];
    updateAllResourcesLocal();

  }

  public String[] GetBusModCompSourceLoc() {
    return sourceLocations;
  }

  public String[] GetBusModCompBinaryLoc() {
    return binaryLocations;
  }

  public String[] GetBusModCompDocLoc() {
    return docLocations;
  }

  // Returns if the given path is one of its own locations or of its business resources
  public boolean HasLocation(String location) {
    Vector locations = new Vector();
    locations.add(sourceLocations);
    locations.add(binaryLocations);
    locations.add(docLocations);
    Enumeration list = resources.elements();
    while (list.hasMoreElements()) {
      BusinessModelComponentResources curr = (BusinessModelComponentResources) list.nextElement();
      locations.add(curr.sourceLocations);
      locations.add(curr.binaryLocations);
      locations.add(curr.docLocations);
    }
    for (int i = 0; i < locations.size(); i++)
      if (locations.get(i) != null && Arrays.asList((String[]) locations.get(i)).contains(location))
        return true;
    return false;
  }

  public void SetBusModCompDescription(String description) {
    // The description does not affect locality, so no recompute follows.
    this.description = description;

  }

  public String GetBusModCompDescription() {
    return description;
  }

  public short GetBusModCompID() {
    return busModCompID;
  }


  // Resets the component state and, for a business role, all its business resources
  public void ResetAll() {
    // A relationship's entries are shared with its roles, so only a role clears its entries here;
    // the entries themselves stay in the list.
    Enumeration list = resources.elements();
    if (isBusinessRole) {
      while (list.hasMoreElements()) {
        ((BusinessModelComponentResources) list.nextElement()).ResetAll();
      }
    }
    description = null;
    docLocations = null;
    binaryLocations = null;
    sourceLocations = null;
    isActive = false;
    isSelected = false;
    allResourcesLocal = true;
    isMultiSelected = false;
    updateColor();
  }


  // Updates color on update of component status
  private void updateColor() {
    // If yet not set (restore from file) set the color to gray
    if (color == null)
      color = LIGHT_GRAY;

    // Precedence runs multi-selected and selected (magenta), multi-selected (orange), selected
    // (blue), active (black if all local, red otherwise), else light gray; for example, an active,
    // unselected node with an '@' location is red.
    if (isMultiSelected && isSelected)
      color = MAGENTA;
    else if (isMultiSelected)
      color = ORANGE;
    else if (isSelected)
      color = BLUE;
    else if (isActive)
      if (allResourcesLocal)
        color = BLACK;
      else
        color = RED;
    else
      color = LIGHT_GRAY;
  }


  /**
   * Restores drawing data from a default instance. Link IDs, reference points and graphical
   * elements are taken from it, but resources only when this list is empty, so loaded entries are
   * kept. The copied arrays and entry objects are shared with the default instance, not
   * duplicated.
   */
  public void SetReplaceBusModCompInfos(BusinessModelComponent defaultBusModComp) {
    busModCompIDLinks = defaultBusModComp.busModCompIDLinks;
    if (resources.isEmpty())
      resources.addAll(defaultBusModComp.resources);
    if (graphicalElements == null) {
      graphicalElements = new Vector();
    } else {
      graphicalElements.removeAllElements();
    }
    isSelected = false;
    updateColor();
    graphicalElements.addAll(defaultBusModComp.graphicalElements);
    referencePoints = defaultBusModComp.referencePoints;
  }


  public Vector GetBusModCompGraphicalElements() {
    return graphicalElements;
  }

  void SetIsBusinessRole(boolean isBusinessRole) {
    this.isBusinessRole = isBusinessRole;
  }

  // Business resource shared with one linked business model component
  private class BusinessModelComponentResources implements Serializable {
    private String[] sourceLocations = null;
    private String[] binaryLocations = null;
    private String[] docLocations = null;
    private String description = null;
    private short busModCompIDLink = -1;
    /**
     * Set by the entry's own location setters and read by the owning component's
     * updateAllResourcesLocal.
     */
    private transient boolean allResourcesLocal = true;
    /**
     * Replaced by a relationship's point when the relationship links to this entry, so both
     * components show one dot.
     */
    private transient ReferencePoint referencePoint = null;

    public BusinessModelComponentResources(short busModCompIDLink) {
      this.busModCompIDLink = busModCompIDLink;
      // Starts with a point that has no ellipse, hidden until some data is set.
      this.referencePoint = new ReferencePoint(null);
    }

    protected void SetBusModCompResSourceLoc(String[] location) {
      // if array set to null simply assign null
      if (location == null)
        sourceLocations = location;
      else
        // if currently assigned to null or of another size simply assign new array
        if (sourceLocations == null || sourceLocations.length != location.length)
          sourceLocations = location;
        else
          // currently an array of the same size is assigned
          for (int i = 0; i < location.length; i++)
            if (location[i] != null)
              sourceLocations[i] = location[i];
      // Locality is refreshed first and the added flag second; the owning component's color is
      // refreshed by the outer setter that called this one.
      updateAllResourcesLocal();
      updateAdded();
    }

    protected void SetBusModCompResBinaryLoc(String[] location) {

      // if array set to null simply assign null
      if (location == null)
        binaryLocations = location;
      else
        // if currently assigned to null or of another size simply assign new array
        if (binaryLocations == null || binaryLocations.length != location.length)
          binaryLocations = location;
        else
          // currently an array of the same size is assigned
          for (int i = 0; i < location.length; i++)
            if (location[i] != null)
              binaryLocations[i] = location[i];
      updateAllResourcesLocal();
      updateAdded();
    }

    protected void SetBusModCompResDocLoc(String[] location) {

      // if array set to null simply assign null
      if (location == null)
        docLocations = location;
      else
        // if currently assigned to null or of another size simply assign new array
        if (docLocations == null || docLocations.length != location.length)
          docLocations = location;
        else
          // currently an array of the same size is assigned
          for (int i = 0; i < location.length; i++)
            if (location[i] != null)
              docLocations[i] = location[i];
      updateAllResourcesLocal();
      updateAdded();
    }

    protected void SetBusModCompResDescription(String description) {
      this.description = description;
      updateAdded();
    }

    public String[] GetBusModCompResDocLoc() {
      return docLocations;
    }

    public String[] GetBusModCompResSourceLoc() {
      return sourceLocations;
    }

    public String[] GetBusModCompResBinaryLoc() {
      return binaryLocations;
    }

    public String GetBusModCompResDescription() {
      return description;
    }

    public short GetBusModCompIDLink() {
      return busModCompIDLink;
    }

    /**
     * The entry counts as added when any of the four fields is non-null; an empty array still
     * counts.
     */
    private void updateAdded() {
      if (description == null && sourceLocations == null && binaryLocations == null && docLocations == null) {
        referencePoint.SetIsAdded(false);
      } else {
        referencePoint.SetIsAdded(true);
      }

    }

    // A location containing '@' is not local
    private void updateAllResourcesLocal() {
      int numResourcesLocal = 0;
      if (sourceLocations != null) {
        int i;
        for (i = 0; i < sourceLocations.length; i++)
          if (sourceLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == sourceLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }
      if (binaryLocations != null) {
        int i;
        for (i = 0; i < binaryLocations.length; i++)
          if (binaryLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == binaryLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }
      if (docLocations != null) {
        int i;
        for (i = 0; i < docLocations.length; i++)
          if (docLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == docLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }

      if (numResourcesLocal == 3)
        allResourcesLocal = true;
      else
        allResourcesLocal = false;

    }

    public boolean IsAllResourcesLocal() {
      return allResourcesLocal;
    }

    /**
     * Clearing also marks the point as not added, so the dot turns light gray.
     */
    public void ResetAll() {
      sourceLocations = null;
      binaryLocations = null;
      docLocations = null;
      description = null;
      allResourcesLocal = true;
      referencePoint.SetIsAdded(false);
    }

  }


  /**
   * A dot's ellipse plus a flag saying whether the linked resource has any data; one instance can
   * be held by a role's entry and by a relationship at the same time.
   */
  private class ReferencePoint implements Serializable {
    private Ellipse2D.Float ellipse = null;
    private boolean isAdded = false;

    ReferencePoint(Ellipse2D.Float graphicsPoint) {
      this.ellipse = graphicsPoint;
    }

    protected void SetIsAdded(boolean newState) {
      isAdded = newState;
    }

    public boolean IsAdded() {
      return isAdded;
    }

  }

  /**
   * Refreshes the locality and color of every active linked component, looking each one up by
   * using its ID as an index; inactive ones are skipped.
   */
  public void CheckBusModCompLinksAllResourcesLocal(Vector busModComponents) {
    BusinessModelComponent curr;
    for (int i = 0; i < busModCompIDLinks.length; i++) {
      curr = (BusinessModelComponent) busModComponents.get(busModCompIDLinks[i]);
      if (curr.isActive)
        curr.updateAllResourcesLocal();
    }
  }

  public boolean IsAllResourcesLocal() {
    return allResourcesLocal;
  }

  // A location containing '@' is not local
  private void updateAllResourcesLocal() {
    Enumeration list = resources.elements();

    // with no resources only its own locations count
    allResourcesLocal = true;
    while (list.hasMoreElements()) {
      if (!((BusinessModelComponentResources) list.nextElement()).IsAllResourcesLocal()) {
        allResourcesLocal = false;
        break;
      } else
        allResourcesLocal = true;
    }
    if (allResourcesLocal) {
      int numResourcesLocal = 0;
      if (binaryLocations != null) {
        int i;
        for (i = 0; i < binaryLocations.length; i++)
          if (binaryLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == binaryLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }
      if (sourceLocations != null) {
        int i;
        for (i = 0; i < sourceLocations.length; i++)
          if (sourceLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == sourceLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }
      if (docLocations != null) {
        int i;
        for (i = 0; i < docLocations.length; i++)
          if (docLocations[i].lastIndexOf('@') != -1)
            break;
        if (i == docLocations.length)
          numResourcesLocal++;
      } else {
        numResourcesLocal++;
      }

      if (numResourcesLocal == 3)
        allResourcesLocal = true;
      else
        allResourcesLocal = false;

    }
    // The color is refreshed on every path, so callers need not call updateColor themselves.
    updateColor();
  }

}
