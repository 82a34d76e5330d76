/*
 * Needs a reachable database, since each call goes to storage. Every case uses a fresh random
 * UUID, so rows left by earlier runs never match. The expectations: a read returns the stored
 * value, or null when no row exists. ADD and SUBTRACT return the value from before the write. SET
 * returns null. A write to a missing row creates it.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

import world.komq.paralleluniverse.api.enums.AssignType
import world.komq.paralleluniverse.api.enums.DataType
import world.komq.paralleluniverse.api.enums.GameType

class PlayerGameDataManagerImplTest {
    private val manager = PlayerGameDataManagerImpl()

    @Test
    fun readsAndWritesEachStatWithEachAssignType() {
        for (dataType in DataType.entries) {
            val uuid = UUID.randomUUID()
            // No row yet, so ADD returns null and stores 10.
            assertNull(manager.playerIntStatData(uuid, GameType.PVP, dataType, AssignType.ADD, 10))
            assertEquals(10, manager.playerIntStatData(uuid, GameType.PVP, dataType, null, null))
            // Returns the 10 from before the write and stores 15; the SUBTRACT below then returns
            // 15 and leaves 12.
            assertEquals(10, manager.playerIntStatData(uuid, GameType.PVP, dataType, AssignType.ADD, 5))
            assertEquals(15, manager.playerIntStatData(uuid, GameType.PVP, dataType, AssignType.SUBTRACT, 3))
            assertEquals(12, manager.playerIntStatData(uuid, GameType.PVP, dataType, null, null))
            // SET returns null even though a row exists, unlike ADD and SUBTRACT.
            assertNull(manager.playerIntStatData(uuid, GameType.PVP, dataType, AssignType.SET, 20))
            assertEquals(20, manager.playerIntStatData(uuid, GameType.PVP, dataType, null, null))
        }
    }

    @Test
    fun subtractFloorsAtZeroOnExistingAndNewRows() {
        for (dataType in DataType.entries) {
            val existing = UUID.randomUUID()
            manager.playerIntStatData(existing, GameType.PVP, dataType, AssignType.SET, 3)
            // The old value 3 comes back, but 3 − 5 is stored as 0, not −2.
            assertEquals(3, manager.playerIntStatData(existing, GameType.PVP, dataType, AssignType.SUBTRACT, 5))
            assertEquals(0, manager.playerIntStatData(existing, GameType.PVP, dataType, null, null))

            val new = UUID.randomUUID()
            // A new row after SUBTRACT holds 0, not −5.
            assertNull(manager.playerIntStatData(new, GameType.PVP, dataType, AssignType.SUBTRACT, 5))
            assertEquals(0, manager.playerIntStatData(new, GameType.PVP, dataType, null, null))
        }
    }

    @Test
    fun coinsAndKillsShareOneRowPerGameType() {
        val uuid = UUID.randomUUID()
        manager.playerIntStatData(uuid, GameType.PVP, DataType.COIN, AssignType.ADD, 5)
        // The COIN write created the PVP row with kills at its default 0, so this returns 0, not
        // null.
        assertEquals(0, manager.playerIntStatData(uuid, GameType.PVP, DataType.KILL, null, null))
        assertEquals(0, manager.playerIntStatData(uuid, GameType.PVP, DataType.KILL, AssignType.ADD, 2))
        assertEquals(5, manager.playerIntStatData(uuid, GameType.PVP, DataType.COIN, null, null))
        assertEquals(2, manager.playerIntStatData(uuid, GameType.PVP, DataType.KILL, null, null))

        // SURVIVAL has no row yet, so the read is null even though the PVP row exists.
        assertNull(manager.playerIntStatData(uuid, GameType.SURVIVAL, DataType.COIN, null, null))
        manager.playerIntStatData(uuid, GameType.SURVIVAL, DataType.COIN, AssignType.SET, 9)
        assertEquals(9, manager.playerIntStatData(uuid, GameType.SURVIVAL, DataType.COIN, null, null))
        assertEquals(5, manager.playerIntStatData(uuid, GameType.PVP, DataType.COIN, null, null))
    }
}
