/*
 * Runs the universal calls against a reachable database, using a fresh UUID in each case. Coins
 * follow the same rules as the game stats: a read returns the stored value or null, ADD and
 * SUBTRACT return the value from before the write, SET returns null, and SUBTRACT stops at zero.
 * Friends lists and admin dates only accept SET, and a read ignores the list or date it is given.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID
import java.util.logging.Handler
import java.util.logging.LogRecord

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.enums.AssignType

class UniversalDataManagerImplTest {
    private val manager = UniversalDataManagerImpl()

    @Test
    fun readsAndWritesCoins() {
        val uuid = UUID.randomUUID()
        // No row yet, so ADD returns null and stores 7.
        assertNull(manager.playerCoins(uuid, AssignType.ADD, 7))
        assertEquals(7, manager.playerCoins(uuid, null, null))
        assertEquals(7, manager.playerCoins(uuid, AssignType.ADD, 5))
        // Returns the 12 left by 7 + 5 and stores 10.
        assertEquals(12, manager.playerCoins(uuid, AssignType.SUBTRACT, 2))
        // SET returns null here even though a row exists.
        assertNull(manager.playerCoins(uuid, AssignType.SET, 3))
        assertEquals(3, manager.playerCoins(uuid, null, null))
    }

    @Test
    fun coinsSubtractFloorsAtZeroOnExistingAndNewRows() {
        val existing = UUID.randomUUID()
        manager.playerCoins(existing, AssignType.SET, 5)
        // Returns 5, but 5 − 8 is stored as 0.
        assertEquals(5, manager.playerCoins(existing, AssignType.SUBTRACT, 8))
        assertEquals(0, manager.playerCoins(existing, null, null))

        val new = UUID.randomUUID()
        // A row created by SUBTRACT starts at 0, not −8.
        assertNull(manager.playerCoins(new, AssignType.SUBTRACT, 8))
        assertEquals(0, manager.playerCoins(new, null, null))
    }

    @Test
    fun setsAndReadsFriendsListInOrder() {
        val uuid = UUID.randomUUID()
        assertNull(manager.playerFriends(uuid, AssignType.SET, arrayListOf("carol", "alice", "bob")))
        // The stored list keeps its insertion order; the empty list passed in is ignored on a
        // read.
        assertEquals(listOf("carol", "alice", "bob"), manager.playerFriends(uuid, null, arrayListOf()))
    }

    @Test
    fun friendsSetReplacesStoredList() {
        val uuid = UUID.randomUUID()
        manager.playerFriends(uuid, AssignType.SET, arrayListOf("alice", "bob"))
        manager.playerFriends(uuid, AssignType.SET, arrayListOf("dave"))
        assertEquals(listOf("dave"), manager.playerFriends(uuid, null, arrayListOf()))
        // An empty list is stored as well, and reads back as empty rather than null.
        manager.playerFriends(uuid, AssignType.SET, arrayListOf())
        assertEquals(listOf<String>(), manager.playerFriends(uuid, null, arrayListOf()))
    }

    @Test
    fun setsAndReadsAdminLastLoginDate() {
        val uuid = UUID.randomUUID()
        // A first SET on a missing row returns null, as coins do.
        assertNull(manager.adminLastLoginDate(uuid, AssignType.SET, "2026-12-16"))
        manager.adminLastLoginDate(uuid, AssignType.SET, "2026-12-17")
        // The empty date passed in is ignored on a read.
        assertEquals("2026-12-17", manager.adminLastLoginDate(uuid, null, ""))
    }

    @Test
    fun adminDateWithOtherAssignTypeLogsAndChangesNothing() {
        val uuid = UUID.randomUUID()
        manager.adminLastLoginDate(uuid, AssignType.SET, "2026-12-17")
        val messages = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { messages.add(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        LoggerObject.logger.addHandler(handler)
        try {
            // ADD is not accepted for the date: the call logs one message and returns null.
            assertNull(manager.adminLastLoginDate(uuid, AssignType.ADD, "2030-01-01"))
        } finally {
            // Removing the handler in finally keeps later log messages out of this list even when
            // the assert fails.
            LoggerObject.logger.removeHandler(handler)
        }
        assertTrue(messages.single().startsWith("[UniversalData] 잘못된 AssignType"))
        // The rejected ADD left the stored date unchanged.
        assertEquals("2026-12-17", manager.adminLastLoginDate(uuid, null, ""))
    }
}
