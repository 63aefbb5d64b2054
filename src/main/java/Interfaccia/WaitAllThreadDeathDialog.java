/*
 * Shows a modal, centered wait dialog whose progress bar grows by 5 every 500 ms, and closes
 * itself when the bar reaches its maximum. With the bar's default 0 to 100 range, that is 20
 * ticks, about 10 seconds. Because the dialog is modal and made visible inside the constructor,
 * the constructor does not return until the dialog is disposed, and the user cannot close it
 * earlier.
 */
package Interfaccia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

class WaitAllThreadDeathDialog extends JDialog
{
	/**
	 * Drives the bar; it is started before setVisible so it keeps ticking while the modal dialog
	 * blocks.
	 */
	Timer timer = null;
	BorderLayout layoutRoot = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JProgressBar progressBarWaitingIndicator = new JProgressBar();
	JLabel labelMessageWaiting = new JLabel();
	JLabel labelWithWaitIcon = new JLabel();
	JLabel empty1 = new JLabel();
	JLabel empty2 = new JLabel();
	JLabel empty3 = new JLabel();
	JLabel empty4 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	
	public WaitAllThreadDeathDialog(PolitellaFrame pFrame)
	{
		super(pFrame);
		try
		{
			jbInit();
			pack();
			//-------------------------------
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			// The size is clamped to the screen and then centered: a 300x120 dialog on a 1024x768
			// screen is placed at (362, 324).
			if (frameSize.height > screenSize.height)
			{
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width)
			{
				frameSize.width = screenSize.width;
			}
			setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			//-------------------------------
			timer = new Timer(500, null);
			timer.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onTimerTick(e);
				}
			});
			timer.start();
			//-------------------------------
			setVisible(true);
		}
		catch(Exception ex)
		{
			// If setup throws before setVisible, the trace is printed and the constructor returns
			// without showing the dialog.
			ex.printStackTrace();
		}
	}
	//----------
	private void onTimerTick(ActionEvent e)
	{
		// The model clamps the value to the maximum, so this equality test is eventually met even
		// when the maximum is not a multiple of 5.
		if(progressBarWaitingIndicator.getValue() != progressBarWaitingIndicator.getMaximum())
		{
			progressBarWaitingIndicator.setValue(5 + progressBarWaitingIndicator.getValue());	
		}else
		{
			// Disposing ends the modal block in the constructor; stopping the timer prevents
			// further ticks on the disposed dialog.
			this.dispose();
			timer.stop();
		}
	}
	//----------
	void jbInit() throws Exception 
	{
		getContentPane().setLayout(layoutRoot);
		// Close requests are ignored, so only the timer ends the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(true);
		setTitle("Wait");
		
		progressBarWaitingIndicator.setBorder(BorderFactory.createLoweredBevelBorder());
		progressBarWaitingIndicator.setDoubleBuffered(true);
		progressBarWaitingIndicator.setMaximumSize(new Dimension(200, 24));
		progressBarWaitingIndicator.setMinimumSize(new Dimension(200, 24));
		progressBarWaitingIndicator.setPreferredSize(new Dimension(200, 24));
		progressBarWaitingIndicator.setToolTipText("");
		progressBarWaitingIndicator.setString("");
		progressBarWaitingIndicator.setStringPainted(true);
		
		labelMessageWaiting.setDoubleBuffered(true);
		labelMessageWaiting.setHorizontalAlignment(SwingConstants.CENTER);
		labelMessageWaiting.setText("Please wait for all threads closing");
		
		labelWithWaitIcon.setDoubleBuffered(true);
		labelWithWaitIcon.setIcon(new ImageIcon("Interfaccia/Icons/Disconnect.gif"));
		
		jPanel1.setLayout(borderLayout2);
		
		layoutRoot.setHgap(10);
		layoutRoot.setVgap(10);
		borderLayout2.setHgap(10);
		borderLayout2.setVgap(10);
		
		jPanel1.setMaximumSize(new Dimension(185, 51));
		jPanel1.setMinimumSize(new Dimension(185, 51));
		
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		
		jPanel1.add(labelWithWaitIcon, BorderLayout.WEST);
		jPanel1.add(labelMessageWaiting, BorderLayout.NORTH);
		jPanel1.add(progressBarWaitingIndicator, BorderLayout.CENTER);
		
		// The four empty labels occupy the outer edges, so with the 10-pixel gaps the panel sits
		// inset from the dialog border.
		getContentPane().add(empty1, BorderLayout.SOUTH);
		getContentPane().add(empty2, BorderLayout.WEST);
		getContentPane().add(empty3, BorderLayout.EAST);
		getContentPane().add(empty4, BorderLayout.NORTH);
	}
}
