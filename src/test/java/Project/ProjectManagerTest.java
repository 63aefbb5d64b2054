/*
 * Checks that ProjectManager, given a prjShare folder and a zero-length prjshare.db, loads and
 * reports zero shared projects.
 */
package Project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectManagerTest
{
	@Test
	void anEmptyCatalogueIsAnEmptyDatabase(@TempDir File basePath) throws Exception
	{
		new File(basePath, "prjShare").mkdir();
		new File(basePath, "prjshare.db").createNewFile();
		assertEquals(0, new ProjectManager(basePath.getPath()).GetNumPrjShare());
	}
}
