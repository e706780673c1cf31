/*
 * Checks that players' live perms follow universal perms, group perms, membership, sub groups,
 * quitting, stopping and a restart. The "has" line prints what the online player's hasPermission
 * gives, and "as" runs a command as that player.
 */
package com.pritalor.simpleperms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PermissionCacheTest extends ServerTest {

    @Test
    void playersGetTheirPermsLive() throws Exception {
        run("join Alice");
        assertEquals("false\n", run("has Alice kits.use"));
        run("universal add kits.use");
        assertEquals("true\n", run("has Alice kits.use"));
        // Without simpleperms.admin, the command is refused to the player.
        assertEquals("Alice: You do not have permission for this command\n", run("as Alice listgroups"));
        run("addgroup staff", "group staff perm add simpleperms.admin", "group staff member add Alice");
        assertEquals("true\n", run("has Alice simpleperms.admin"));
        assertEquals("Alice: Groups: page 1/1\nAlice: staff\n", run("as Alice listgroups"));
        // Adding an existing member and then removing it leaves Alice out of staff, since the set
        // held only one entry.
        run("group staff member add Alice", "group staff member remove Alice");
        assertEquals("false\n", run("has Alice simpleperms.admin"));
        // Only the universal perm is listed now that staff no longer reaches Alice.
        assertEquals("Alice's perms: page 1/1\nkits.use\n", run("user Alice perm list"));
        run("group staff member add Alice");
        // After the restart, the membership is read back from the groups file and joining rebuilds
        // the attachment.
        restart();
        run("join Alice");
        assertEquals("true\n", run("has Alice simpleperms.admin"));
    }

    @Test
    void subGroupPermsAndGroupChangesReachOnlinePlayers() {
        run("addgroup staff", "addgroup admins", "group staff perm add kits.use", "group admins perm add group.staff",
                "join Alice", "group admins member add Alice");
        // kits.use reaches Alice only through the group.staff perm held by admins.
        assertEquals("true\n", run("has Alice kits.use"));
        run("group staff perm remove kits.use");
        assertEquals("false\n", run("has Alice kits.use"));
        run("group staff perm add kits.use", "delgroup staff");
        // Deleting staff breaks the sub group link, so the perm goes even though admins still
        // holds group.staff.
        assertEquals("false\n", run("has Alice kits.use"));
        run("universal add kits.use", "universal remove kits.use");
        assertEquals("false\n", run("has Alice kits.use"));
    }

    @Test
    void quitAndStopTakeTheAttachmentsAway() {
        run("universal add kits.use", "join Alice", "join Bob");
        Player alice = Bukkit.getPlayer("Alice");
        Player bob = Bukkit.getPlayer("Bob");
        run("quit Alice");
        // alice was fetched before she quit; her attachment is gone while Bob keeps his.
        assertFalse(alice.hasPermission("kits.use"));
        assertTrue(bob.hasPermission("kits.use"));
        run("stop");
        // After stop, Bob's attachment is gone too.
        assertFalse(bob.hasPermission("kits.use"));
    }
}
