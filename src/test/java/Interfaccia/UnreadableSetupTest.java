/*
 * Gives the constructor an unreadable setup.ini and checks the single error box, the default
 * limits, ./database as saving path, and the rewritten file, whose three shorts and one int take
 * 10 bytes, followed by the path and a newline.
 */
package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UnreadableSetupTest
{
	@Test
	void truncatedSetupIniIsReportedAndTheDefaultsAreKept() throws Exception
	{
		File setupFile = new File("setup.ini");
		// Three bytes are fewer than the ten the fixed fields need.
		Files.write(setupFile.toPath(), new byte[] {0, 9, 0});
		// the working directory holds no database folder yet, and politella.dtd must stay there
		File database = new File("database");
		new File(database, "prjShare").mkdirs();
		// Started first so the modal error box raised inside the constructor is answered and
		// recorded.
		Dialogs dialogs = new Dialogs();
		try
		{
			UserInterface userInterface = new UserInterface();
			assertEquals("[Error: Impossible loading setup parameters.\nThere will be set up to default value]",
				dialogs.shown.toString());
			assertEquals(64, userInterface.GetDefaultMsgTTL());
			assertEquals(10, userInterface.GetNumMaxDownloadInCorso());
			assertEquals(database.getAbsolutePath(), userInterface.prjSavingPath);
			// the setup is written again with the defaults
			assertEquals(10 + database.getAbsolutePath().length() + 1, setupFile.length());
		}finally
		{
			setupFile.delete();
			new File(database, "prjShare").delete();
			new File(database, "prjDown").delete();
			database.delete();
		}
	}
}
