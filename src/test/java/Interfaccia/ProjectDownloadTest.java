package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectDownloadTest
{
	@Test
	@SuppressWarnings("unchecked")
	void sharedProjectIsDownloadedOverLoopback(@TempDir File prjSavingPath) throws Exception
	{
		UserInterfaceTest.writeSetupIni((short) 64, (short) 10, (short) 5, 30, prjSavingPath, "");
		new File(prjSavingPath, "prjDown").mkdir();
		Files.copy(new File("politella.dtd").toPath(), new File(prjSavingPath, "politella.dtd").toPath());
		File setupFile = new File("setup.ini");
		try
		{
			// the peer listens on port 5555 and downloads from itself on the loopback address;
			// each transfer thread asks for the Network Info rows when it reports its start
			final Vector[] activeInfo = new Vector[2];
			UserInterface userInterface = new UserInterface() {
				public void UpdateDownloadState(int activeDownloads, File[] prjFile, long prjFoundID, String from)
				{
					super.UpdateDownloadState(activeDownloads, prjFile, prjFoundID, from);
					if (activeDownloads > 0) activeInfo[0] = GetActiveDownloadsInfo();
				}
				public void UpdateUploadState(int activeUploads)
				{
					super.UpdateUploadState(activeUploads);
					if (activeUploads > 0) activeInfo[1] = GetActiveUploadsInfo();
				}
			};
			File prjFile = new File(new File(prjSavingPath, "prjShare/4242"), "4242.xml");
			prjFile.getParentFile().mkdir();
			short[] prjType = {0, 1};
			userInterface.NewProjectShare(prjType, "Online bookshop", prjFile);
			userInterface.SaveCurrPrj(4242L, true);

			Vector queryHit = new Vector();
			queryHit.add(new Short[] {0, 1});
			queryHit.add("Online bookshop");
			queryHit.add(Boolean.FALSE);
			queryHit.add(4242L);
			Vector queryHits = new Vector();
			queryHits.add(queryHit);
			userInterface.UpdateSearchResult("127.0.0.1", queryHits);
			userInterface.NewDownloadProject("127.0.0.1", 4242);

			File downFile = null;
			for (int i = 0; i < 100 && downFile == null; i++)
			{
				Thread.sleep(100);
				downFile = userInterface.GetProjectFile(4242, false, true);
			}
			assertNotNull(downFile, "the project did not reach the downloaded projects");
			assertEquals(prjFile.getName(), downFile.getName());
			assertArrayEquals(Files.readAllBytes(prjFile.toPath()), Files.readAllBytes(downFile.toPath()));
			// the progress dialog's helper thread, started by the download thread, is no row
			assertEquals("[[127.0.0.1, 4242.xml]]", activeInfo[0].toString());
			// the upload thread does not know the file yet
			assertEquals("[[127.0.0.1, Not yet available]]", activeInfo[1].toString());
		}finally
		{
			setupFile.delete();
		}
	}
}
