/*
 * Runs one coin operation on the PlayerCoins table inside an Exposed transaction, picked by the
 * assign type: a read, an add, a subtract floored at zero, or a set on one player's row, keyed by
 * the UUID's string form. Each write first selects the row. If there is no row, single throws
 * NoSuchElementException and the catch block inserts a new row instead. The read, add and subtract
 * paths report the stored count back through the shared coins reference.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.update

import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.data.universal.PlayerCoins
import world.komq.paralleluniverse.api.enums.AssignType

internal class PlayerCoinsTransaction(
    private val assignType: AssignType?,
    private val playerUUID: UUID,
    private val coins: Ref.ObjectRef<Int>,
    private val amount: Int?,
) : (Transaction) -> Any {

    // A null assign type reads the current coin count
    override operator fun invoke(transaction: Transaction): Any {
        // The when's value is the function's result, so it is whatever the taken branch yields: a
        // row, an update count, an insert statement or Unit.
        return when (assignType) {
            null -> {
                try {
                    PlayerCoins
                        .select { PlayerCoins.uuid eq playerUUID.toString() }
                        .single().also {
                            coins.element = it[PlayerCoins.coin]
                        }
                } catch (e: NoSuchElementException) {
                    // With no row for this UUID, only a log line is written and coins keeps
                    // whatever value it already held.
                    LoggerObject.logger.severe("[UniversalData] UUID \"$playerUUID\"의 코인 수를 가져 올 수 없습니다.")
                }
            }
            AssignType.ADD -> {
                try {
                    // 존재하면 update
                    PlayerCoins.select { PlayerCoins.uuid eq playerUUID.toString() }
                        .single().let {
                            // coins receives the count as it was before the add, not the new
                            // total.
                            coins.element = it[PlayerCoins.coin]
                        }
                    PlayerCoins.update({ PlayerCoins.uuid eq playerUUID.toString() }) {
                        it[PlayerCoins.coin] = coins.element + amount!!
                    }
                } catch (e: NoSuchElementException) {
                    // 아니면 insert
                    PlayerCoins.insert {
                        it[uuid] = playerUUID.toString()
                        // A missing row starts from zero, so an amount of 5 stores 5; amount must
                        // be non-null in every write branch.
                        it[PlayerCoins.coin] = 0 + requireNotNull(amount)
                    }
                }
            }
            AssignType.SUBTRACT -> {
                try {
                    // 존재하면 update
                    PlayerCoins.select { PlayerCoins.uuid eq playerUUID.toString() }
                        .single().let {
                            coins.element = it[PlayerCoins.coin]
                        }
                    PlayerCoins.update({ PlayerCoins.uuid eq playerUUID.toString() }) {
                        // The result is floored at zero: with 10 stored, subtracting 3 stores 7
                        // and subtracting 15 stores 0.
                        if (coins.element - amount!! <= 0)
                            it[PlayerCoins.coin] = 0
                        else
                            it[PlayerCoins.coin] = coins.element - amount
                    }
                } catch (e: NoSuchElementException) {
                    // 아니면 insert
                    PlayerCoins.insert {
                        it[uuid] = playerUUID.toString()
                        // With no row the result is 0 - amount, so any amount of zero or more
                        // stores 0, and only a negative amount such as -5 stores 5.
                        if (0 - amount!! <= 0)
                            it[PlayerCoins.coin] = 0
                        else
                            it[PlayerCoins.coin] = 0 - amount
                    }
                }
            }
            AssignType.SET -> {
                try {
                    // 존재하면 update
                    PlayerCoins.select { PlayerCoins.uuid eq playerUUID.toString() }
                        .single()
                    // The select above only decides between update and insert; SET leaves coins
                    // untouched.
                    PlayerCoins.update({ PlayerCoins.uuid eq playerUUID.toString() }) {
                        it[PlayerCoins.coin] = amount!!
                    }
                } catch (e: NoSuchElementException) {
                    // 아니면 insert
                    PlayerCoins.insert {
                        it[uuid] = playerUUID.toString()
                        it[PlayerCoins.coin] = amount!!
                    }
                }
            }
        }
    }
}
