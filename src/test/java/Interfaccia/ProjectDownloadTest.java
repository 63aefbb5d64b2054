package Interfaccia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Utility.BusinessModelComponent;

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
		Dialogs dialogs = new Dialogs();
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
			// a relationship with two source files and a description split by an entity, and one
			// with an empty description
			File[] sources = {new File(prjSavingPath, "shop.c"), new File(prjSavingPath, "cart.c")};
			Files.write(sources[0].toPath(), "int main;".getBytes());
			Files.write(sources[1].toPath(), "int cart;".getBytes());
			Vector components = (Vector) userInterface.projectManager.GetInfoOnePrjShare(4242L).elementAt(5);
			BusinessModelComponent shop = (BusinessModelComponent) components.get(4);
			shop.SetIsActive(true);
			shop.SetBusModCompDescription("Books & more");
			shop.SetBusModCompSourceLoc(new String[] {sources[0].getAbsolutePath(), sources[1].getAbsolutePath()});
			((BusinessModelComponent) components.get(5)).SetIsActive(true);
			((BusinessModelComponent) components.get(5)).SetBusModCompDescription("");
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
			assertNotNull(downFile, "the project did not reach the downloaded projects " + dialogs.shown);
			assertEquals(prjFile.getName(), downFile.getName());
			// the downloader saves its copy with the peer before each location
			assertEquals(new String(Files.readAllBytes(prjFile.toPath())),
				new String(Files.readAllBytes(downFile.toPath())).replace("127.0.0.1@", ""));
			// the progress dialog's helper thread, started by the download thread, is no row
			assertEquals("[[127.0.0.1, 4242.xml]]", activeInfo[0].toString());
			// the upload thread does not know the file yet
			assertEquals("[[127.0.0.1, Not yet available]]", activeInfo[1].toString());

			// the downloaded components are read back whole, and the project description, saved
			// last by the uploader, goes to no component
			Vector downComponents = (Vector) userInterface.projectManager.GetInfoOnePrjDown(4242L).elementAt(5);
			BusinessModelComponent downShop = (BusinessModelComponent) downComponents.get(4);
			assertEquals("Books & more", downShop.GetBusModCompDescription());
			assertArrayEquals(new String[] {"127.0.0.1@" + sources[0].getAbsolutePath(), "127.0.0.1@" + sources[1].getAbsolutePath()},
				downShop.GetBusModCompSourceLoc());
			assertEquals("", ((BusinessModelComponent) downComponents.get(5)).GetBusModCompDescription());
			assertNull(((BusinessModelComponent) downComponents.get(16)).GetBusModCompDescription());

			// the second source file of the viewed project is downloaded as the frame asks for it
			userInterface.ViewProject(4242L, new String[] {"", ""}, "Online bookshop", downComponents, false);
			Vector slots = new Vector(2);
			slots.add(null);
			slots.add(downShop.GetBusModCompSourceLoc()[1]);
			Vector busModCompInfos = new Vector();
			busModCompInfos.add(Short.valueOf((short) 4));
			busModCompInfos.add(slots);
			busModCompInfos.add("SOURCE");
			userInterface.NewDownloadComponentElement(4242L, busModCompInfos);
			for (int i = 0; i < 100 && downShop.GetBusModCompSourceLoc()[1].indexOf('@') != -1; i++)
				Thread.sleep(100);
			File downSource = new File(downShop.GetBusModCompSourceLoc()[1]);
			assertEquals(sources[1].getName(), downSource.getName());
			assertArrayEquals(Files.readAllBytes(sources[1].toPath()), Files.readAllBytes(downSource.toPath()));
			assertEquals("127.0.0.1@" + sources[0].getAbsolutePath(), downShop.GetBusModCompSourceLoc()[0]);
			assertEquals(-1, dialogs.shown.toString().indexOf("Error"), dialogs.shown.toString());
		}finally
		{
			setupFile.delete();
		}
	}
}
