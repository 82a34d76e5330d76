/*
 * Insert body that creates a PlayerCoins row for a player, storing the UUID as a string and
 * [amount] as the starting coin count.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import org.jetbrains.exposed.sql.statements.InsertStatement

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsSetInsert(
    private val playerUUID: UUID,
    private val amount: Int?
) : Function2<PlayerCoins, InsertStatement<Number>, Unit> {
    override fun invoke(table: PlayerCoins, statement: InsertStatement<Number>) {
        statement[table.uuid] = playerUUID.toString()
        // A null amount throws IllegalArgumentException here, after the uuid column has already
        // been set.
        statement[table.coin] = requireNotNull(amount)
    }
}
