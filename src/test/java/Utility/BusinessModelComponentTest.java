/*
 * Checks two things: that a component holding a resource and its source location can be written
 * with Java serialization, and that replacing a remote source location with a local path makes
 * IsAllResourcesLocal true.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class BusinessModelComponentTest
{
	@Test
	void aComponentWithAResourceIsSerialized() throws Exception
	{
		BusinessModelComponent role = new BusinessModelComponent((short) 0);
		role.SetBusModComp_1_Resource((short) 4);
		role.SetBusModComp_1_ResSourceLoc(new String[] {"/src/shop.c"}, (short) 4);
		// Passes if writeObject throws nothing; the bytes are discarded.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(role);
	}

	@Test
	void aRoleWithNoLinksTurnsLocalAgain()
	{
		BusinessModelComponent role = new BusinessModelComponent((short) 1);
		role.SetIsActive(true);
		// A peer address before @ marks the location as remote.
		role.SetBusModCompSourceLoc(new String[] {"10.0.0.7@/src/shop.c"});
		role.SetBusModCompSourceLoc(new String[] {"/prjDown/7/shop.c"});
		assertTrue(role.IsAllResourcesLocal());
	}
}
