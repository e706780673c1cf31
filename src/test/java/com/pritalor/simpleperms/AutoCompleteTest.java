/*
 * Checks tab completion through the "tab" console line, which prints the completions offered for
 * the typed buffer.
 */
package com.pritalor.simpleperms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AutoCompleteTest extends ServerTest {

    @Test
    void completesEachWordOfThePluginsCommands() {
        run("addgroup staff", "addgroup admins", "join Alice");
        // The alias is typed without a slash; "s" matches staff but not admins.
        assertEquals("[staff]\n", run("tab group s"));
        assertEquals("[perm]\n", run("tab /perms group admins p"));
        assertEquals("[add, remove, check, list]\n", run("tab universal "));
        // Both sub-commands starting with u are offered, in registration order.
        assertEquals("[user, universal]\n", run("tab perms u"));
        assertEquals("[add, remove, check, list]\n", run("tab pgroup staff member "));
        assertEquals("[Alice]\n", run("tab user A"));
        // Only "user NAME group check" completes group names, and "A" matches admins.
        assertEquals("[admins]\n", run("tab puser Alice group check A"));
        // Matching ignores case, so "S" finds staff.
        assertEquals("[staff]\n", run("tab delgroup S"));
    }

    @Test
    void leavesWhatIsNotItsOwn() {
        run("addgroup staff");
        // rename gets no options, and an unknown sub-command gets an empty list.
        assertEquals("[]\n", run("tab group staff rename "));
        assertEquals("[]\n", run("tab perms nothing "));
        assertEquals("[]\n", run("tab tell s"));
    }
}
