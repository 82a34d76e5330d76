/*
 * Update body that lowers a player's coin column by [amount] from the balance in [coins], never
 * storing a negative value.
 */
package world.komq.paralleluniverse.api.data.internal

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.statements.UpdateStatement

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsSubtractUpdate(
    private val coins: Ref.ObjectRef<Int?>,
    private val amount: Int?
) : Function2<PlayerCoins, UpdateStatement, Unit> {
    override fun invoke(table: PlayerCoins, statement: UpdateStatement) {
        // A null balance is read as 0, so subtracting any positive amount stores 0; a balance of
        // 12 minus 4 stores 8.
        statement[table.coin] = ((coins.element ?: 0) - requireNotNull(amount)).coerceAtLeast(0)
    }
}
