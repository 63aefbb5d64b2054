/*
 * Builds a default business model diagram of seventeen BusinessModelComponent objects with ids 0
 * to 16, paints them into an off-screen image and shows that image as a Swing component. Ids 0 to
 * 3 are built with true as the third argument and a null last argument, and ids 4 to 16 are
 * relationships that link them. The constructor builds the components before it paints, and the
 * no-argument repaint drops the cached image so that paintComponent rebuilds it from the current
 * Vector. Mouse presses and moves are shifted by the static offsets into image coordinates and
 * hit-tested against each component. The results drive selection changes, menu enabling and calls
 * on the ProjectViewing and its frame. A loaded project's components can replace the defaults
 * inside the same Vector, and ResetAll rebuilds the defaults.
 */
package Interfaccia;

import Utility.BusinessModelComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

class BusinessModelImage
    extends JComponent {
  // Vettore del modello di business
  private Vector businessModelComponents = new Vector();
  // Immagine off screen
  private Image offScreenImage = null;
  //Dimension
  final static int width = 655;
  /**
   * Fixed size of the drawn image in pixels; paintComponent creates the cache at this size, not at
   * the padded preferred size.
   */
  final static int height = 375;
  // offset del modello di business
  private static int offsetX;
  /**
   * These offsets are static, so every instance shares them and each new constructor overwrites
   * them. The mouse handlers subtract them to turn component coordinates into image coordinates.
   */
  private static int offsetY;
  // Listener aggiunti
  protected MouseAdapter mouseListener = null;
  protected MouseMotionAdapter mouseMotionListener = null;
  /**
   * The project whose selection, info tree and frame menus the mouse handlers update; every
   * handler dereferences it.
   */
  private ProjectViewing currentProject = null;

   /**
    * Costruttore del pannello business model image
    */
  public BusinessModelImage(Image offScreenImg, ProjectViewing currentPrj) {
    currentProject = currentPrj;
    setDoubleBuffered(true);
    // Only the screen width is used, to centre the image horizontally; the vertical padding is a
    // fixed 10 pixels.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    offsetY = 10;
    // Centres the 655-pixel image on the screen width minus 30. On a 1280-wide screen
    // (1280-30-655)/2 = 297.5, which is cast to 297. Below 685 the difference is negative: -22.5
    // casts to -22 and Math.abs turns it into 22, so the offset is never negative.
    offsetX = Math.abs( (int) ( (screenSize.getWidth() - 30 - width) / 2));

    // Pads the image by the offsets on both sides, e.g. 655+2*297 = 1249 by 375+2*10 = 395, so the
    // component is larger than the image it draws.
    setPreferredSize(new Dimension(width + 2 * offsetX, height + 2 * offsetY));
    //Inizializzazioni del businessmodel
    initBusinessModelComponents();
    // The image passed in must be non-null, because paintOffScreenImage calls getGraphics on it.
    // The components are built first so that this first paint is not just white.
    offScreenImage = offScreenImg;
    paintOffScreenImage();
    // The component starts hidden and is left for its owner to show.
    setVisible(false);

    return;

  }

  /* Funzione di repaint */
  public void repaint() {
    // Only this no-argument repaint discards the cache. The other repaint overloads are not
    // overridden and redraw the existing image.
    offScreenImage = null;
    super.repaint();
  }

  /* Funzione di paintComponent */
  public void paintComponent(Graphics g) {
    if (offScreenImage == null) {
      // The cache is rebuilt at the fixed image size and filled from businessModelComponents as it
      // stands now.
      offScreenImage = createImage(width, height);
      paintOffScreenImage();
    }
    try{
      // Drawn at the offsets so the image sits inside the padding; a NullPointerException here is
      // swallowed and this paint is simply skipped.
      g.drawImage(offScreenImage, offsetX, offsetY, this);
    }catch(NullPointerException e){ /* Ignora l'eccezione */}
  }

  // Funzone che si occupa di disegnare ogni singolo componente del modello
  // di business nell'offScreenImage
  private void paintOffScreenImage() {
    Graphics2D offScreen = (Graphics2D) offScreenImage.getGraphics();
    offScreen.setColor(Color.white);
    // The white fill uses the preferred size, which is larger than the image, so it covers the
    // whole image and the excess is clipped.
    offScreen.fillRect(0, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight());
    BusinessModelComponent businessComponent = null;
    // Components paint in Vector order, so in the default layout relationships (ids 4 to 16) are
    // drawn over the four role shapes.
    Enumeration componentList = businessModelComponents.elements();
    while (componentList.hasMoreElements()) {
      businessComponent = (BusinessModelComponent) componentList.nextElement();
      // Disegna il componente
      businessComponent.paint(offScreen);
    }
    offScreen.dispose();
  }

  /**
   * Initializes All Business Model Components
   */
  private void initBusinessModelComponents() {
    // xTx and yTx shift every literal coordinate below into image space. The Consumer ellipse at
    // (45, 229) lands at (0, 153) and the Broker ellipse at (544, 76) lands at (499, 0), so the
    // leftmost and topmost shapes touch the image edge.
    int xTx = 45, yTx = 76;
    // One Vector is passed to every constructor and emptied before the next component is built, so
    // a component must not depend on its contents after construction.
    Vector businessElement = new Vector();
    GeneralPath path = null;
    short[] busModCompIDLinks = null;
    // Creazione del componente Consumer
    businessElement.add(new Ellipse2D.Float(45 - xTx, 229 - yTx, 117f, 54f));
    businessElement.add(new String("Consumer"));
    businessElement.add(new Point(55 - xTx, 263 - yTx));
    // A role's links are the ids of its relationships, and each of those relationships lists this
    // role back. For example, relationship 4 links roles 0 and 2, and both of those roles list 4.
    busModCompIDLinks = new short[5];
    busModCompIDLinks[0] = (short) 4;
    busModCompIDLinks[1] = (short) 8;
    busModCompIDLinks[2] = (short) 9;
    busModCompIDLinks[3] = (short) 12;
    busModCompIDLinks[4] = (short) 13;
    // Ids equal the position in businessModelComponents because components are added in id order 0
    // to 16.
    businessModelComponents.add(new BusinessModelComponent( (short) 0, false, true, busModCompIDLinks, businessElement, null));

    businessElement.removeAllElements();
    // Creazione del componente Provider
    businessElement.add(new Ellipse2D.Float(383 - xTx, 228 - yTx, 168f, 54f));
    businessElement.add(new String("Service/Content"));
    businessElement.add(new Point(395 - xTx, 257 - yTx));
    businessElement.add(new String("Provider"));
    businessElement.add(new Point(429 - xTx, 274 - yTx));
    busModCompIDLinks = new short[5];
    busModCompIDLinks[0] = (short) 5;
    busModCompIDLinks[1] = (short) 8;
    busModCompIDLinks[2] = (short) 9;
    busModCompIDLinks[3] = (short) 10;
    busModCompIDLinks[4] = (short) 11;
    businessModelComponents.add(new BusinessModelComponent( (short) 1, false, true, busModCompIDLinks, businessElement, null));

    businessElement.removeAllElements();
    // Creazione del componente Broker
    businessElement.add(new Ellipse2D.Float(544 - xTx, 76 - yTx, 117f, 54f));
    businessElement.add(new String("Broker"));
    businessElement.add(new Point(573 - xTx, 110 - yTx));
    busModCompIDLinks = new short[5];
    busModCompIDLinks[0] = (short) 4;
    busModCompIDLinks[1] = (short) 5;
    busModCompIDLinks[2] = (short) 6;
    busModCompIDLinks[3] = (short) 7;
    busModCompIDLinks[4] = (short) 15;
    businessModelComponents.add(new BusinessModelComponent( (short) 2, false, true, busModCompIDLinks, businessElement, null));

    businessElement.removeAllElements();
    // Creazione del componente connectivity provider
    businessElement.add(new Ellipse2D.Float(546 - xTx, 366 - yTx, 117f, 54f));
    businessElement.add(new String("Connectiv."));
    businessElement.add(new Point(557 - xTx, 393 - yTx));
    businessElement.add(new String("Provider"));
    businessElement.add(new Point(566 - xTx, 409 - yTx));
    busModCompIDLinks = new short[7];
    busModCompIDLinks[0] = (short) 6;
    busModCompIDLinks[1] = (short) 10;
    busModCompIDLinks[2] = (short) 11;
    busModCompIDLinks[3] = (short) 12;
    busModCompIDLinks[4] = (short) 13;
    busModCompIDLinks[5] = (short) 14;
    busModCompIDLinks[6] = (short) 16;
    businessModelComponents.add(new BusinessModelComponent( (short) 3, false, true, busModCompIDLinks, businessElement, null));

    businessElement.removeAllElements();
    // Creazione della relazione BROKERAGE tra consumer e broker
    path = new GeneralPath(new Line2D.Double(108 - xTx, 105 - yTx, 537 - xTx, 105 - yTx));
    path.append(new Line2D.Double(108 - xTx, 106 - yTx, 537 - xTx, 106 - yTx), true);
    path.append(new Line2D.Double(108 - xTx, 105 - yTx, 108 - xTx, 222 - yTx), true);
    path.append(new Line2D.Double(109 - xTx, 105 - yTx, 109 - xTx, 222 - yTx), true);
    businessElement.add(path);
    // After the path, a relationship adds a box around its label, then its String and Point pairs,
    // then one small ellipse per line end that touches a role.
    businessElement.add(new Rectangle2D.Float(260 - xTx, 85 - yTx, 140f, 22f));
    businessElement.add(new String("Brokerage"));
    businessElement.add(new Point(290 - xTx, 103 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = (short) 0;
    busModCompIDLinks[1] = (short) 2;
    businessElement.add(new Ellipse2D.Float(103 - xTx, 223 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(538 - xTx, 100 - yTx, 10f, 10f));
    // Relationships receive businessModelComponents itself while it is still being filled, so at
    // this call it holds only the lower ids.
    businessModelComponents.add(new BusinessModelComponent( (short) 4, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione BROKERAGE tra provider e broker
    path = new GeneralPath(new Line2D.Double(476 - xTx, 222 - yTx, 571 - xTx, 130 - yTx));
    path.append(new Line2D.Double(475 - xTx, 222 - yTx, 570 - xTx, 130 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(500 - xTx, 185 - yTx, 100f, 22f));
    businessElement.add(new String("Brokerage"));
    businessElement.add(new Point(510 - xTx, 202 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = (short) 1;
    busModCompIDLinks[1] = (short) 2;
    businessElement.add(new Ellipse2D.Float(467 - xTx, 222 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(570 - xTx, 122 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 5, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione BROKERAGE tra connectivity provider e broker
    path = new GeneralPath(new Line2D.Double(604 - xTx, 359 - yTx, 604 - xTx, 136 - yTx));
    path.append(new Line2D.Double(603 - xTx, 359 - yTx, 603 - xTx, 136 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(604 - xTx, 212 - yTx, 95f, 22f));
    businessElement.add(new String("Brokerage"));
    businessElement.add(new Point(605 - xTx, 250 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = 3;
    busModCompIDLinks[1] = (short) 2;
    businessElement.add(new Ellipse2D.Float(599 - xTx, 360 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(599 - xTx, 126 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 6, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    //Creazione della relazione BROKERAGE del broker
    path = new GeneralPath(new Line2D.Double(666 - xTx, 103 - yTx, 687 - xTx, 103 - yTx));
    path.append(new Line2D.Double(666 - xTx, 104 - yTx, 687 - xTx, 104 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 103 - yTx, 687 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(686 - xTx, 103 - yTx, 686 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 158 - yTx, 632 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 157 - yTx, 632 - xTx, 157 - yTx), true);
    path.append(new Line2D.Double(632 - xTx, 158 - yTx, 632 - xTx, 132 - yTx), true);
    path.append(new Line2D.Double(633 - xTx, 158 - yTx, 633 - xTx, 132 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(606 - xTx, 157 - yTx, 90f, 22f));
    businessElement.add(new String("Brokerage"));
    businessElement.add(new Point(606 - xTx, 174 - yTx));
    busModCompIDLinks = new short[1];
    busModCompIDLinks[0] = (short) 2;
    businessElement.add(new Ellipse2D.Float(656 - xTx, 98 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 7, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione SERVICE USAGE tra consumer e provider
    path = new GeneralPath(new Line2D.Double(147 - xTx, 231 - yTx, 147 - xTx, 219 - yTx));
    path.append(new Line2D.Double(146 - xTx, 231 - yTx, 146 - xTx, 219 - yTx), true);
    path.append(new Line2D.Double(147 - xTx, 219 - yTx, 397 - xTx, 219 - yTx), true);
    path.append(new Line2D.Double(147 - xTx, 220 - yTx, 397 - xTx, 220 - yTx), true);
    path.append(new Line2D.Double(397 - xTx, 219 - yTx, 397 - xTx, 233 - yTx), true);
    path.append(new Line2D.Double(398 - xTx, 219 - yTx, 398 - xTx, 233 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(210 - xTx, 198 - yTx, 130f, 22f));
    businessElement.add(new String("Service Usage"));
    businessElement.add(new Point(210 - xTx, 215 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = (short) 0;
    busModCompIDLinks[1] = 1;;
    businessElement.add(new Ellipse2D.Float(142 - xTx, 232 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(392 - xTx, 234 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 8, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione ACCESS MANAGEMENT tra consumer e provider
    path = new GeneralPath(new Line2D.Double(397 - xTx, 276 - yTx, 397 - xTx, 293 - yTx));
    path.append(new Line2D.Double(398 - xTx, 276 - yTx, 398 - xTx, 293 - yTx), true);
    path.append(new Line2D.Double(398 - xTx, 293 - yTx, 147 - xTx, 293 - yTx), true);
    path.append(new Line2D.Double(398 - xTx, 294 - yTx, 147 - xTx, 294 - yTx), true);
    path.append(new Line2D.Double(147 - xTx, 294 - yTx, 147 - xTx, 280 - yTx), true);
    path.append(new Line2D.Double(146 - xTx, 294 - yTx, 146 - xTx, 280 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(160 - xTx, 272 - yTx, 210f, 22f));
    businessElement.add(new String("Access Management"));
    businessElement.add(new Point(180 - xTx, 289 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = (short) 0;
    busModCompIDLinks[1] = (short) 1;
    businessElement.add(new Ellipse2D.Float(142 - xTx, 270 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(392 - xTx, 266 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 9, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione 3RD PARTY SERVICE PROVISIONING tra provider e connectivity provider
    path = new GeneralPath(new Line2D.Double(415 - xTx, 282 - yTx, 415 - xTx, 376 - yTx));
    path.append(new Line2D.Double(414 - xTx, 282 - yTx, 414 - xTx, 376 - yTx), true);
    path.append(new Line2D.Double(415 - xTx, 375 - yTx, 553 - xTx, 375 - yTx), true);
    path.append(new Line2D.Double(415 - xTx, 376 - yTx, 553 - xTx, 376 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(415 - xTx, 323 - yTx, 108f, 52f));
    businessElement.add(new String("3rd Party"));
    businessElement.add(new Point(418 - xTx, 339 - yTx));
    businessElement.add(new String("Service"));
    businessElement.add(new Point(418 - xTx, 356 - yTx));
    businessElement.add(new String("Provisioning"));
    businessElement.add(new Point(418 - xTx, 372 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = (short) 1;
    busModCompIDLinks[1] = 3;;
    businessElement.add(new Ellipse2D.Float(410 - xTx, 272 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(554 - xTx, 370 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 10, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione USAGE OF NETWORK SERVICES tra provider e connectivity provider
    path = new GeneralPath(new Line2D.Double(536 - xTx, 276 - yTx, 587 - xTx, 361 - yTx));
    path.append(new Line2D.Double(536 - xTx, 277 - yTx, 586 - xTx, 361 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(435 - xTx, 283 - yTx, 130f, 35f));
    businessElement.add(new String("Usage of"));
    businessElement.add(new Point(456 - xTx, 298 - yTx));
    businessElement.add(new String("Net. Services"));
    businessElement.add(new Point(437 - xTx, 316 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = 1;
    busModCompIDLinks[1] = 3;
    businessElement.add(new Ellipse2D.Float(528 - xTx, 268 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(586 - xTx, 361 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 11, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione USAGE OF NETWORK SERVICES tra connectivity provider e consumer
    path = new GeneralPath(new Line2D.Double(114 - xTx, 390 - yTx, 539 - xTx, 390 - yTx));
    path.append(new Line2D.Double(114 - xTx, 391 - yTx, 539 - xTx, 391 - yTx), true);
    path.append(new Line2D.Double(114 - xTx, 390 - yTx, 114 - xTx, 289 - yTx), true);
    path.append(new Line2D.Double(115 - xTx, 390 - yTx, 115 - xTx, 289 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(150 - xTx, 370 - yTx, 240f, 20f));
    businessElement.add(new String("Usage of Network Services"));
    businessElement.add(new Point(150 - xTx, 387 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = 0;
    busModCompIDLinks[1] = 3;
    businessElement.add(new Ellipse2D.Float(109 - xTx, 279 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(540 - xTx, 385 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 12, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione SERVICE USAGE tra consumer e connectivity provider
    path = new GeneralPath(new Line2D.Double(87 - xTx, 411 - yTx, 553 - xTx, 411 - yTx));
    path.append(new Line2D.Double(87 - xTx, 412 - yTx, 553 - xTx, 412 - yTx), true);
    path.append(new Line2D.Double(87 - xTx, 411 - yTx, 87 - xTx, 288 - yTx), true);
    path.append(new Line2D.Double(88 - xTx, 411 - yTx, 88 - xTx, 288 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(220 - xTx, 412 - yTx, 150f, 20f));
    businessElement.add(new String("Service Usage"));
    businessElement.add(new Point(230 - xTx, 428 - yTx));
    busModCompIDLinks = new short[2];
    busModCompIDLinks[0] = 0;
    busModCompIDLinks[1] = 3;
    businessElement.add(new Ellipse2D.Float(82 - xTx, 278 - yTx, 10f, 10f));
    businessElement.add(new Ellipse2D.Float(554 - xTx, 406 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 13, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione USAGE OF NETWORK SERVICES del connectivity provider
    path = new GeneralPath(new Line2D.Double(669 - xTx, 392 - yTx, 685 - xTx, 392 - yTx));
    path.append(new Line2D.Double(669 - xTx, 393 - yTx, 685 - xTx, 393 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 392 - yTx, 685 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(684 - xTx, 392 - yTx, 684 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 447 - yTx, 630 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 446 - yTx, 630 - xTx, 446 - yTx), true);
    path.append(new Line2D.Double(630 - xTx, 447 - yTx, 630 - xTx, 423 - yTx), true);
    path.append(new Line2D.Double(631 - xTx, 447 - yTx, 631 - xTx, 423 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(390 - xTx, 423 - yTx, 250f, 20f));
    businessElement.add(new String("Usage of Network Services"));
    businessElement.add(new Point(395 - xTx, 440 - yTx));
    busModCompIDLinks = new short[1];
    busModCompIDLinks[0] = 3;
    businessElement.add(new Ellipse2D.Float(659 - xTx, 387 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 14, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    //Creazione della relazione BROKERAGE del broker
    path = new GeneralPath(new Line2D.Double(666 - xTx, 103 - yTx, 687 - xTx, 103 - yTx));
    path.append(new Line2D.Double(666 - xTx, 104 - yTx, 687 - xTx, 104 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 103 - yTx, 687 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(686 - xTx, 103 - yTx, 686 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 158 - yTx, 632 - xTx, 158 - yTx), true);
    path.append(new Line2D.Double(687 - xTx, 157 - yTx, 632 - xTx, 157 - yTx), true);
    path.append(new Line2D.Double(632 - xTx, 158 - yTx, 632 - xTx, 127 - yTx), true);
    path.append(new Line2D.Double(633 - xTx, 158 - yTx, 633 - xTx, 127 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(606 - xTx, 157 - yTx, 90f, 22f));
    businessElement.add(new String("Brokerage"));
    businessElement.add(new Point(606 - xTx, 174 - yTx));
    busModCompIDLinks = new short[1];
    busModCompIDLinks[0] = (short) 2;
    businessElement.add(new Ellipse2D.Float(627 - xTx, 122 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 15, false, false, busModCompIDLinks, businessElement, businessModelComponents));

    businessElement.removeAllElements();
    // Creazione della relazione CONNECTION del connectivity provider
    path = new GeneralPath(new Line2D.Double(664 - xTx, 392 - yTx, 685 - xTx, 392 - yTx));
    path.append(new Line2D.Double(664 - xTx, 393 - yTx, 685 - xTx, 393 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 392 - yTx, 685 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(684 - xTx, 392 - yTx, 684 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 447 - yTx, 630 - xTx, 447 - yTx), true);
    path.append(new Line2D.Double(685 - xTx, 446 - yTx, 630 - xTx, 446 - yTx), true);
    path.append(new Line2D.Double(630 - xTx, 447 - yTx, 630 - xTx, 423 - yTx), true);
    path.append(new Line2D.Double(631 - xTx, 447 - yTx, 631 - xTx, 423 - yTx), true);
    businessElement.add(path);
    businessElement.add(new Rectangle2D.Float(530 - xTx, 423 - yTx, 150f, 20f));
    businessElement.add(new String("Connection"));
    businessElement.add(new Point(532 - xTx, 440 - yTx));
    busModCompIDLinks = new short[1];
    busModCompIDLinks[0] = 3;
    businessElement.add(new Ellipse2D.Float(625 - xTx, 413 - yTx, 10f, 10f));
    businessModelComponents.add(new BusinessModelComponent( (short) 16, false, false, busModCompIDLinks, businessElement, businessModelComponents));
  }

  /**
  * Funzione che gestisce i comportamenti del click del mouse
  * @param e MouseEvent
  */
  void this_mousePressed(MouseEvent e) {
    BusinessModelComponent businessComponent = null;
    // se premuto CTRL + Click Tasto sinistro
    if (e.getModifiers() == (MouseEvent.BUTTON1_MASK | MouseEvent.CTRL_MASK)) {
      Enumeration componentList = businessModelComponents.elements();
      while (componentList.hasMoreElements()) {
        businessComponent = (BusinessModelComponent) componentList.nextElement();
        // The press point is shifted back by the offsets into image space before each hit test.
        if (businessComponent.CheckClickMouse(new Point( (int) e.getPoint().getX() - offsetX, (int) e.getPoint().getY() - offsetY))) {
          // Only components that are not fully local can join the multi-selection. The loop does
          // not stop at a hit, so every component matching the point is toggled.
          if ( !businessComponent.IsAllResourcesLocal()) { // Se non ho risorse locali
            if (businessComponent.IsMultiSelected() == true) { // Se era selezionato
              businessComponent.SetIsMultiSelected(false);
              currentProject.busModCompMultiSelection.remove(businessComponent);
            }
            else {
              businessComponent.SetIsMultiSelected(true);
              currentProject.busModCompMultiSelection.add(businessComponent); // aggiungo al multi-select il componente
            }

            // The two download-selected menu items follow the selection set: disabled once it is
            // empty, enabled otherwise.
            if (currentProject.busModCompMultiSelection.isEmpty()) {
              currentProject.politellaFrame.menuProjectItemDownSelectedComp.setEnabled(false);
              currentProject.politellaFrame.menuPopUpManageItemDownSelectedComp.setEnabled(false);
            }
            else {
              currentProject.politellaFrame.menuProjectItemDownSelectedComp.setEnabled(true);
              currentProject.politellaFrame.menuPopUpManageItemDownSelectedComp.setEnabled(true);
            }
            // Discards the cache so the image is rebuilt from the components' new state.
            repaint();
          }
        }
      }
    }
    else { // Altri tasti mouse
      // No default case, so a middle-button press or any other modifier mix does nothing.
      switch (e.getModifiers()) {
        case InputEvent.BUTTON3_MASK:
          Enumeration componentList = businessModelComponents.elements();
          while (componentList.hasMoreElements()) {
            businessComponent = (BusinessModelComponent) componentList.nextElement();
            if (businessComponent.CheckClickMouse(new Point( (int) e.getPoint().getX() - offsetX, (int) e.getPoint().getY() - offsetY))) {
              // There is no break, so where components overlap the last hit in Vector order is
              // kept. A miss leaves the earlier busModCompManaging in place.
              currentProject.busModCompManaging = businessComponent; // Business Model Component
            }
          }
          // The popup opens at the press point even when no component was hit.
          currentProject.politellaFrame.menuPopUpManageRoot.show(e.getComponent(), e.getX(), e.getY());
          break;
        // Only the first component hit is handled before the return below; a press on empty space
        // falls through with no effect.
        case InputEvent.BUTTON1_MASK: // Tasto Sinistro MouseEvent
          componentList = businessModelComponents.elements();
          while (componentList.hasMoreElements()) {
            businessComponent = (BusinessModelComponent) componentList.nextElement();
            if (businessComponent.CheckClickMouse(new Point( (int) e.getPoint().getX() - offsetX, (int) e.getPoint().getY() - offsetY))) {
              if (businessComponent.IsActive()) {
                // AWT reports a double click as a press with click count 1 followed by one with
                // count 2, so the single-click branch runs first.
                if (e.getClickCount() == 2) {
                  // On an active component, a double click opens the edit action while editing.
                  // Otherwise it starts the download, but only when the project is not editable
                  // and the component is not fully local.
                  if (currentProject.IsEditing()) {
                    currentProject.busModCompManaging = businessComponent;
                    currentProject.politellaFrame.menuProjectItemEditThisComp_actionPerformed(null);
                  }
                  else {
                    if ( ( (currentProject.IsEditable() == false) && (businessComponent.IsAllResourcesLocal() == false))) {
                      currentProject.busModCompManaging = businessComponent;
                      currentProject.politellaFrame.menuProjectItemDownThisComp_actionPerformed(null);
                    }
                  }
                }
                else if (e.getClickCount() == 1) {
                  // A single click toggles the info tree: a selected component clears it with
                  // null, and any other loads its details.
                  if (businessComponent.IsSelected()) {
                    currentProject.ReLoadInfoTree(null);
                  }
                  else {
                    currentProject.ReLoadInfoTree(businessComponent); // Carica il Tree con le info di BusinessModelComponent
                  }
                  repaint();
                }
              }
              else if ( (e.getClickCount() == 2) && (currentProject.IsEditing())) {
                // An inactive component reacts only to a double click made while editing, which
                // starts the add action.
                currentProject.busModCompManaging = businessComponent;
                currentProject.politellaFrame.menuProjectItemAddThisComp_actionPerformed(null);
              }
              return;
            }
          }
      }
    }
  }

  /**
   * Updates the per-component menu items for the component under the pointer. The first hit
   * decides and returns, and moving over empty space disables all six items.
   */
  void this_mouseMoved(MouseEvent e) {
    BusinessModelComponent businessComponent = null;
    Enumeration componentList = businessModelComponents.elements();
    while (componentList.hasMoreElements()) {
      businessComponent = (BusinessModelComponent) componentList.nextElement();
      if (businessComponent.CheckClickMouse(new Point( (int) e.getPoint().getX() - offsetX, (int) e.getPoint().getY() - offsetY))) {
        // In an editable project the items change only while editing: Edit is enabled for active
        // components and Add for inactive ones. If the project is editable but not being edited,
        // the items stay as they were.
        if (currentProject.IsEditable()) {
          if (currentProject.IsEditing()) {
            if (businessComponent.IsActive()) {
              currentProject.politellaFrame.menuProjectItemAddThisComp.setEnabled(false);
              currentProject.politellaFrame.menuPopUpManageItemAddThisComp.setEnabled(false);
              currentProject.politellaFrame.menuProjectItemEditThisComp.setEnabled(true);
              currentProject.politellaFrame.menuPopUpManageItemEditThisComp.setEnabled(true);
            }
            else {
              currentProject.politellaFrame.menuProjectItemEditThisComp.setEnabled(false);
              currentProject.politellaFrame.menuPopUpManageItemEditThisComp.setEnabled(false);
              currentProject.politellaFrame.menuProjectItemAddThisComp.setEnabled(true);
              currentProject.politellaFrame.menuPopUpManageItemAddThisComp.setEnabled(true);
            }
          }
        }
        else {
          // In a non-editable project only the download items can change, and only to enabled for
          // components that are not fully local.
          if (businessComponent.IsAllResourcesLocal() == false) {
            currentProject.politellaFrame.menuProjectItemDownThisComp.setEnabled(true);
            currentProject.politellaFrame.menuPopUpManageItemDownThisComp.setEnabled(true);
          }
        }
        return;
      }
    }
    currentProject.politellaFrame.menuProjectItemEditThisComp.setEnabled(false);
    currentProject.politellaFrame.menuPopUpManageItemEditThisComp.setEnabled(false);
    currentProject.politellaFrame.menuProjectItemAddThisComp.setEnabled(false);
    currentProject.politellaFrame.menuPopUpManageItemAddThisComp.setEnabled(false);
    currentProject.politellaFrame.menuProjectItemDownThisComp.setEnabled(false);
    currentProject.politellaFrame.menuPopUpManageItemDownThisComp.setEnabled(false);
  }

  /**
   * Reset di tutti i componenti del modello di business.
   */
  protected void ResetAll() {
    // Ricreazione del Vector<BusinessModelComponent>
    businessModelComponents = null;
    // A new Vector is built, so callers holding the one from GetBusinessModelComponents keep the
    // old components; the cached image is not discarded here.
    businessModelComponents = new Vector();
    initBusinessModelComponents();
  }

  /**
   * Imposta i componenti del modello di business del progetto caricato,
   * riprendendo le informazioni dai componenti di default.
   */
  protected void SetBusinessModelComponents(Vector prjBusModelComponents) {
    // Sostituisco i BusinessModelComponent dell'Interfaccia del Progetto
    Enumeration listDefault = businessModelComponents.elements();
    // Walks the defaults and the project components in step by position, so the project Vector
    // must have at least as many elements, in the same id order. A shorter one makes nextElement
    // throw NoSuchElementException.
    Enumeration listActual = prjBusModelComponents.elements();
    while (listDefault.hasMoreElements()) {
      BusinessModelComponent busModCompDefault = (BusinessModelComponent) listDefault.nextElement();
      BusinessModelComponent busModCompActual = (BusinessModelComponent) listActual.nextElement();
      // Each loaded component takes the infos of the default at the same position. Relationships
      // then resolve their resources against the loaded list, not the defaults.
      busModCompActual.SetReplaceBusModCompInfos(busModCompDefault);
      if (busModCompActual.IsBusinessRole() == false) { // Se è una relazione
        busModCompActual.SetBusModComp_All_ResourcesForBusRelationship(prjBusModelComponents);
      }
    }
    // The contents are swapped in place and the same Vector object is kept, so references from
    // GetBusinessModelComponents now see the loaded components.
    businessModelComponents.removeAllElements();
    businessModelComponents.addAll(prjBusModelComponents);
    return;
  }

  /**
   * Verifica se tutti i componenti hanno tutte le risorse locali
   */
  public boolean CheckAllBusModCompResourcesLocal() {
    // Returns false at the first component that is not fully local; an empty Vector returns true.
    Enumeration list = businessModelComponents.elements();
    while (list.hasMoreElements()) {
      BusinessModelComponent curr = (BusinessModelComponent) list.nextElement();
      if (curr.IsAllResourcesLocal() == false) {
        return false;
      }
    }
    return true;
  }

   /**
    * Funzione che ritorna tutti i business model component del modello di business
    */
   Vector GetBusinessModelComponents() {
     // Returns the live Vector, not a copy, so changes made by callers affect painting and
     // hit-testing here.
     return businessModelComponents;
   }
}
