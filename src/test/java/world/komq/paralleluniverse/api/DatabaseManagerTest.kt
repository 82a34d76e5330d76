/*
 * Checks what happens when no server answers: each database fails once and is logged once, and
 * each manager call then logs and returns null. The property has to be set before anything touches
 * DatabaseManager, because its lazy fields read the properties when first used and keep the
 * result, null included.
 */
package world.komq.paralleluniverse.api

import java.util.UUID
import java.util.logging.Handler
import java.util.logging.LogRecord

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import world.komq.paralleluniverse.api.data.internal.PlayerGameDataManagerImpl
import world.komq.paralleluniverse.api.data.internal.UniversalDataManagerImpl
import world.komq.paralleluniverse.api.enums.DataType
import world.komq.paralleluniverse.api.enums.GameType

/**
 * Runs in a JVM of its own (surefire's reuseForks is off), so DatabaseManager first connects here.
 */
class DatabaseManagerTest {
    /**
     * Expects four messages in a fixed order: a connect failure and then a call failure, first for
     * game data and then for universal data.
     */
    @Test
    fun unreachableServerLogsOnceAndLeavesNoDatabase() {
        // Port 1 is meant to refuse the connection; setting it after the first connect would
        // change nothing, since the lazy fields keep what they got.
        System.setProperty("database.url", "jdbc:mariadb://localhost:1/")
        val messages = mutableListOf<String>()
        // Records each message text so the order and count can be checked below.
        LoggerObject.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { messages.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        assertNull(PlayerGameDataManagerImpl().playerIntStatData(UUID.randomUUID(), GameType.PVP, DataType.COIN, null, null))
        assertNull(UniversalDataManagerImpl().playerCoins(UUID.randomUUID(), null, null))
        // The lazy field keeps its null, so this read makes no new connect attempt and logs
        // nothing, which keeps the count at four.
        assertNull(DatabaseManager.getPlayerGameDatabase())
        val prefixes = listOf("[Database] playergamedata", "[PlayerGameData]", "[Database] universaldata", "[UniversalData]")
        // An exact count shows that each failure is logged once and that no call retries the
        // connection.
        assertEquals(prefixes.size, messages.size)
        prefixes.zip(messages).forEach { (prefix, message) -> assertTrue(message.startsWith(prefix), message) }
    }
}
