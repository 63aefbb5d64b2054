/*
 * A daemon thread polls every 100 ms for showing dialogs built around a JOptionPane and, on the
 * event thread, records and then dismisses each one, so tests never block on a modal message.
 */
package Interfaccia;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers each message or question the program shows with its first option (OK, Yes), and keeps its text. */
class Dialogs extends Thread
{
	final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

	Dialogs()
	{
		setDaemon(true);
		start();
	}

	public void run()
	{
		while (true)
		{
			for (final Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog
					&& ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane)
					try
					{
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run()
							{
								JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
								// Checked again on the event thread, since the dialog may have
								// closed after the scan and would otherwise be recorded twice.
								if (!window.isShowing()) return;
								shown.add(((JDialog) window).getTitle() + ": " + pane.getMessage());
								// Setting the value closes the pane's dialog; 0 is the first
								// option.
								pane.setValue(Integer.valueOf(0));
							}
						});
					}catch(Exception e) {}
			try {Thread.sleep(100);} catch (InterruptedException e) {return;}
		}
	}
}
