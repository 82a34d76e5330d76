/*
 * Declares one call that reads or changes an integer stat a player holds in one game, returning an
 * Int or null.
 */
package world.komq.paralleluniverse.api.data

import java.util.UUID

import world.komq.paralleluniverse.api.enums.AssignType
import world.komq.paralleluniverse.api.enums.DataType
import world.komq.paralleluniverse.api.enums.GameType

interface PlayerGameDataManager {
    fun playerIntStatData(playerUUID: UUID, gameType: GameType, dataType: DataType, assignType: AssignType?, amount: Int?): Int?
}
