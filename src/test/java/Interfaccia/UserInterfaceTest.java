package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserInterfaceTest
{
	@Test
	void setupIniIsReadBackTheSame(@TempDir File prjSavingPath) throws Exception
	{
		// An existing saving path, so politella.dtd stays in the working directory
		new File(prjSavingPath, "prjShare").mkdir();
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		DataOutputStream setupOut = new DataOutputStream(written);
		setupOut.writeShort(9);
		setupOut.writeShort(4);
		setupOut.writeShort(2);
		setupOut.writeInt(45);
		setupOut.writeBytes(prjSavingPath.getAbsolutePath() + "\naccess.peer.example");
		File setupFile = new File("setup.ini");
		Files.write(setupFile.toPath(), written.toByteArray());
		try
		{
			// the constructor loads setup.ini and at once writes it back
			UserInterface userInterface = new UserInterface();
			assertEquals(9, userInterface.GetDefaultMsgTTL());
			assertEquals(4, userInterface.GetNumMaxActiveConnections());
			assertEquals(2, userInterface.GetNumMaxDownloadInCorso());
			assertEquals(45000, userInterface.annuncioTimer.getDelay());
			assertEquals("access.peer.example", userInterface.accessPeer);
			assertArrayEquals(written.toByteArray(), Files.readAllBytes(setupFile.toPath()));
		}finally
		{
			setupFile.delete();
		}
	}
}
