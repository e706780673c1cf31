/*
 * Drives the plugin's commands from the console and checks their replies, case handling, paging,
 * the data files and what survives a restart.
 */
package com.pritalor.simpleperms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StorageAndCommandsTest extends ServerTest {

    @Test
    void helpThenAGroupThatOutlivesARestart() throws Exception {
        // perms with no sub-command prints the general help before the other replies.
        String out = run("perms", "addgroup staff", "listgroups");
        assertTrue(out.startsWith("SimplePerms commands:\n/perms addGroup [group]"), out);
        assertTrue(out.contains("Group staff created.\nGroups: page 1/1\nstaff\n"), out);
        restart();
        // The data folder is plugins/SimplePerms under the test root, and the groups file exists
        // once stop has run.
        assertTrue(new File(root, "plugins/SimplePerms/groups.yml").isFile());
        assertEquals("Groups: page 1/1\nstaff\n", run("listgroups"));
    }

    @Test
    void groupPerms() {
        run("addgroup staff");
        assertEquals("kits.use perm added to staff\n", run("group staff perm add kits.use"));
        // Adding a perm the group already has is refused with a message.
        assertTrue(run("group staff perm add kits.use").startsWith("staff already has perm kits.use\n"));
        // Group names match ignoring case, while replies use the stored name.
        assertTrue(run("group STAFF perm check kits.use").startsWith("staff has perm kits.use\n"));
        assertTrue(run("group staff perm list").startsWith("staff perms: page 1/1\nkits.use\n"));
        assertTrue(run("group staff perm remove kits.use").startsWith("kits.use perm removed from staff\n"));
        assertTrue(run("group staff perm check kits.use").startsWith("staff does not have perm kits.use\n"));
        assertTrue(run("group nobody perm list").startsWith("Group nobody not found\n"));
    }

    @Test
    void groupMembers() {
        run("addgroup staff", "join Alice");
        // Bob never joined, so he is neither online nor known and cannot be added.
        assertTrue(run("group staff member add Bob").startsWith("Player Bob is not online\n"));
        assertTrue(run("group staff member check Alice").startsWith("Alice is not a member of staff\n"));
        // Lower-case alice finds the online player, and the reply uses her own name.
        assertTrue(run("group staff member add alice").startsWith("Alice added to staff\n"));
        run("quit Alice");
        // Alice is known now, so she is found offline.
        assertTrue(run("group staff member add Alice").startsWith("Alice is already a member of staff\n"));
        assertTrue(run("group staff member check Alice").startsWith("Alice is a member of staff\n"));
        assertTrue(run("group staff member list").startsWith("staff members: page 1/1\nAlice\n"));
        assertTrue(run("group staff member remove Alice").startsWith("Alice removed from staff\n"));
        assertTrue(run("group staff member remove Alice").startsWith("Alice is not a member of staff\n"));
    }

    @Test
    void renameAndDelete() {
        run("addgroup staff", "group staff perm add kits.use", "addgroup crew");
        // A rename onto an existing name is refused.
        assertEquals("A group named crew already exists.\n", run("group staff rename crew"));
        run("delgroup crew");
        // Once crew is deleted the rename goes through, and the new name keeps the case it was
        // typed in.
        assertTrue(run("group staff rename Crew").startsWith("staff renamed to Crew\n"));
        // The old name no longer resolves after the rename.
        assertTrue(run("group staff perm list").startsWith("Group staff not found\n"));
        // Lower-case crew finds Crew, and the perm moved with the group.
        assertTrue(run("group crew perm list").startsWith("Crew perms: page 1/1\nkits.use\n"));
        // addgroup sees the name as taken, ignoring case.
        assertEquals("A group named crew already exists.\n", run("addgroup crew"));
        assertEquals("Group crew deleted.\n", run("delgroup crew"));
        assertEquals("Groups: page 1/1\n", run("listgroups"));
        // Deleting a group that does not exist is refused.
        assertEquals("A group named crew does not exists.\n", run("delgroup crew"));
    }

    @Test
    void listPages() {
        for (int i = 1; i <= 8; i++) {
            run("addgroup g" + i);
        }
        // Eight groups give two pages, and page 2 holds only g8, so a page holds seven.
        assertEquals("Groups: page 2/2\ng8\n", run("listgroups 2"));
        assertEquals("Page 3 does not exist.\n", run("listgroups 3"));
        // "x" is not a number and becomes page 0, which is refused like any page below 1.
        assertEquals("Page 0 does not exist.\n", run("listgroups x"));
    }

    @Test
    void universalPerms() {
        assertTrue(run("universal add kits.use").startsWith("kits.use perm added to everyone\n"));
        // Adding a perm that is already universal is refused.
        assertTrue(run("universal add kits.use").startsWith("kits.use is already a universal perm.\n"));
        assertTrue(run("universal check kits.use").startsWith("kits.use is universal\n"));
        assertTrue(run("universal list").startsWith("Universal perms: page 1/1\nkits.use\n"));
        assertTrue(run("universal remove kits.use").startsWith("kits.use removed from universal perms.\n"));
        // Removing a perm that is not universal is refused.
        assertTrue(run("universal remove kits.use").startsWith("kits.use is not a universal perm.\n"));
        assertEquals("kits.use is not universal\n", run("universal check kits.use"));
    }

    @Test
    void userGroupsFollowGroupPermsAndEndInALoop() throws Exception {
        run("join Alice", "addgroup staff", "addgroup admins", "group staff perm add kits.use",
                "group admins perm add group.staff", "group admins member add Alice",
                "group admins perm add group.admins", "group admins perm add group.ghost");
        // Direct admins comes first, then staff reached through group.staff. group.admins loops
        // back and group.ghost names no group, so neither adds an entry.
        assertTrue(run("user Alice group list").startsWith("Alice's groups: page 1/1\nadmins\nstaff\n"));
        // staff is reached only through admins, not by direct membership.
        assertTrue(run("user Alice group check staff").startsWith("Alice is a member of a parent group of staff\n"));
        assertTrue(run("user Alice group check admins").startsWith("Alice is a member of admins\n"));
        // A group name that exists nowhere gets its own reply.
        assertTrue(run("user Alice group check ghost").startsWith("Group ghost does not exist.\n"));
        restart();
        assertTrue(run("group admins member list").startsWith("admins members: page 1/1\nAlice\n"));
        // After the restart, the perm still flows from staff through admins to Alice.
        assertTrue(run("user Alice perm check kits.use").startsWith("Alice has perm kits.use\n"));
    }

    @Test
    void universalGroupPermsMakeEverybodyAMember() {
        run("addgroup staff", "addgroup crew", "group staff perm add group.crew", "universal add group.staff", "join Bob");
        // Bob is not a known user, so he is answered from the universal perms alone.
        assertTrue(run("user Bob group check staff").startsWith("Bob is a member of a parent group of staff\n"));
        assertEquals("Bob's groups: page 1/1\nstaff\n", run("user Bob group list"));
        run("group crew member add Bob");
        // The direct group crew now comes before the universal sub group staff.
        assertEquals("Bob's groups: page 1/1\ncrew\nstaff\n", run("user Bob group list"));
        // Carl never joined and is in no group, so the request is refused.
        assertTrue(run("user Carl group list").startsWith("User is not online or a part of any groups.\n"));
    }

    @Test
    void aliasesAndPermsReachTheSameCommands() {
        // Mixed-case addGroup, the simpleperms alias and the puniversal alias all reach the same
        // commands.
        run("perms addGroup staff", "simpleperms group staff perm add kits.use", "puniversal add fly");
        assertTrue(run("pgroup staff perm check kits.use").startsWith("staff has perm kits.use\n"));
        assertTrue(run("perms universal check fly").startsWith("fly is universal\n"));
        // An unknown sub-command shows the general help.
        assertTrue(run("perms nothing").startsWith("SimplePerms commands:\n"));
    }

    @Test
    void playersWithoutTheAdminPermAreRefused() {
        run("addgroup staff", "join Bob");
        for (String command : new String[] {"addgroup x", "delgroup staff", "listgroups", "group staff perm list",
                "user Bob perm list", "universal list", "perms listgroups", "pgroup staff perm list"}) {
            // Each command, under every alias tried, is refused to a player without the admin
            // perm.
            assertTrue(run("as Bob " + command).startsWith("Bob: You do not have permission for this command"), command);
        }
        assertTrue(run("listgroups").contains("staff"));
        // The refused "addgroup x" created no group.
        assertFalse(run("listgroups").contains("x\n"));
    }
}
