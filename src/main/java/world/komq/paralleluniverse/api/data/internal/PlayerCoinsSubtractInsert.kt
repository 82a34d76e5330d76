/*
 * Insert body that creates a PlayerCoins row holding the balance in [coins] minus [amount],
 * floored at zero.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.statements.InsertStatement

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsSubtractInsert(
    private val playerUUID: UUID,
    private val coins: Ref.ObjectRef<Int?>,
    private val amount: Int?
) : Function2<PlayerCoins, InsertStatement<Number>, Unit> {
    override fun invoke(table: PlayerCoins, statement: InsertStatement<Number>) {
        statement[table.uuid] = playerUUID.toString()
        // A null balance counts as 0, and coerceAtLeast keeps the result non-negative: a balance
        // of 5 minus 8 gives -3, which is stored as 0. A null amount throws.
        statement[table.coin] = ((coins.element ?: 0) - requireNotNull(amount)).coerceAtLeast(0)
    }
}
