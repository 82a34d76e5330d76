/*
 * Reads or changes one integer counter, coins or kills, in the PlayerStats row that matches a
 * player's UUID and a game type, using Exposed inside one transaction per call. The single public
 * method picks the column from the data type, then picks read, add, subtract or set from the
 * assign type. Each change path first selects the row and inserts a new one when the select finds
 * nothing. The database handle is fetched once when the object is built and reused by every call;
 * the return value is the counter as read before any change, or null when no row was read.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.Locale
import java.util.UUID

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.transactions.transaction
import org.jetbrains.exposed.sql.update

import world.komq.paralleluniverse.api.DatabaseManager
import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.data.PlayerGameDataManager
import world.komq.paralleluniverse.api.data.playergame.PlayerStats
import world.komq.paralleluniverse.api.enums.AssignType
import world.komq.paralleluniverse.api.enums.DataType
import world.komq.paralleluniverse.api.enums.GameType

/**
 * Holds no state but the database handle below; the result of each call lives in a local variable.
 */
class PlayerGameDataManagerImpl: PlayerGameDataManager {
    /**
     * Taken once at construction and never reassigned, so if it is null here every later call only
     * logs and returns null.
     */
    private val db: Database? = DatabaseManager.getPlayerGameDatabase()

    /**
     * amount must be non-null whenever assignType is non-null, or requireNotNull throws
     * IllegalArgumentException inside the transaction; reads ignore it. Returns the stored value
     * for a read and the previous value for ADD or SUBTRACT on an existing row, but null after any
     * insert, after SET, and when the row or database is missing.
     */
    override fun playerIntStatData(
        playerUUID: UUID,
        gameType: GameType,
        dataType: DataType,
        assignType: AssignType?,
        amount: Int?
    ): Int? {
        // Locale.ROOT keeps the uppercasing independent of the default locale, so the stored
        // game-type key is the same string on every machine.
        val type = gameType.toString().uppercase(Locale.ROOT)
        // Stays null unless a select succeeds and assigns it, which lets the caller tell a missing
        // row apart from a stored zero.
        var requiredInt: Int? = null
        if (db != null) {
            // The select and the following update or insert share this transaction, so an
            // exception thrown partway through rolls the change back and propagates to the caller.
            transaction(db) {
                // Without an assign type the value is only read; otherwise a missing row is inserted
                when (dataType) {
                    DataType.COIN -> {
                        when (assignType) {
                            null -> {
                                try {
                                    // single() throws NoSuchElementException when no row matches,
                                    // which the catch below turns into a log entry; a read never
                                    // creates a row.
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.coins]
                                } catch (e: NoSuchElementException) {
                                    LoggerObject.logger.severe("[UniversalData] UUID \"$playerUUID\"의 코인 수를 가져 올 수 없습니다.")
                                }
                            }
                            // Example: stored 10 with amount 4 writes 14 and returns 10.
                            AssignType.ADD -> {
                                try {
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.coins]
                                    PlayerStats.update({ (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        // Inside the update body the table is the receiver, so
                                        // coins here is PlayerStats.coins; a null stored value
                                        // counts as 0.
                                        it[coins] = (requiredInt ?: 0) + requireNotNull(amount)
                                    }
                                } catch (_: NoSuchElementException) {
                                    // Only uuid, gametype and the counter are set here; the
                                    // counter starts at amount because there was no earlier value
                                    // to add to.
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        it[coins] = 0 + requireNotNull(amount)
                                    }
                                }
                            }
                            // The written value is clamped at 0: stored 5 with amount 8 gives 5 -
                            // 8 = -3, so 0 is written and 5 is returned.
                            AssignType.SUBTRACT -> {
                                try {
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.coins]
                                    PlayerStats.update(
                                        { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        it[coins] = ((requiredInt ?: 0) - requireNotNull(amount)).coerceAtLeast(
                                            0
                                        )
                                    }
                                } catch (_: NoSuchElementException) {
                                    // requiredInt is still null here because the select threw
                                    // before assigning it, so the value is (0 - amount) clamped at
                                    // 0: amount 3 inserts 0, while amount -3 inserts 3.
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        it[PlayerStats.coins] = ((requiredInt ?: 0) - requireNotNull(amount)).coerceAtLeast(
                                            0
                                        )
                                    }
                                }
                            }
                            AssignType.SET -> {
                                try {
                                    // The selected row is not read; the select only decides
                                    // between update and insert, so SET returns null on both
                                    // paths.
                                    PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    PlayerStats.update(
                                        { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        it[coins] = requireNotNull(amount)
                                    }
                                } catch (_: NoSuchElementException) {
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        it[PlayerStats.coins] = requireNotNull(amount)
                                    }
                                }
                            }
                        }
                    }
                    // Same four branches as COIN, applied to the kills column, with the same
                    // return values.
                    DataType.KILL -> {
                        when (assignType) {
                            null -> {
                                try {
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.kills]
                                } catch (e: NoSuchElementException) {
                                    LoggerObject.logger.severe("[UniversalData] UUID \"$playerUUID\"의 코인 수를 가져 올 수 없습니다.")
                                }
                            }
                            AssignType.ADD -> {
                                try {
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.kills]
                                    PlayerStats.update({ (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        it[kills] = (requiredInt ?: 0) + requireNotNull(amount)
                                    }
                                } catch (_: NoSuchElementException) {
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        it[kills] = 0 + requireNotNull(amount)
                                    }
                                }
                            }
                            AssignType.SUBTRACT -> {
                                try {
                                    val row = PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    requiredInt = row[PlayerStats.kills]
                                    PlayerStats.update(
                                        { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        it[kills] = ((requiredInt ?: 0) - requireNotNull(amount)).coerceAtLeast(
                                            0
                                        )
                                    }
                                } catch (_: NoSuchElementException) {
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        // As in the coin branch, requiredInt is null on this path,
                                        // so a positive amount inserts 0 kills.
                                        it[kills] = ((requiredInt ?: 0) - requireNotNull(amount)).coerceAtLeast(
                                            0
                                        )
                                    }
                                }
                            }
                            AssignType.SET -> {
                                try {
                                    PlayerStats.select { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }.single()
                                    PlayerStats.update(
                                        { (PlayerStats.uuid eq playerUUID.toString()) and (PlayerStats.gametype eq type) }) {
                                        it[kills] = requireNotNull(amount)
                                    }
                                } catch (_: NoSuchElementException) {
                                    PlayerStats.insert {
                                        it[PlayerStats.uuid] = playerUUID.toString()
                                        it[PlayerStats.gametype] = type
                                        it[kills] = requireNotNull(amount)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when the handle was null at construction; no transaction is opened and the
            // method returns null.
            LoggerObject.logger.severe("[PlayerGameData] PlayerGameData 데이터베이스를 가져 올 수 없습니다.")
        }
        // Any exception other than NoSuchElementException, including one from a null amount,
        // leaves the transaction and never reaches this line.
        return requiredInt
    }
}
