/*
 * Update body that overwrites a player's coin column with [amount], ignoring the previous balance.
 */
package world.komq.paralleluniverse.api.data.internal

import org.jetbrains.exposed.sql.statements.UpdateStatement

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsSetUpdate(
    private val amount: Int?
) : Function2<PlayerCoins, UpdateStatement, Unit> {
    override fun invoke(table: PlayerCoins, statement: UpdateStatement) {
        // requireNotNull throws IllegalArgumentException when amount is null.
        statement[table.coin] = requireNotNull(amount)
    }
}
