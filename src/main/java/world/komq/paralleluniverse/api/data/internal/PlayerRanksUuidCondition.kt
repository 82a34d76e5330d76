/*
 * Builds the Exposed where-condition that matches the PlayerRanks row whose uuid column equals the
 * given UUID's string form.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder

import world.komq.paralleluniverse.api.data.universal.PlayerRanks

internal class PlayerRanksUuidCondition(private val playerUUID: UUID) : (SqlExpressionBuilder) -> Op<Boolean> {
    /**
     * run brings the builder's eq operator into scope.
     */
    override fun invoke(builder: SqlExpressionBuilder): Op<Boolean> = builder.run { PlayerRanks.uuid eq playerUUID.toString() }
}
