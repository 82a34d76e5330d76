/*
 * Update body that writes a player's coin column as the current balance held in [coins] plus
 * [amount].
 */
package world.komq.paralleluniverse.api.data.internal

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.statements.UpdateStatement

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsAddUpdate(
    private val coins: Ref.ObjectRef<Int?>,
    private val amount: Int?
) : Function2<PlayerCoins, UpdateStatement, Unit> {
    override fun invoke(table: PlayerCoins, statement: UpdateStatement) {
        // requireNotNull throws IllegalArgumentException if either value is null; a balance of 10
        // and an amount of 5 store 15.
        statement[table.coin] = requireNotNull(coins.element) + requireNotNull(amount)
    }
}
