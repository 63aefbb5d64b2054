/*
 * Shows a small modal dialog, which cannot be closed from its frame, with a progress bar that
 * keeps moving while a connection or download runs. setVisible(true) starts a helper thread that
 * starts the Swing timer and opens the dialog, so the caller is not held while it is open.
 * setVisible(false) stops the timer, hides the dialog and resets the bar. Every 500 ms the timer
 * calls updateProgress, which moves the bar one step.
 */
package Interfaccia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

class ConnectionDownloadsInProgressDialog extends JDialog implements Runnable {
  
	
	BorderLayout layoutDownloadsProgress = new BorderLayout();
	JProgressBar progressBarConnectionDownloadsProgress = new JProgressBar();
	JLabel empty1 = new JLabel();
	JLabel empty2 = new JLabel();
	JLabel empty3 = new JLabel();
	JLabel empty14 = new JLabel();
  private Timer timer = null;
  private Thread thread = null;
  private int progressValue = 0;
  /**
   * Set once a helper thread has been started and cleared on hide; it keeps repeated
   * setVisible(true) calls from starting a second thread.
   */
  private volatile boolean running = false;
	
	public ConnectionDownloadsInProgressDialog (PolitellaFrame pFrame) {
    super(pFrame);
    
    try {
			initUi();
    
      this.setSize(200, 70);
    }
    catch (Exception e) {}
    
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    
    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    
    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    
    // Centres the dialog, with its size capped at the screen size so the offsets never go
    // negative.
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    timer = new Timer(500, null);
    timer.addActionListener(new ActionListener() {
        private final ConnectionDownloadsInProgressDialog dialog;
        { dialog = ConnectionDownloadsInProgressDialog.this; }
      
        public void actionPerformed(ActionEvent e) {
          dialog.updateProgress(e);
        }
      });
    // A hide that came before the helper thread showed the dialog is done once it shows
    addComponentListener(new java.awt.event.ComponentAdapter() {
        public void componentShown(java.awt.event.ComponentEvent e) {
          if (!running)
            setVisible(false);
        }
      });
  }
	
	private void initUi() throws Exception{
		
		this.getContentPane().setLayout(layoutDownloadsProgress);
    layoutDownloadsProgress.setHgap(10);
    layoutDownloadsProgress.setVgap(10);
		progressBarConnectionDownloadsProgress.setBorder(BorderFactory.createLoweredBevelBorder());
    progressBarConnectionDownloadsProgress.setDoubleBuffered(true);
    progressBarConnectionDownloadsProgress.setMaximum(20);
    progressBarConnectionDownloadsProgress.setString("");
    progressBarConnectionDownloadsProgress.setStringPainted(true);
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
    this.setModal(true);
		this.setTitle("Connection or Downloads in progress...");
		this.getContentPane().add(progressBarConnectionDownloadsProgress, BorderLayout.CENTER);
		this.getContentPane().add(empty1, BorderLayout.SOUTH);
		this.getContentPane().add(empty2, BorderLayout.WEST);
		this.getContentPane().add(empty3, BorderLayout.EAST);
		this.getContentPane().add(empty14, BorderLayout.NORTH);
	}
	
  // Bounces the progress bar value between 0 and its maximum
  private void updateProgress(ActionEvent e) {
    // With maximum 20 the shown values run 1 to 20. Then 20 turns into -20 and the increment gives
    // -19, shown as 19, counting down through -1 and 0 before rising again, so one full sweep
    // takes 40 ticks, or 20 seconds.
    if(progressValue == progressBarConnectionDownloadsProgress.getMaximum())
      progressValue = - progressValue;
    progressValue++;
    progressBarConnectionDownloadsProgress.setValue(Math.abs(progressValue));
  }
  public void setVisible(boolean newState){
    if(newState) {
      if(!running){
          running = true;
          thread = new Thread(this);
          thread.start();
      }
    }
    else{
        running = false;
        timer.stop();
        // thread is still null if the dialog is hidden before it was ever shown; the
        // NullPointerException from that case is caught.
        try{
          thread.interrupt();
        }catch(java.lang.NullPointerException npe){}
        super.setVisible(false);
        progressValue = 0; 
        progressBarConnectionDownloadsProgress.setValue(progressValue);
    }
  }
  
  public void run(){
    timer.start();
    // The dialog is modal, so this call blocks the helper thread rather than the caller until
    // setVisible(false) hides it.
    super.setVisible(true);
  }
}
