/*
 * Builds an Exposed WHERE condition that selects PlayerCoins rows whose uuid column equals the
 * player's UUID in string form.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder

import world.komq.paralleluniverse.api.data.universal.PlayerCoins

internal class PlayerCoinsUuidPredicate10(private val playerUUID: UUID) : Function1<SqlExpressionBuilder, Op<Boolean>> {
    /**
     * with(builder) brings the eq operator into scope for the column comparison.
     */
    override fun invoke(builder: SqlExpressionBuilder): Op<Boolean> = with(builder) { PlayerCoins.uuid eq playerUUID.toString() }
}
