package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionTest
{
	@Test
	void aPeerThatSaysNothingDoesNotStallTheOthers(@TempDir File prjSavingPath) throws Exception
	{
		UserInterfaceTest.writeSetupIni((short) 64, (short) 10, (short) 5, 30, prjSavingPath, "127.0.0.1");
		File setupFile = new File("setup.ini");
		try
		{
			final UserInterface userInterface = new UserInterface();
			try (Socket silentPeer = new Socket("127.0.0.1", 5000))
			{
				// the peer connects to itself on the loopback address
				assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
					assertTrue(userInterface.NewConnect());
					// Polled every 100 ms; the preemptive timeout aborts the loop if the count
					// stays zero.
					while (userInterface.GetActiveConnectionsNum() == 0)
						Thread.sleep(100);
				});
			}
		}finally
		{
			setupFile.delete();
		}
	}
}
