package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserInterfaceTest
{
	/** Writes setup.ini in the working directory as saveSetup does, and returns its bytes. */
	static byte[] writeSetupIni(short ttl, short maxConnections, short maxDownloads, int delay, File prjSavingPath, String accessPeer) throws IOException
	{
		// An existing saving path, so politella.dtd stays in the working directory
		new File(prjSavingPath, "prjShare").mkdir();
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		DataOutputStream setupOut = new DataOutputStream(written);
		setupOut.writeShort(ttl);
		setupOut.writeShort(maxConnections);
		setupOut.writeShort(maxDownloads);
		setupOut.writeInt(delay);
		setupOut.writeBytes(prjSavingPath.getAbsolutePath() + "\n" + accessPeer);
		Files.write(new File("setup.ini").toPath(), written.toByteArray());
		return written.toByteArray();
	}

	/** Waits for a showing window of the given class. */
	static Window window(Class windowClass) throws InterruptedException
	{
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (window.isShowing() && windowClass.isInstance(window))
					return window;
		throw new AssertionError("no " + windowClass.getSimpleName() + " is shown");
	}

	@Test
	void setupIniIsReadBackTheSame(@TempDir File prjSavingPath) throws Exception
	{
		byte[] written = writeSetupIni((short) 9, (short) 4, (short) 2, 45, prjSavingPath, "access.peer.example");
		File setupFile = new File("setup.ini");
		try
		{
			// the constructor loads setup.ini and at once writes it back
			UserInterface userInterface = new UserInterface();
			assertEquals(9, userInterface.GetDefaultMsgTTL());
			assertEquals(4, userInterface.GetNumMaxActiveConnections());
			assertEquals(2, userInterface.GetNumMaxDownloadInCorso());
			assertEquals(45000, userInterface.annuncioTimer.getDelay());
			assertEquals("access.peer.example", userInterface.accessPeer);
			assertArrayEquals(written, Files.readAllBytes(setupFile.toPath()));

			// the Setup dialog shows the limits read back
			final PolitellaFrame frame = (PolitellaFrame) window(PolitellaFrame.class);
			new Thread() {
				public void run() {new SetupDialog(frame);}
			}.start();
			SetupDialog setupDialog = (SetupDialog) window(SetupDialog.class);
			assertEquals("4", setupDialog.textFieldMaxConnection.getText());
			assertEquals("2", setupDialog.textFieldMaxDownloads.getText());
			assertEquals("9", setupDialog.textFieldDefaultTTL.getText());
			setupDialog.dispose();

			// the progress dialog, hidden before its helper thread could show it, stays hidden
			frame.connectionDownloadsInProgressDialog.setVisible(true);
			frame.connectionDownloadsInProgressDialog.setVisible(false);
			Thread.sleep(1000);
			assertFalse(frame.connectionDownloadsInProgressDialog.isVisible());
		}finally
		{
			setupFile.delete();
		}
	}
}
